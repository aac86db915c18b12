package com.privimex.hee;

/**
 * A DeniedException is thrown when the keyserver answers a request with a "Denied" status.
 */
public class DeniedException extends KeyStoreException {

	public DeniedException() {
		super();
	}

}
