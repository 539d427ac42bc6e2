/*
 * Persistent device entity that owns its channels and details, points to a shared device type and,
 * optionally, to a bridge, and filters or looks up its channels by type flags and name. Channels
 * are created through createChannel, which builds each one for this device and appends it to
 * channelsList; addAllChannels does this once for every channel type of the device type. Equality
 * and hash rest on the generated id alone.
 */
package ru.mivavik.persistant;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;

import org.apache.log4j.Logger;

import ru.mivavik.d.f;

@Entity
public class DeviceP implements Serializable, f {
	private static final Logger		logger			= Logger.getLogger(DeviceP.class);
	
	@Id
	@GeneratedValue(strategy = GenerationType.TABLE)
	private int						id;
	
	@OneToMany(cascade = { CascadeType.ALL })
	private List<ChannelP>	channelsList;
	@OneToOne(cascade = { CascadeType.ALL })
	private DeviceDetailsP			deviceDetailsP;
	@ManyToOne(cascade = { CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH, CascadeType.DETACH })
	private BridgeP	bridgeP;
	
	@ManyToOne
	private DeviceTypeP deviceTypeP;
	private static final long serialVersionUID = 1L;
	
	/**
	 * JPA needs a no-argument constructor to load rows; code should use the public constructors,
	 * which create the channel list and details.
	 */
	@Deprecated
	private DeviceP()
	{
	}
	
	/**
	 * The slave number becomes the address in the new details; no bridge is set.
	 */
	public DeviceP(final DeviceTypeP deviceTypeP,final int slave)
	{
		this.deviceTypeP=deviceTypeP;
		channelsList=new ArrayList<>();
		deviceDetailsP=new DeviceDetailsP(this);
		deviceDetailsP.setAddress(slave);
	}
	/**
	 * Создание устройства, на которое переключает преобразователь.
	 */
	public DeviceP(final BridgeP bridgeP) {
		// Unlike the slave constructor, this one leaves the device type null, so
		// getNameAndAddressString and addAllChannels fail until a type is set.
		channelsList = new ArrayList<ChannelP>();
		deviceDetailsP = new DeviceDetailsP(this);
		this.bridgeP = bridgeP;
	}
	
	public ChannelP createChannel() {
		ChannelP channelP = new ChannelP(this);
		channelsList.add(channelP);
		return channelP;
	}
	
	/**
	 * A null argument is skipped, so the new channel keeps whatever it already holds for that
	 * part.
	 */
	public ChannelP createChannel(final ChannelTypeP channelTypeP, final ChannelDetailsP channelDetailsP) {
		ChannelP ret = createChannel();
		if (channelTypeP != null)
			ret.setChannelTypeP(channelTypeP);
		if (channelDetailsP != null)
			ret.setChannelDetailsP(channelDetailsP);
		return ret;
	}
	
	@Override
	public boolean equals(final Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		DeviceP other = (DeviceP) obj;
		if (id != other.id)
			return false;
		return true;
	}
	
	public BridgeP getBridgeP() {
		return bridgeP;
	}
	
	public List<ChannelP> getChannelsListP() {
		return channelsList;
	}
	
	/**
	 * The same filter with hidden fixed to "false", so channels of hidden types are dropped.
	 */
	public List<ChannelP> getChannelsListP(final String command, final String readable, final String writeable, final String enumeration) {
		return getChannelsListP("false", command, readable, writeable, enumeration);
	}
	
	/**
	 * Each argument is a regular expression tested against the whole text "true" or "false" of one
	 * flag. A channel is kept only when all five match: ".*" accepts either value, while "true"
	 * accepts only set flags. Every channel needs a type, because its flags are read without a
	 * null check.
	 */
	public List<ChannelP> getChannelsListP(final String hidden, final String command, final String readable, final String writeable, final String enumeration) {
		List<ChannelP> ret = new ArrayList<>();
		for (ChannelP c : channelsList) {
			ChannelTypeP ct = c.getChannelTypeP();
			int matched=0;
			if (String.valueOf(ct.isHidden()		).matches(hidden))		matched++;
			if (String.valueOf(ct.isCommand()		).matches(command))		matched++;
			if (String.valueOf(ct.isReadable()		).matches(readable))		matched++;
			if (String.valueOf(ct.isWriteable()		).matches(writeable))		matched++;
			if (String.valueOf(ct.isEnumeration()	).matches(enumeration))		matched++;
			if (matched==5)
				ret.add(c);
		}
		return ret;
	}
	
	public DeviceDetailsP getDeviceDetailsP() {
		return deviceDetailsP;
	}
	
	public DeviceTypeP getDeviceTypeP() {
		return deviceTypeP;
	}
	
	public int getId() {
		return id;
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + id;
		return result;
	}
	
	public void setDeviceDetailsP(final DeviceDetailsP deviceDetailsP) {
		this.deviceDetailsP = deviceDetailsP;
	}
	
	public void setDeviceTypeP(final DeviceTypeP deviceTypeP) {
		this.deviceTypeP = deviceTypeP;
	}
	
	@Override
	public String toString() {
		return "DeviceP [deviceDetailsP=" + deviceDetailsP + ", id=" + id + ", deviceTypeP=" + (deviceTypeP==null?"null":"notNull") + "]";
	}
	
	/**
	 * Builds "[address] typeName": address 5 and type name "X" give "[5] X". It needs both details
	 * and a device type.
	 */
	public String getNameAndAddressString() {
		return "[" + deviceDetailsP.getAddress() + "] " + deviceTypeP.getName();
	}
	
	/**
	 * Each new channel gets a type but no details. A second call adds every type again.
	 */
	public void addAllChannels() {
		logger.debug("Добаление всех возможных каналов в прибор " + getNameAndAddressString());
		for (ChannelTypeP channelTypeP : deviceTypeP.getChannelTypes()) {
			createChannel(channelTypeP, null);
		}
	}
	
	/**
	 * The name is a regular expression matched against whole channel type names. The first match
	 * in list order wins, and no match throws an Exception.
	 */
	public ChannelP getChannelByName(final String name) throws Exception {
		for (ChannelP channelP : channelsList) {
			if (channelP.getChannelTypeP().getName().matches(name)) {
				return channelP;
			}
		}
		throw new Exception("Нет канала с именем " + name);
	}
	
	public int getBridgeOutput() {
		return deviceDetailsP.getBridgeOutput();
	}
	
}
