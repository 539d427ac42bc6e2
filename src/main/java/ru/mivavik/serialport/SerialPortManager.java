/*
 * Opens, exposes and closes one serial port through the gnu.io API, and lists the serial ports
 * present on the machine. Port settings come from a SerialParameters object, set either by
 * open(SerialParameters) or before calling open(). open() looks the port up by name, claims it and
 * applies baud rate, data bits, stop bits and parity. The opened flag rejects a second open and
 * makes close() a logged no-op when nothing is open; the streams exist only between open and
 * close.
 */
package ru.mivavik.serialport;

import gnu.io.CommPortIdentifier;
import gnu.io.PortInUseException;
import gnu.io.SerialPort;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Последовательный порт.
 */
public class SerialPortManager implements ru.mivavik.b.b
{
	private static final Logger LOG = Logger.getLogger(SerialPortManager.class);
	private SerialPort port;
	private SerialParameters parameters;
	// вспомогательная переменная
	// флаг, что порт открыт
	private boolean opened = false;

	private boolean isOpen()
	{
		return opened;
	}
	
	/**
	 * Открыть порт.
	 */
	public void open() throws Exception
	{
		if (isOpen()) throw new SerialPortException("Порт уже открыт");
		try
		{
			// The second argument is a 1000 ms wait for the port to become free before
			// PortInUseException is thrown; if parameters was never set, the NullPointerException
			// here lands in the generic catch below.
			port = (SerialPort) CommPortIdentifier.getPortIdentifier(parameters.getPortName()).open("ru.mivavik", 1000);
			port.setSerialPortParams(parameters.getBaudRate(), parameters.getDatabits(), parameters.getStopbits(),
					parameters.getParity());
			// Set only after both lookup and settings succeed, so a failure in either step leaves
			// opened false.
			opened = true;
			LOG.info("Открыт " + parameters.toStringHyperterminalStyle());
		}
		catch (PortInUseException e)
		{
			throw new SerialPortException("Не удалось открыть порт: порт используется (другой программой)");
		}
		catch (Exception e)
		{
			// Any other failure, such as an unknown port name, is rethrown with only the cause's
			// text, dropping its stack trace; a port claimed before its settings were rejected is
			// released first.
			if (port != null) port.close();
			port = null;
			throw new SerialPortException("Не удалось открыть порт: " + e.toString());
		}
	}

	/**
	 * Открыть порт с заданными параметрами.
	 */
	public void open(SerialParameters serialParameters) throws Exception
	{
		this.parameters = serialParameters;
		open();
	}

	/**
	 * Вернуть поток входящих данных.
	 */
	public InputStream getInputStream() throws IOException
	{
		// Precondition: open() has succeeded; before that or after close(), port is null and this
		// throws NullPointerException.
		return port.getInputStream();
	}

	/**
	 * Вернуть поток исходящих данных.
	 */
	public OutputStream getOutputStream() throws IOException
	{
		return port.getOutputStream();
	}

	/**
	 * Вернуть строковый список доступных портов.
	 */
	public static List<String> listPorts() throws Exception
	{
		List<String> names = new ArrayList<String>();
		Enumeration<CommPortIdentifier> portIdentifiers = null;
		try
		{
			portIdentifiers = CommPortIdentifier.getPortIdentifiers();
		}
		catch (Exception e)
		{
			// не удалось получить список COM-портов
			throw new Exception("Не получилось получить список COM-портов.");
		}
		// Only PORT_SERIAL identifiers are kept, so other port kinds are skipped; an empty list
		// means no serial port was found.
		while (portIdentifiers.hasMoreElements())
		{
			CommPortIdentifier pid = portIdentifiers.nextElement();// вернуть
																	// следующий
																	// COM-порт
			if (pid.getPortType() == CommPortIdentifier.PORT_SERIAL)// если
																	// последовательный
			{
				names.add(pid.getName());
			}
		}
		return names;
	}

	/**
	 * Закрыть порт.
	 */
	public void close()
	{
		if (opened) 
		{
			port.close();
			// Clearing port and the flag lets open() be called again on the same object.
			port = null;
			opened = false;
			LOG.info("Порт закрыт.");
		}
		else
		{
			LOG.info("Порт уже закрыт.");
		}
	}

	@Override
	public List<String> a() throws Exception {
		return listPorts();
	}
}
