/*
 * Type of a bridge as a JPA entity that many BridgeP rows share.
 */
package ru.mivavik.persistant;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

@Entity
public class BridgeTypeP implements Serializable {
	@Id
	@GeneratedValue(strategy = GenerationType.TABLE)
	private int id;

	private static final long serialVersionUID = 1L;
}
