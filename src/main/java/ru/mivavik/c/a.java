/*
 * Общий корень протоколов; Protocol расширяет его.
 */
package ru.mivavik.c;

public interface a
{
}
