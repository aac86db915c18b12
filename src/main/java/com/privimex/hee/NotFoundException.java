package com.privimex.hee;

/**
 * A NotFoundException is thrown when the keyserver answers a request with a "Not Found" status.
 */
public class NotFoundException extends KeyStoreException {

	public NotFoundException() {
		super();
	}

}
