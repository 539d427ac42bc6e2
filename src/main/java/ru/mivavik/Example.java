/*
 * Пример запуска библиотеки: окно с панелью лога, список портов, тип прибора из XML, сохранённый
 * вместе с мостом через JPA и выведенный обратно как XML, и обмен строкой через последовательный
 * порт. Аргументы: [device-type.xml] [port].
 */
package ru.mivavik;

import gnu.io.SerialPort;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;

import org.apache.log4j.Logger;

import ru.mivavik.persistant.BridgeP;
import ru.mivavik.persistant.ChannelP;
import ru.mivavik.persistant.DeviceP;
import ru.mivavik.persistant.DeviceTypeP;
import ru.mivavik.serialport.SerialParameters;
import ru.mivavik.serialport.SerialPortManager;
import ru.mivavik.swinglog.MyAppender;

/**
 * main runs three steps in order: the log window first, then the device type and bridge step only
 * when a file argument is given, then the serial step only when a second argument names a port.
 */
public class Example
{
	/**
	 * Rows written here can appear in the window's panel, because log4j rows reach
	 * MyAppender.panel through the shipped log4j configuration.
	 */
	private static final Logger LOG = Logger.getLogger(Example.class);

	public static void main(String[] args) throws Exception
	{
		// Окно с панелью лога
		SwingUtilities.invokeAndWait(() -> {
			JFrame frame = new JFrame("Лог");
			// With DISPOSE_ON_CLOSE, closing the window only releases it and main keeps going.
			frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
			frame.add(MyAppender.panel);
			frame.setSize(700, 400);
			frame.setVisible(true);
		});

		// Порты
		LOG.info("Порты: " + SerialPortManager.listPorts());

		// Тип прибора, мост, JPA и XML
		if (args.length > 0)
		{
			// The cast fails with ClassCastException if the file's root element is not bound to
			// DeviceTypeP.
			DeviceTypeP type = (DeviceTypeP) JAXBContext.newInstance(DeviceTypeP.class).createUnmarshaller().unmarshal(new File(args[0]));
			LOG.info(type.toStringFull());

			EntityManagerFactory emf = Persistence.createEntityManagerFactory("mivavik");
			EntityManager em = emf.createEntityManager();
			// The type gets its own committed transaction before the bridge is built, so it is
			// already stored when the device created from it refers to it.
			em.getTransaction().begin();
			em.persist(type);
			em.getTransaction().commit();

			// Key and serial are passed as text and kept as numbers ("7" reads back as 7 in the
			// tests); the bridge type is left null.
			BridgeP bridge = new BridgeP("1", "1001", null);
			bridge.createDevice(type).addAllChannels();
			em.getTransaction().begin();
			// Only the bridge is persisted, yet its devices and channels are stored with it, as
			// StorageTest shows after reloading.
			em.persist(bridge);
			em.getTransaction().commit();
			em.close();

			// A fresh EntityManager gives a new persistence context, so the query below returns
			// newly loaded instances.
			em = emf.createEntityManager();
			Marshaller marshaller = JAXBContext.newInstance(BridgeP.class).createMarshaller();
			marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
			for (BridgeP loaded : em.createQuery("SELECT b FROM BridgeP b", BridgeP.class).getResultList())
			{
				LOG.info(loaded + ", serial=" + loaded.getSerial());
				for (DeviceP device : loaded.getDevicesList())
				{
					StringBuilder names = new StringBuilder();
					// Each channel type name is prefixed with a space, e.g. " Speed Start Service"
					// for three channels.
					for (ChannelP channel : device.getChannelsListP())
						names.append(" ").append(channel.getChannelTypeP().getName());
					LOG.info(device.getNameAndAddressString() + ", каналы:" + names);
				}
				marshaller.marshal(loaded, System.out);
			}
			em.close();
			emf.close();
		}

		// Последовательный порт
		if (args.length > 1)
		{
			SerialPortManager manager = new SerialPortManager();
			try
			{
				manager.open(new SerialParameters(args[1], 9600, SerialPort.DATABITS_8, SerialPort.STOPBITS_1, SerialPort.PARITY_NONE));
				manager.getOutputStream().write("Hello from ru.mivavik\n".getBytes(StandardCharsets.UTF_8));
				manager.getOutputStream().flush();
				InputStream in = manager.getInputStream();
				byte[] buffer = new byte[256];
				StringBuilder received = new StringBuilder();
				// Polls for one second from now; available() keeps read from blocking, and the
				// loop sleeps 20 ms whenever nothing is waiting.
				long end = System.currentTimeMillis() + 1000;
				while (System.currentTimeMillis() < end)
				{
					if (in.available() > 0)
						received.append(new String(buffer, 0, in.read(buffer), StandardCharsets.UTF_8));
					else
						Thread.sleep(20);
				}
				LOG.info("Получено: " + received);
			}
			catch (Exception e)
			{
				// Any failure in opening, writing or reading is logged as a warning and does not
				// stop main.
				LOG.warn("Обмен через порт не удался", e);
			}
			// close runs after success and after a caught failure; the tests show close on a
			// manager that never opened does not throw.
			manager.close();
		}
	}
}
