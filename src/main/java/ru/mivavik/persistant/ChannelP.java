/*
 * Represents one data channel of a device. It owns a points list and a details entity, both
 * created with the channel and cascaded with it, and it refers to its DeviceP and a shared
 * ChannelTypeP. Subclasses share one table through single-table inheritance. Equality and hashing
 * follow only the generated id.
 */
package ru.mivavik.persistant;

import java.io.Serializable;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;

@SuppressWarnings("unused")
@Entity
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
public class ChannelP implements Serializable {

	
	
	@Id
	@GeneratedValue(strategy = GenerationType.TABLE)
	private int id;

	@OneToOne(cascade = CascadeType.ALL)
	private PointsListP points;
	
	@OneToOne(cascade = CascadeType.ALL)
	private ChannelDetailsP channelDetailsP;

		
	@ManyToOne(cascade = { CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH, CascadeType.DETACH })
	private DeviceP deviceP;
	
	@ManyToOne
	private ChannelTypeP channelTypeP;

	private static final long serialVersionUID = 1L;

	/**
	 * The no-argument constructor is private and serves only JPA loading.
	 */
	@Deprecated
	private ChannelP() {
	}
	
	/**
	 * Package-private, so channels are made only from within this package. The new details entity
	 * points back to this channel.
	 */
	ChannelP(DeviceP deviceP) {
		points = new PointsListP();
		channelDetailsP = new ChannelDetailsP(this);
		this.deviceP = deviceP;
	}

	/**
	 * Requires points to be non-null; after setPoints(null) this throws a NullPointerException.
	 */
	public void addPoint(PointP pointP) {
		getPoints().getPoints().add(pointP);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ChannelP other = (ChannelP) obj;
		if (id != other.id)
			return false;
		return true;
	}

	public ChannelDetailsP getChannelDetailsP() {
		return channelDetailsP;
	}

	public ChannelTypeP getChannelTypeP() {
		return channelTypeP;
	}

	public DeviceP getDeviceP() {
		return deviceP;
	}

	public int getId() {
		return id;
	}

	public PointsListP getPoints() {
		return points;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + id;
		return result;
	}

	public void setChannelDetailsP(ChannelDetailsP channelDetailsP) {
		this.channelDetailsP = channelDetailsP;
	}

	public void setChannelTypeP(ChannelTypeP channelTypeP) {
		this.channelTypeP = channelTypeP;
	}

	public void setPoints(PointsListP points) {
		this.points = points;
	}

	@Override
	public String toString() {
		return "ChannelP [channelDetailsP=" + channelDetailsP + ", id=" + id + ", points=" + points + "]";
	}

	
	/**
	 * Needs both deviceP and its device type to be set, or a NullPointerException follows.
	 */
	public String getProtocolName() {
		return deviceP.getDeviceTypeP().getProtocolName();
	}

}
