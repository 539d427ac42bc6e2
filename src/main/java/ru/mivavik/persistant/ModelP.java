/*
 * Model of a bridge. BridgeP keeps it in an unannotated field, so JPA stores it as a serialized
 * value.
 */
package ru.mivavik.persistant;

import java.io.Serializable;

public class ModelP implements Serializable {
	private static final long serialVersionUID = 1L;
}
