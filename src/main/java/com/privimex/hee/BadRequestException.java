package com.privimex.hee;

/**
 * A BadRequestException is thrown when the keyserver answers a request with a "Bad Request" status.
 */
public class BadRequestException extends KeyStoreException {

	public BadRequestException(String message) {
		super(message);
	}

}
