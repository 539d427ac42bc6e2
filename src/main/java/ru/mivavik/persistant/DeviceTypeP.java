/*
 * Device type described by name, vendor, firmware version and protocol, stored through JPA and
 * written to XML through JAXB, with an owned list of channel type descriptions. Channel types are
 * added with addChannelType and are cascaded together with the type. getChannelTypesCommand and
 * getChannelTypesNotCommand split that list by the command flag and keep both halves after first
 * use. The clock address and the split lists are Java-transient, so neither JPA nor serialization
 * stores them.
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
import javax.persistence.OneToMany;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * Класс для описания типа прибора. Хранение - в БД.
 *
 */
@XmlRootElement
@XmlType(propOrder = { "name", "description", "protocolName", "vendor", "version", "protocolLevel", "channelTypes", "andreyOpcId", "clockAddress" })
@Entity
public class DeviceTypeP implements Serializable {
	private static final long serialVersionUID = 1L;
	
	// Assigned from a table-based generator on persist; 0 before that.
	@Id
	@GeneratedValue(strategy = GenerationType.TABLE)
	private int id;
	/**
	 * Имя
	 */
	private String name;
	/** Описание
	 * 
	 */
	private String description;
	/** Имя протокола, под которым работает данный прибор
	 * 
	 */
	private String protocolName;
	/**
	 * Производитель прибора
	 */
	private String vendor;
	/**
	 * Версия прошивки прибора
	 */
	private String version;
	/**
	 * Уровень протокола, которым пользуется прибор
	 */
	private String protocolLevel;
	
	private int andreyOpcId;
	/**
	 * Список описаний каналов
	 */
	
	@XmlElementWrapper(name="channelTypesList")	//добавляет обертку для каналов
	@XmlElement(name="channel")	// имя элементов внутри обертки
	@OneToMany(cascade={CascadeType.ALL})
	private List<ChannelTypeP> channelTypes;
	
	// Starts at -1 when built by a constructor. Deserialization does not run field initializers,
	// so after it the value is 0, not -1.
	private transient int clockAddress=-1;
	
	// Filled on demand by sortCommandsAndNotCommands; null means the split has not been made yet.
	private transient List<ChannelTypeP> channelTypesCommand;
	
	private transient ArrayList<ChannelTypeP> channelTypesNotCommand;
	
	// JPA and JAXB both need this no-argument constructor; it starts with an empty channel type
	// list.
	public DeviceTypeP() {
		channelTypes = new ArrayList<>();
	}
	
	// The protocol argument is stored as protocolName; protocolLevel stays null.
	public DeviceTypeP(final String name, final String description, final String protocol, final String vendor, final String version) {
		channelTypes = new ArrayList<>();
		this.name = name;
		this.description = description;
		this.protocolName = protocol;
		this.vendor = vendor;
		this.version = version;
	}
	
	public List<ChannelTypeP> getChannelTypes() {
		return channelTypes;
	}
	
	// Appends with no duplicate check. Split lists that sortCommandsAndNotCommands has already
	// built are not updated.
	public void addChannelType(final ChannelTypeP channelTypeP) {
		channelTypes.add(channelTypeP);
	}
	
	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}
	
	public int getId() {
		return id;
	}
	
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * @return the protocol
	 */
	public String getProtocolName() {
		return protocolName;
	}
	
	/**
	 * @return the vendor
	 */
	public String getVendor() {
		return vendor;
	}
	
	/**
	 * @return the version
	 */
	public String getVersion() {
		return version;
	}
	
	/**
	 * @param description
	 *            the description to set
	 */
	public void setDescription(final String description) {
		this.description = description;
	}
	
	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(final String name) {
		this.name = name;
	}
	
	/**
	 * @param protocol
	 *            the protocol to set
	 */
	public void setProtocolName(final String protocol) {
		this.protocolName = protocol;
	}
	
	/**
	 * @param vendor
	 *            the vendor to set
	 */
	public void setVendor(final String vendor) {
		this.vendor = vendor;
	}
	
	/**
	 * @param version
	 *            the version to set
	 */
	public void setVersion(final String version) {
		this.version = version;
	}
	
	@Override
	public String toString() {
		// Shows only the number of channel types; toStringFull lists them.
		return "DeviceTypeP [channelTypes.size()=" + channelTypes.size() + ", description=" + description + ", id=" + id + ", name=" + name + ", protocolName=" + protocolName + ", vendor=" + vendor + ", version=" + version + "]";
	}
	
	// Adds each channel type's full text on its own line after toString, in list order.
	public String toStringFull() {
		String ret=toString();
		for (ChannelTypeP channelTypeP : channelTypes) {
			ret=ret+"\n"+channelTypeP.toStringFull();
		}
		return ret;
	}
	
	public void setProtocolLevel(final String protocolLevel) {
		this.protocolLevel = protocolLevel;
	}
	
	public String getProtocolLevel() {
		return protocolLevel;
	}
	
	// Marked transient for both JPA and JAXB, so this derived list is neither stored nor written
	// to XML.
	@XmlTransient
	@Transient
	public List<ChannelTypeP> getChannelTypesCommand() {
		sortCommandsAndNotCommands();
		return channelTypesCommand;
	}
	
	@XmlTransient
	@Transient
	public List<ChannelTypeP> getChannelTypesNotCommand() {
		sortCommandsAndNotCommands();
		return channelTypesNotCommand;
	}
	
	// The split runs once. The null check on channelTypesCommand guards both lists, because they
	// are filled together. For example, types A (command), B and C give [A] and [B, C]. Types
	// added to channelTypes after the first call do not appear in either list.
	private void sortCommandsAndNotCommands() {
		if (channelTypesCommand==null){
			channelTypesCommand = new ArrayList<>();
			channelTypesNotCommand =new ArrayList<>();
			for (ChannelTypeP channelTypeP: channelTypes ){
				if (channelTypeP.isCommand())
					channelTypesCommand.add(channelTypeP);
				else
					channelTypesNotCommand.add(channelTypeP);
			}
		}
	}

	public void setAndreyOpcId(int andreyOpcId) {
		this.andreyOpcId = andreyOpcId;
	}

	public int getAndreyOpcId() {
		return andreyOpcId;
	}

	public void setClockAddress(final int clockAddress) {
		this.clockAddress = clockAddress;
	}
	public int getClockAddress() {
		return clockAddress;
	}
	
	
}
