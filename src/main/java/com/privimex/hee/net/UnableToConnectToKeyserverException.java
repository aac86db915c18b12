package com.privimex.hee.net;

import com.privimex.hee.KeyStoreException;

/**
 * An UnableToConnectToKeyserverException is thrown when the application is unable to connect to a keyserver.
 */
public class UnableToConnectToKeyserverException extends KeyStoreException {
	/**
	 * Fixed so that serialized instances stay compatible with this class.
	 */
	private static final long serialVersionUID = 6641959053644625629L;

	public UnableToConnectToKeyserverException(String message) {
		super(message);
	}

}
