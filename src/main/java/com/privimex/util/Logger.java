package com.privimex.util;

/**
 * Writes log messages to standard error.
 */
public class Logger {

	/**
	 * Logs a message with the throwable that caused it.
	 * @param source the object logging the message
	 * @param level the level of the message
	 * @param message the message
	 * @param t the throwable to log
	 */
	public static void logThrowable(Object source, int level, String message, Throwable t) {
		System.err.println("[" + level + "] " + source + ": " + message);
		t.printStackTrace();
	}

}
