package com.privimex.applet.security;

/**
 * A Badge holds an action that a Strategy runs with the privileges it has obtained.
 */
public interface Badge {

	/**
	 * Carries out the action.
	 * @param strat the Strategy running the action
	 */
	public void invoke(Strategy strat);

}
