/*
 * Bridge model rules: building devices and channels, channel filters and lookup, the command split
 * of a device type and the display name of a channel type.
 */
package ru.mivavik.persistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

/**
 * These tests build the model in memory only, with no persistence unit or XML involved.
 */
public class BridgePTest {

	/**
	 * The description is derived from the name, e.g. "Speed description"; the two true flags and
	 * "RTU" and "INT" are the same for every channel type built here.
	 */
	static ChannelTypeP channelType(String name, boolean command, boolean hidden) {
		ChannelTypeP type = new ChannelTypeP(name, name + " description", true, true, "RTU", "INT");
		type.setCommand(command);
		type.setHidden(hidden);
		return type;
	}

	// Speed, Start (команда) и Service (скрытый)
	static DeviceTypeP deviceType() {
		// The order Speed, Start, Service is what every name list asserted in these tests expects.
		DeviceTypeP type = new DeviceTypeP("Pump", "Pump station", "modbus", "mivavik", "1.0");
		type.addChannelType(channelType("Speed", false, false));
		type.addChannelType(channelType("Start", true, false));
		type.addChannelType(channelType("Service", false, true));
		return type;
	}

	/**
	 * Maps channels to their type names in list order.
	 */
	static List<String> names(List<ChannelP> channels) {
		return channels.stream().map(c -> c.getChannelTypeP().getName()).toList();
	}

	@Test
	public void bridgeBuildsDeviceWithAllChannels() throws Exception {
		// The key "7" and serial "1001" come back as the ints 7 and 1001.
		BridgeP bridge = new BridgeP("7", "1001", new BridgeTypeP());
		assertEquals(7, bridge.getTheKey());
		assertEquals(1001, bridge.getSerial());
		// createDevice(null) throws, and the next assertion shows it adds nothing to the device
		// list.
		assertThrows(Exception.class, () -> bridge.createDevice(null));
		assertTrue(bridge.getDevicesList().isEmpty());

		DeviceP device = bridge.createDevice(deviceType());
		device.addAllChannels();
		assertEquals(List.of(device), bridge.getDevicesList());
		// addAllChannels follows the type's order and includes both the command and the hidden
		// channel.
		assertEquals(List.of("Speed", "Start", "Service"), names(device.getChannelsListP()));
	}

	@Test
	public void channelFiltersAndLookup() throws Exception {
		DeviceP device = new DeviceP(deviceType(), 5);
		device.addAllChannels();
		// The name and address text puts the address in brackets before the type name: "[5] Pump".
		assertEquals("[5] Pump", device.getNameAndAddressString());
		// The four-pattern overload drops the hidden Service; with "true" as the first pattern
		// only Start, the command channel, remains; the five-pattern overload keeps all three.
		assertEquals(List.of("Speed", "Start"), names(device.getChannelsListP(".*", ".*", ".*", ".*")));
		assertEquals(List.of("Start"), names(device.getChannelsListP("true", ".*", ".*", ".*")));
		assertEquals(List.of("Speed", "Start", "Service"), names(device.getChannelsListP(".*", ".*", ".*", ".*", ".*")));

		// "S.*" matches Speed, Start and Service, and the first in list order is returned; "Spe"
		// finds nothing, so the name has to match as a whole.
		assertEquals("Speed", device.getChannelByName("S.*").getChannelTypeP().getName());
		assertEquals("Нет канала с именем Spe", assertThrows(Exception.class, () -> device.getChannelByName("Spe")).getMessage());
	}

	@Test
	public void typeSplitsCommandsAndJoinsNames() {
		DeviceTypeP type = deviceType();
		// Start is the only command channel, so the split gives one command type and two others.
		assertEquals("Start", type.getChannelTypesCommand().get(0).getName());
		assertEquals(2, type.getChannelTypesNotCommand().size());
		assertEquals(1, type.getChannelTypesCommand().size());

		ChannelTypeP speed = type.getChannelTypes().get(0);
		speed.setNameHierarchy(List.of("Root", "Pump", "Speed"));
		// The first group "Root" is dropped and the rest are joined with three spaces.
		assertEquals("Pump   Speed", speed.getNameWOFirstGroup());
	}
}
