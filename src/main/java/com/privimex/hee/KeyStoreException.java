package com.privimex.hee;

/**
 * A KeyStoreException is thrown when the keyserver or a key store can not carry out a request.
 */
public class KeyStoreException extends Exception {

	public KeyStoreException() {
		super();
	}

	public KeyStoreException(String message) {
		super(message);
	}

}
