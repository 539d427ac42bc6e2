/*
 * Keeps the editable name of one bridge as its own JPA entity. It links one-to-one back to its
 * BridgeP, and all operations cascade along that link.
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
public class BridgeDetailsP implements Serializable {
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private int id;

	@OneToOne(cascade = CascadeType.ALL)
	private BridgeP bridgeP;

	private String name;

	private static final long serialVersionUID = 1L;

	public BridgeDetailsP() {
	}

	/**
	 * BridgeP's constructor calls this, so both sides of the one-to-one link point at each other
	 * from the start.
	 */
	public BridgeDetailsP(BridgeP bridgeP) {
		this.bridgeP = bridgeP;
	}

	public String getName() {
		return name;
	}

	public BridgeP getBridgeP() {
		return bridgeP;
	}

	public int getId() {
		return id;
	}

	/**
	 * Leaves out bridgeP because BridgeP.toString prints this object, and printing the bridge here
	 * would recurse.
	 */
	@Override
	public String toString() {
		return "BridgeDetailsP [name=" + name + ", id=" + id + "]";
	}

	public void setName(String name) {
		this.name = name;
	}

}
