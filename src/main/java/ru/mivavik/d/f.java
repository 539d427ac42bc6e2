/*
 * Общий корень приборов; DeviceP реализует его.
 */
package ru.mivavik.d;

public interface f
{
}
