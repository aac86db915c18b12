package com.privimex.util;

import java.io.IOException;

/**
 * Wraps exceptions in the types that callers declare.
 */
public class ExceptionWrapper {

	/**
	 * @param message the message of the new exception
	 * @param cause the exception to wrap
	 * @return an IOException with the message and cause
	 */
	public static IOException wrapInIOException(String message, Exception cause) {
		return new IOException(message, cause);
	}

}
