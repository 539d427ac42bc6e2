/*
 * Models a bridge as a JPA entity that owns a list of DeviceP objects made through its factory
 * methods, a details entity, a model and a shared BridgeTypeP. Building a bridge sets up an empty
 * device list and a BridgeDetailsP that points back at it. The string constructor then parses the
 * numeric key and serial. Equality and hashing use only the id that the database generates.
 */
package ru.mivavik.persistant;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.xml.bind.annotation.XmlRootElement;

@Entity
@XmlRootElement
public class BridgeP implements Serializable {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private int id;

	/**
	 * Must be unique and non-null across bridges. It is stored as a number, so the string setters
	 * and the constructor parse text with Long.parseLong.
	 */
	@Column(unique = true, nullable = false)
	private long serial;

	@Column(nullable = false)
	private long theKey;

	private String name;

	@OneToMany(cascade = CascadeType.ALL)
	private List<DeviceP> devicesList;

	@OneToOne(cascade = CascadeType.ALL)
	private BridgeDetailsP bridgeDetailsP;

	private ModelP modelP;

	@ManyToOne
	private BridgeTypeP bridgeTypeP;

	private static final long serialVersionUID = 1L;

	@SuppressWarnings("unused")
	private BridgeP() {
	}

	/**
	 * A null modelP does not stop construction; it only prints a message and a stack trace to
	 * standard error. The serial starts at 150 until a setter or the string constructor replaces
	 * it.
	 */
	public BridgeP(ModelP modelP) {
		serial = 150;
		devicesList = new ArrayList<DeviceP>();
		bridgeDetailsP = new BridgeDetailsP(this);
		this.modelP = modelP;
		if(modelP == null){
			System.err.println("modelP == null");
			Thread.dumpStack();
		}
	}

	/**
	 * внутри прдеыдущего вызывается, основной экземпляр
	 * 
	 * @param serial
	 * @param bridgeTypeP
	 */
	public BridgeP(String key, String serial, BridgeTypeP bridgeTypeP) {
		// Passing null leaves modelP null and triggers the diagnostic output of the one-argument
		// constructor. Text that is not numeric throws NumberFormatException after the device list
		// and details are already built.
		this(null);
		this.bridgeTypeP = bridgeTypeP;
		this.serial = Long.parseLong(serial);
		this.theKey = Long.parseLong(key);
	}


	/**
	 * Each new device gets this bridge through its constructor and is appended to devicesList,
	 * which the OneToMany cascade persists together with the bridge.
	 */
	public DeviceP createDevice() {
		DeviceP deviceP = new DeviceP(this);
		devicesList.add(deviceP);
		return deviceP;
	}
	
	@Deprecated
	public DeviceP createDevice(DeviceTypeP deviceTypeP,
			DeviceDetailsP deviceDetailsP) {
		// Null arguments are skipped, so the device keeps whatever type and details its own
		// constructor gave it.
		DeviceP deviceP = createDevice();

		if (deviceTypeP != null) {
			deviceP.setDeviceTypeP(deviceTypeP);
		}
		if (deviceDetailsP != null) {
			deviceP.setDeviceDetailsP(deviceDetailsP);
		}

		return deviceP;
	}

	public DeviceP createDevice(DeviceTypeP deviceTypeP) throws Exception {
		// Throws before any device is created, so the device list is left unchanged.
		if (deviceTypeP == null) {
			throw new Exception("deviceTypeP == null");
		}

		DeviceP deviceP = createDevice();
		deviceP.setDeviceTypeP(deviceTypeP);

		return deviceP;
	}

	/**
	 * Only the generated id is compared, so two instances not yet persisted both have id 0 and
	 * compare equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		BridgeP other = (BridgeP) obj;
		if (id != other.id)
			return false;
		return true;
	}

	public BridgeDetailsP getBridgeDetailsP() {
		return bridgeDetailsP;
	}

	public BridgeTypeP getBridgeTypeP() {
		return bridgeTypeP;
	}

	public List<DeviceP> getDevicesList() {
		return devicesList;
	}

	public int getId() {
		return id;
	}

	public ModelP getModelP() {
		return modelP;
	}

	@Override
	public int hashCode() {
		// For id 5 the result is 31 * 1 + 5 = 36.
		final int prime = 31;
		int result = 1;
		result = prime * result + id;
		return result;
	}

	public void setBridgeDetailsP(BridgeDetailsP bridgeDetailsP) {
		this.bridgeDetailsP = bridgeDetailsP;
	}

	public void setBridgeTypeP(BridgeTypeP bridgeTypeP) {
		this.bridgeTypeP = bridgeTypeP;
	}

	public void setDevicesList(List<DeviceP> devicesList) {
		this.devicesList = devicesList;
	}

	@Override
	public String toString() {
		// If devicesList is null, size() throws and the fallback text below is returned instead.
		try {
			return "BridgeP [bridgeDetailsP=" + bridgeDetailsP
					+ ", devicesList.size=" + devicesList.size() + ", id="
					+ id + "]";
		} catch (Exception e) {
		}
		return "BridgeP [одно из полей == null]";
	}

	public void setSerial(long serial) {
		this.serial = serial;
	}

	public void setSerial(String serial) {
		this.serial = Long.parseLong(serial);
	}

	public void setKey(String key) {
		this.theKey = Long.parseLong(key);
	}

	public long getSerial() {
		return serial;
	}

	public void setKey(long key) {
		this.theKey = key;
	}

	public long getTheKey() {
		return theKey;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
