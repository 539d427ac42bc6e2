/*
 * Checked exception for protocol errors, with an optional cause.
 */
package ru.mivavik.protocol;

public class ProtocolException extends Exception {

	public ProtocolException(String message) {
		super(message);
	}

	
	public ProtocolException(String message, Throwable e) {
		super(message , e);
	}
}
