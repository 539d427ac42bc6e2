/*
 * Settings of one serial port: name, baud rate, data bits, stop bits and parity, all given to the
 * one constructor in the form SerialPort.setSerialPortParams takes (gnu.io's SerialPort constants).
 */
package ru.mivavik.serialport;

import gnu.io.SerialPort;

/**
 * Параметры последовательного порта.
 */
public class SerialParameters
{
	private final String portName;
	private final int baudRate;
	private final int databits;
	private final int stopbits;
	private final int parity;

	public SerialParameters(String portName, int baudRate, int databits, int stopbits, int parity)
	{
		this.portName = portName;
		this.baudRate = baudRate;
		this.databits = databits;
		this.stopbits = stopbits;
		this.parity = parity;
	}

	public String getPortName()
	{
		return portName;
	}

	public int getBaudRate()
	{
		return baudRate;
	}

	public int getDatabits()
	{
		return databits;
	}

	public int getStopbits()
	{
		return stopbits;
	}

	public int getParity()
	{
		return parity;
	}

	/**
	 * Параметры так, как их показывает терминальная программа, например "/dev/ttyS0 9600 8-N-1".
	 */
	public String toStringHyperterminalStyle()
	{
		String stop = stopbits == SerialPort.STOPBITS_1_5 ? "1.5" : stopbits == SerialPort.STOPBITS_2 ? "2" : "1";
		return portName + " " + baudRate + " " + databits + "-" + "NOEMS".charAt(parity) + "-" + stop;
	}
}
