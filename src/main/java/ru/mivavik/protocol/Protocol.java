package ru.mivavik.protocol;

/**
 * Общий интерфейс протокола.
 */
public interface Protocol extends ru.mivavik.c.a {
	
}
