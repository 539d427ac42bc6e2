/*
 * Storing a bridge through the shipped persistence unit (H2 in memory) and writing device types
 * and bridges as XML through JAXB.
 */
package ru.mivavik.persistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;
import javax.xml.bind.JAXBContext;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.Test;

import ru.mivavik.listener.ChannelDetailsListener;

/**
 * Every test that opens the "mivavik" unit builds its own factory and closes it at the end.
 */
public class StorageTest {

	@Test
	public void bridgeIsStoredAndLoaded() throws Exception {
		List<String> logged = new ArrayList<>();
		// This appender collects the rendered text of each row logged through
		// ChannelDetailsListener's logger, so the test can count postPersist calls.
		Logger.getLogger(ChannelDetailsListener.class).addAppender(new AppenderSkeleton() {
			@Override
			protected void append(LoggingEvent event) {
				logged.add(event.getRenderedMessage());
			}

			@Override
			public void close() {
			}

			@Override
			public boolean requiresLayout() {
				return false;
			}
		});

		EntityManagerFactory emf = Persistence.createEntityManagerFactory("mivavik");
		EntityManager em = emf.createEntityManager();
		DeviceTypeP type = BridgePTest.deviceType();
		em.getTransaction().begin();
		// The type is committed first, so the bridge's device refers to a stored type.
		em.persist(type);
		em.getTransaction().commit();

		BridgeP bridge = new BridgeP("7", "1001", null);
		DeviceP device = bridge.createDevice(type);
		device.addAllChannels();
		// A point is given to Speed only, so after reloading Speed has one point and Start none.
		device.getChannelByName("Speed").addPoint(new PointP());
		em.getTransaction().begin();
		em.persist(bridge);
		em.getTransaction().commit();
		em.close();
		// Three rows mean postPersist fired once for each channel's details, one per channel.
		assertEquals(3, logged.size());
		assertTrue(logged.get(0).startsWith("Сохранены настройки канала "));

		// evictAll empties the shared cache, so find below has to read from the database and not
		// from cached state.
		emf.getCache().evictAll();
		em = emf.createEntityManager();
		BridgeP loaded = em.find(BridgeP.class, bridge.getId());
		assertEquals(1001, loaded.getSerial());
		assertEquals(1, loaded.getDevicesList().size());
		DeviceP loadedDevice = loaded.getDevicesList().get(0);
		assertEquals("Pump", loadedDevice.getDeviceTypeP().getName());
		assertEquals(List.of("Speed", "Start", "Service"), BridgePTest.names(loadedDevice.getChannelsListP()));
		assertEquals(1, loadedDevice.getChannelByName("Speed").getPoints().getPoints().size());
		assertEquals(0, loadedDevice.getChannelByName("Start").getPoints().getPoints().size());
		// A protocol elaboration that was never set reads back as null.
		assertNull(loadedDevice.getChannelByName("Speed").getChannelDetailsP().getProtocolElaboration());
		em.close();
		emf.close();
	}

	@Test
	public void removingDeviceOrChannelKeepsTheirParents() throws Exception {
		EntityManagerFactory emf = Persistence.createEntityManagerFactory("mivavik");
		EntityManager em = emf.createEntityManager();
		DeviceTypeP type = BridgePTest.deviceType();
		BridgeP bridge = new BridgeP("8", "1002", null);
		DeviceP kept = bridge.createDevice(type);
		kept.addAllChannels();
		// A second device is created without channels; it is the one that gets removed.
		DeviceP removed = bridge.createDevice(type);
		em.getTransaction().begin();
		// The type is persisted before the bridge in the same transaction.
		em.persist(type);
		em.persist(bridge);
		em.getTransaction().commit();

		ChannelP speed = kept.getChannelByName("Speed");
		em.getTransaction().begin();
		// Each entity is taken out of its parent's list and removed in the same transaction, so
		// afterwards the reload checks that only the device and the channel are gone.
		bridge.getDevicesList().remove(removed);
		kept.getChannelsListP().remove(speed);
		em.remove(removed);
		em.remove(speed);
		em.getTransaction().commit();
		em.close();

		emf.getCache().evictAll();
		em = emf.createEntityManager();
		BridgeP loaded = em.find(BridgeP.class, bridge.getId());
		// After the reload the bridge holds just the kept device, and that device holds only Start
		// and Service.
		assertEquals(List.of(kept), loaded.getDevicesList());
		assertEquals(List.of("Start", "Service"), BridgePTest.names(loaded.getDevicesList().get(0).getChannelsListP()));
		em.close();
		emf.close();
	}

	@Test
	public void deviceTypeRoundTripsThroughXml() throws Exception {
		DeviceTypeP type = new DeviceTypeP("Pump", "Pump station", "modbus", "mivavik", "1.0");
		ChannelTypeP speed = BridgePTest.channelType("Speed", false, false);
		speed.setNameHierarchy(List.of("Root", "Pump", "Speed"));
		ChannelTypeP mode = BridgePTest.channelType("Mode", true, false);
		// A mutable list is passed in here.
		mode.setEnumerationStrings(new ArrayList<>(List.of("Stop", "Run")));
		type.addChannelType(speed);
		type.addChannelType(mode);

		JAXBContext context = JAXBContext.newInstance(DeviceTypeP.class);
		StringWriter xml = new StringWriter();
		context.createMarshaller().marshal(type, xml);
		// The derived command and non-command lists must not appear in the XML, while each channel
		// type's command flag is written as its own element.
		assertFalse(xml.toString(), xml.toString().matches("(?s).*(TypesCommand|TypesNotCommand).*"));
		assertTrue(xml.toString(), xml.toString().contains("<command>true</command>"));

		DeviceTypeP read = (DeviceTypeP) context.createUnmarshaller().unmarshal(new StringReader(xml.toString()));
		// Reading back gives an equal toStringFull; the hierarchy and enumeration lists are
		// checked separately below.
		assertEquals(type.toStringFull(), read.toStringFull());
		assertEquals(List.of("Root", "Pump", "Speed"), read.getChannelTypes().get(0).getNameHierarchy());
		assertEquals(List.of("Stop", "Run"), read.getChannelTypes().get(1).getEnumerationStrings());
	}

	@Test
	public void bridgeWritesAsXml() throws Exception {
		// This bridge is never persisted, so marshalling works without a database; its one device
		// has no channels.
		BridgeP bridge = new BridgeP("7", "1001", null);
		bridge.createDevice(BridgePTest.deviceType());
		StringWriter xml = new StringWriter();
		JAXBContext.newInstance(BridgeP.class).createMarshaller().marshal(bridge, xml);
		assertTrue(xml.toString(), xml.toString().contains("<serial>1001</serial>"));
		// (?s) lets "." cross the line breaks, so the regex checks the nesting devicesList, then
		// deviceTypeP, then name.
		assertTrue(xml.toString(), xml.toString().matches("(?s).*<devicesList>.*<deviceTypeP>.*<name>Pump</name>.*"));
	}
}
