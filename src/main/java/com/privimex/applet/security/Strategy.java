package com.privimex.applet.security;

/**
 * A Strategy runs a Badge with the privileges that the virtual machine requires for it.
 * On this virtual machine there is no browser privilege manager to ask, so the Badge is
 * simply invoked.
 */
public class Strategy {

	/**
	 * Returns the Strategy for the running virtual machine.
	 * @return Strategy
	 */
	public static Strategy createStrategy() {
		return new Strategy();
	}

	/**
	 * Runs the action that the Badge holds.
	 * @param badge the action to run
	 */
	public void handle(Badge badge) {
		badge.invoke(this);
	}

}
