/*
 * Stores a device's name, bridge output and address as a JPA entity. It links one-to-one back to
 * its DeviceP, and all operations cascade along that link. One constructor fills in the values and
 * leaves the device unset; the other links the device and leaves the name null and the numbers at
 * zero.
 */
package ru.mivavik.persistant;

import java.io.Serializable;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToOne;

@Entity
public class DeviceDetailsP implements Serializable {
	@Id
	@GeneratedValue(strategy=GenerationType.TABLE)
	private int id;
	
	@OneToOne(cascade = CascadeType.ALL)
	private DeviceP deviceP;

	private String name;
	
	private int bridgeOutput;
	
	private int address;
	
	private static final long serialVersionUID = 1L;

	@SuppressWarnings("unused")
	private DeviceDetailsP() {
	}
	
	/**
	 * Leaves deviceP null, so this object has no back-reference until one is set.
	 */
	public DeviceDetailsP(String name, int bridgeOutput, int address) {
		this.name = name;
		this.bridgeOutput = bridgeOutput;
		this.address = address;
	}
	
	public DeviceDetailsP(DeviceP deviceP) {
		this.deviceP = deviceP;
	}

	public DeviceP getDeviceP() {
		return deviceP;
	}
	
	public int getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Leaves out deviceP and address.
	 */
	@Override
	public String toString() {
		return "DeviceDetailsP [bridgeOutput=" + bridgeOutput + ", id=" + id + ", name=" + name + "]";
	}

	public void setBridgeOutput(int bridgeOutput) {
		this.bridgeOutput = bridgeOutput;
	}

	public int getBridgeOutput() {
		return bridgeOutput;
	}

	/**
	 * The value passed as slave becomes the address that getAddress returns.
	 */
	public void setAddress(int slave) {
		this.address = slave;
	}

	public int getAddress() {
		return address;
	}
	
	
	
}
