/*
 * Looks up mail server details for an alias: sendRequest writes a mailserverLookupRequest element,
 * and processBody takes the storage address and UID from the inherited attributes map, then reads
 * a password package framed by opening and closing mailserverPasswordPackage lines.
 */
package com.privimex.hee.net;

import com.privimex.hee.KeyStoreException;

import java.io.IOException;

public class MailServerLookupRequest extends Request
{
	private String alias;
	public final String MAIL_STORAGE_ADDRESS = "mailStorageAddress";
	public final String MAILSERVER_PASSWORD_PACKAGE = "mailserverPasswordPackage";
	public final String MAILSERVER_PASSWORD_PACKAGE_END = "/mailserverPasswordPackage";
	public final String MAILSERVER_UID = "mailserverUID";

	private String mailserverPasswordPackage;
	private String mailserverUID;
	private String mailStorageAddress;

	public MailServerLookupRequest(String alias)
	{
		this.alias = alias;
	}

	/**
	 * Returns the package text exactly as read from the reply.
	 */
	public String getMailserverPassword()
	{
		return mailserverPasswordPackage;
	}

	public String getMailserverUID()
	{
		return mailserverUID;
	}

	public String getMailStorageAddress()
	{
		return mailStorageAddress;
	}


	public String getType()
	{
		return "mailserverLookup";
	}

	public void processBody() throws IOException, KeyStoreException
	{
		// An attribute missing from the map leaves its field null.
		mailStorageAddress = (String) attributes.get(MAIL_STORAGE_ADDRESS);
		mailserverUID = (String) attributes.get(MAILSERVER_UID);

		// The next line must open the package; any other element name fails with
		// KeyStoreException.
		String currentLine = connection.readLine();

		Tokeniser tk = new Tokeniser(currentLine);
		if (!MAILSERVER_PASSWORD_PACKAGE.equalsIgnoreCase(tk.name))
		{
			throw new KeyStoreException("Expecting: mailserverPasswordPackage");
		}

		// Yields the CDATA content, or plain text up to the next tag when no CDATA marker follows.
		mailserverPasswordPackage = CDATAReader.process(connection);

		currentLine = connection.readLine();

		tk = new Tokeniser(currentLine);
		// The closing line's name must include the leading slash.
		if (!MAILSERVER_PASSWORD_PACKAGE_END.equalsIgnoreCase(tk.name))
		{
			throw new KeyStoreException("Expecting: /mailserverPasswordPackage");
		}
	}

	public void sendRequest()
	{
		connection.write("<mailserverLookupRequest alias=\""+ alias +"\"/>");
	}
}
