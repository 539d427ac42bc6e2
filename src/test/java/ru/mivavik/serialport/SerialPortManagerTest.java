/*
 * SerialPortManager on a socat virtual port pair that the test starts in a temporary folder: the
 * manager opens one end, the test reads and writes the other.
 */
package ru.mivavik.serialport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import gnu.io.SerialPort;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The socat command must be on the PATH; each test opens the port end and talks through the other
 * end of the pair.
 */
public class SerialPortManagerTest
{
	/**
	 * As a class rule, the folder is created before startPair runs and deleted after stopPair.
	 */
	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	private static Process socat;
	private static String port;
	private static String other;

	@BeforeClass
	public static void startPair() throws Exception
	{
		port = folder.getRoot() + "/ttyA";
		other = folder.getRoot() + "/ttyB";
		// raw with echo=0 passes bytes through unchanged and does not echo them back; inheritIO
		// sends socat's own output to the test console.
		socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + port, "pty,raw,echo=0,link=" + other).inheritIO().start();
		// Waits at most 100 × 50 ms = 5 s for both links to appear, and carries on even if they
		// have not.
		for (int i = 0; i < 100 && !(new File(port).exists() && new File(other).exists()); i++)
			Thread.sleep(50);
		// gnu.io находит pty только по этому списку
		System.setProperty("gnu.io.rxtx.SerialPorts", port);
	}

	@AfterClass
	public static void stopPair()
	{
		// Stopping socat after the last test removes the pair.
		socat.destroy();
	}

	/**
	 * 9600 baud, 8 data bits, 1 stop bit, no parity.
	 */
	private static SerialParameters parameters(String name)
	{
		return new SerialParameters(name, 9600, SerialPort.DATABITS_8, SerialPort.STOPBITS_1, SerialPort.PARITY_NONE);
	}

	/**
	 * A single read may return fewer bytes, so the loop repeats until length bytes are in; a -1
	 * result counts as 0, and the test timeout bounds the wait.
	 */
	private static String read(InputStream in, int length) throws IOException
	{
		byte[] buffer = new byte[length];
		int n = 0;
		while (n < length)
			n += Math.max(0, in.read(buffer, n, length - n));
		return new String(buffer, StandardCharsets.UTF_8);
	}

	private static void exchange(SerialPortManager manager) throws Exception
	{
		// Both streams on the other end are opened anew for each exchange and closed afterwards.
		try (FileInputStream in = new FileInputStream(other); FileOutputStream out = new FileOutputStream(other))
		{
			// "ping" goes from the manager to the other end, then "pong" comes back, which checks
			// both directions.
			manager.getOutputStream().write("ping\n".getBytes(StandardCharsets.UTF_8));
			assertEquals("ping\n", read(in, 5));
			out.write("pong\n".getBytes(StandardCharsets.UTF_8));
			assertEquals("pong\n", read(manager.getInputStream(), 5));
		}
	}

	@Test(timeout = 30000)
	public void bytesCrossThePairBothWays() throws Exception
	{
		SerialPortManager manager = new SerialPortManager();
		// Both the static listing and the instance method a() find the pty, which the system
		// property set in startPair makes visible.
		assertTrue(SerialPortManager.listPorts().contains(port));
		assertTrue(manager.a().contains(port));

		// Opening again after close on the same manager shows that close frees the port and that
		// the manager can be reused.
		manager.open(parameters(port));
		exchange(manager);
		manager.close();
		manager.open(parameters(port));
		exchange(manager);
		manager.close();
	}

	@Test(timeout = 30000)
	public void openFailures() throws Exception
	{
		SerialPortManager first = new SerialPortManager();
		first.open(parameters(port));
		try
		{
			// Calling open() with no arguments on a manager that is already open throws at once.
			assertEquals("Порт уже открыт", assertThrows(SerialPortException.class, () -> first.open()).getMessage());
			// занятый порт gnu.io при повторном поиске не находит, поэтому ответ тот же, что и для неизвестного имени
			String held = assertThrows(SerialPortException.class, () -> new SerialPortManager().open(parameters(port))).getMessage();
			assertTrue(held, held.startsWith("Не удалось открыть порт: "));
			// The rejected attempts leave the first manager working.
			exchange(first);
		}
		finally
		{
			// Closing in finally frees the port even when an assertion fails, so later opens can
			// still succeed.
			first.close();
		}
		// An unknown name gets the same message prefix as a port that is already held.
		String missing = assertThrows(SerialPortException.class, () -> new SerialPortManager().open(parameters(other + "X"))).getMessage();
		assertTrue(missing, missing.startsWith("Не удалось открыть порт: "));
		// close on a manager that never opened does not throw.
		new SerialPortManager().close();

		// отвергнутые параметры не оставляют порт занятым
		SerialParameters rejected = new SerialParameters(port, 9600, 9, SerialPort.STOPBITS_1, SerialPort.PARITY_NONE);
		// 9 data bits is rejected when the port is opened, and the error has the usual prefix.
		String failed = assertThrows(SerialPortException.class, () -> new SerialPortManager().open(rejected)).getMessage();
		assertTrue(failed, failed.startsWith("Не удалось открыть порт: "));
		SerialPortManager again = new SerialPortManager();
		again.open(parameters(port));
		exchange(again);
		again.close();
	}
}
