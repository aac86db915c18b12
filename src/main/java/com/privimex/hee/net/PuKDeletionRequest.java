/*
 * Writes one publicKeyDeletionRequest element carrying the alias given at construction.
 */
package com.privimex.hee.net;

public class PuKDeletionRequest extends Request
{
	public String getType()
	{
		return "publicKeyDeletion";
	}

	private String alias;


	public PuKDeletionRequest(String iAlias)
	{
		super();
		alias = iAlias;
	}

	public void sendRequest()
	{
		connection.write("<publicKeyDeletionRequest alias=\"" + alias + "\"/>");
	}
}
