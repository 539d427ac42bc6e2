/*
 * Stores per-channel settings as a JPA entity: an update interval, a name, an allowed min/max
 * range and a notify flag. It links one-to-one back to its ChannelP, and JPA runs
 * ChannelDetailsListener's lifecycle callbacks on it. ChannelP creates it through the
 * back-reference constructor, while the value constructor leaves the channel unset.
 */
package ru.mivavik.persistant;

import java.io.Serializable;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToOne;

import ru.mivavik.listener.ChannelDetailsListener;

@Entity
@EntityListeners(ChannelDetailsListener.class)
public class ChannelDetailsP implements Serializable {
	
	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy=GenerationType.TABLE)
	private int id;
	
	@OneToOne(cascade = CascadeType.ALL)
	private ChannelP channelP;
	
	private int updateInterval;
		
	
	private String name;
	
	private double allowedMin;
	private double allowedMax;
	
	private boolean notify;
	
	private String protocolElaboration;
	
	@SuppressWarnings("unused")
	private ChannelDetailsP() {
	}
	
	/**
	 * Leaves channelP null, so setChannelP must be called before the back-reference exists.
	 */
	public ChannelDetailsP(int updateInterval, String name, double allowedMin, double allowedMax, boolean notify) {
		this.updateInterval = updateInterval;
		this.name = name;
		this.allowedMin = allowedMin;
		this.allowedMax = allowedMax;
		this.notify = notify;
	}

	/**
	 * The numeric fields start at zero and notify starts false until their setters run.
	 */
	public ChannelDetailsP(ChannelP channelP) {
		this.channelP = channelP;
	}
	
	/**
	 * Only the generated id is compared, so unsaved instances, which all have id 0, are equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ChannelDetailsP other = (ChannelDetailsP) obj;
		if (id != other.id)
			return false;
		return true;
	}

	public double getAllowedMax() {
		return allowedMax;
	}

	public double getAllowedMin() {
		return allowedMin;
	}

	public ChannelP getChannelP() {
		return channelP;
	}
	
	public int getId() {
		return id;
	}
	public String getName() {
		return name;
	}

	public String getProtocolElaboration() {
		return protocolElaboration;
	}
	
	public int getUpdateInterval() {
		return updateInterval;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + id;
		return result;
	}
	public boolean isNotify() {
		return notify;
	}
	
	public void setAllowedMax(double allowedMax) {
		this.allowedMax = allowedMax;
	}
	
	public void setAllowedMin(double allowedMin) {
		this.allowedMin = allowedMin;
	}
	
	public void setChannelP(ChannelP channelP) {
		this.channelP = channelP;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setNotify(boolean notify) {
		this.notify = notify;
	}

	public void setUpdateInterval(int updateInterval) {
		this.updateInterval = updateInterval;
	}
	
	/**
	 * Reports only whether a parent is present, because ChannelP.toString prints this object and
	 * printing the parent here would recurse.
	 */
	@Override
	public String toString() {
		return "ChannelP [parent==" + (channelP == null ? "NULL" : "notNnull, ") + "allowedMax=" + allowedMax + ", allowedMin=" + allowedMin + ", id=" + id + ", name=" + name + ", notify=" + notify
				+ ", updateInterval=" + updateInterval + "]";
	}

	
	
}
