/*
 * Источник списка портов: SerialPortManager отдаёт через a() имена последовательных портов.
 */
package ru.mivavik.b;

import java.util.List;

public interface b
{
	List<String> a() throws Exception;
}
