/*
 * Asks for the ADK aliases of a domain: sendRequest writes one adkLookupRequest element,
 * processBody collects aliases from the reply lines that follow, and getAliases returns them as an
 * array.
 */
package com.privimex.hee.net;

import com.privimex.hee.KeyStoreException;

import java.io.IOException;
import java.util.Vector;

public class AdkLookupRequest extends Request
{

	private String domain;
	private String customerID;

	private Vector adks = new Vector();

	public AdkLookupRequest(String domain)
	{
		super();
		this.domain = domain;
	}

	public String getType()
	{
		return "adkLookup";
	}

	public void sendRequest()
	{
		connection.write("<");
		connection.write(getType()+"Request");
		connection.write(" domain=\"" + domain + "\"");
		connection.write("/>");
	}

	public void processBody() throws IOException, KeyStoreException
	{
		String currentLine;
		// Reading stops at the end of the stream or at the first line whose element name is not
		// adk, compared case-insensitively.
		while ((currentLine = connection.readLine()) != null)
		{
			Tokeniser tk = new Tokeniser(currentLine);


			if (!"adk".equalsIgnoreCase(tk.name))
			{
				break;
			}

         // Aliases are trimmed and lower-cased, so " Foo " is stored as "foo"; duplicates are
         // kept.
         String alias = ((String) tk.htAttr.get("alias")).trim().toLowerCase();

			adks.addElement(alias);
		}
		// The line that ended the loop is kept in the inherited lastLine; it is null at end of
		// stream.
		lastLine = currentLine;
	}

	public String[] getAliases()
	{
		String[] adkStrings = new String[adks.size()];
		adks.copyInto(adkStrings);
		return adkStrings;
	}
}
