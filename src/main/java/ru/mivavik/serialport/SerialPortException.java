/*
 * Checked exception carrying only a message text, thrown when a serial port cannot be opened.
 */
package ru.mivavik.serialport;

@SuppressWarnings("serial")
public class SerialPortException extends Exception
{
	public SerialPortException(String string)
	{
		super(string);
	}
}
