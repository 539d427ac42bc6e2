/*
 * Describes one kind of channel that many ChannelP rows share. It holds names, read and write
 * flags, protocol level, data type, byte order, group, default value and enumeration options as a
 * JPA entity. Two string lists are stored as element collections in their own tables.
 * getNameWOFirstGroup builds a display name from the name hierarchy. Equality and hashing follow
 * only the generated id.
 */
package ru.mivavik.persistant;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlTransient;

@Entity
public class ChannelTypeP implements Serializable {
	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.TABLE)
	private int id;

	/**
	 * Kept apart from id, which the database generates; it changes only through setOpcId.
	 */
	private int opcId;

	private String name;

	private String nameShort;
	
	private String description;

	private boolean readable;

	private boolean writeable;

	private String protocolLevel;

	private String type;
	
	/**
	 * New instances start as "LITTLE" unless setEndianness replaces it.
	 */
	private String endianness = "LITTLE";
	
	private String groupName;
	
	private String groupDescription;
	
	private String defaultValue;
	
	private boolean command;
	
	private boolean enumeration;
	
	/**
	 * ElementCollection stores these strings in a separate table, and XML output wraps them in an
	 * enumerationStrings element.
	 */
	@XmlElementWrapper(name = "enumerationStrings")
	@ElementCollection
	private List<String> enumerationStrings;
	
	@XmlElementWrapper(name = "nameHierarchy")
	@ElementCollection
	private List<String> nameHierarchy;

	private boolean hidden;

	public ChannelTypeP() {
	}

	/**
	 * Sets command and enumeration to false and leaves the other fields unset, including both
	 * lists, so nameHierarchy is null after this constructor.
	 */
	public ChannelTypeP(String name, String description, boolean readable, boolean writeable, String protocolLevel, String type) {
		this.name = name;
		this.description = description;
		this.readable = readable;
		this.writeable = writeable;
		this.protocolLevel = protocolLevel;
		this.type = type;
		command = false;
		enumeration = false;
	}

	public String getDescription() {
		return description;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getProtocolLevel() {
		return protocolLevel;
	}

	public boolean isReadable() {
		return readable;
	}

	public boolean isWriteable() {
		return writeable;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setProtocolLevel(String protocolLevel) {
		this.protocolLevel = protocolLevel;
	}

	public void setReadable(boolean readable) {
		this.readable = readable;
	}

	public void setWriteable(boolean writeable) {
		this.writeable = writeable;
	}

	/**
	 * Omits opcId, endianness, enumeration, hidden and both string lists.
	 */
	@Override
	public String toString() {
		return "ChannelTypeP [command=" + command + ", defaultValue="
				+ defaultValue + ", description=" + description
				+ ", groupDescription=" + groupDescription + ", groupName="
				+ groupName + ", id=" + id + ", name=" + name + ", nameShort="
				+ nameShort + ", protocolLevel=" + protocolLevel
				+ ", readable=" + readable + ", type=" + type
				+ ", writeable=" + writeable + "]";
	}

	public void setCommand(boolean command) {
		this.command = command;
	}

	public boolean isCommand() {
		return command;
	}

	public void setGroupDescription(String groupDescription) {
		this.groupDescription = groupDescription;
	}

	public String getGroupDescription() {
		return groupDescription;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}
	
	public void setNameShort(String nameShort) {
		this.nameShort = nameShort;
	}

	public String getNameShort() {
		return nameShort;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	/**
	 * Returns exactly the text that toString builds.
	 */
	public String toStringFull() {
		return toString();
	}

	public void setEnumeration(boolean enumeration) {
		this.enumeration = enumeration;
	}

	public boolean isEnumeration() {
		return enumeration;
	}

	/**
	 * Accepts only an ArrayList, although the field and the getter are typed as List.
	 */
	public void setEnumerationStrings(ArrayList<String> enumerationStrings) {
		this.enumerationStrings = enumerationStrings;
	}

	@XmlTransient
	public List<String> getEnumerationStrings() {
		return enumerationStrings;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + id;
		return result;
	}

	/**
	 * Only the generated id is compared, so two unsaved types, both with id 0, are equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ChannelTypeP other = (ChannelTypeP) obj;
		if (id != other.id)
			return false;
		return true;
	}

	public void setEndianness(String endianness) {
		this.endianness = endianness;
	}

	public String getEndianness() {
		return endianness;
	}

	public void setOpcId(int opcId) {
		this.opcId = opcId;
	}

	public int getOpcId() {
		return opcId;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public boolean isHidden() {
		return hidden;
	}

	public void setNameHierarchy(List<String> nameHierarchy) {
		this.nameHierarchy = nameHierarchy;
	}

	@XmlTransient
	public List<String> getNameHierarchy() {
		return nameHierarchy;
	}

	// joins all hierarchy names except the first, separated by three spaces
	@XmlTransient
	@Transient
	public String getNameWOFirstGroup() {
		// nameHierarchy must be set before this call, or size() throws a NullPointerException.
		String ret = "";
		
		// Starting at index 1 skips the first group, and the separator is added only between
		// items. For ["Root", "Pump", "Speed"] the result is "Pump   Speed". A list with zero or
		// one entries gives "".
		for (int i = 1; i < nameHierarchy.size(); i++) {
			ret = ret + nameHierarchy.get(i);
			if (i < nameHierarchy.size() - 1)
				ret = ret + "   ";
		}
		
		return ret;
	}
	
}
