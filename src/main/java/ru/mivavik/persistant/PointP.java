/*
 * One point of a channel's points list as a JPA entity.
 */
package ru.mivavik.persistant;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

@Entity
public class PointP implements Serializable {
	@Id
	@GeneratedValue(strategy = GenerationType.TABLE)
	private int id;

	private static final long serialVersionUID = 1L;
}
