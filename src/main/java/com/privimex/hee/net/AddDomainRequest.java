/*
 * Builds one self-closing addDomainRequest element from a domain, a customer ID and two activation
 * flags, and writes it to the inherited connection.
 */
package com.privimex.hee.net;

public class AddDomainRequest extends Request
{
	private String customerID;
	private String domain;
	private boolean requireActivationEmail;
	private boolean requirePreActivation;

	public AddDomainRequest(String domain, String customerID, boolean requireActivationEmail, boolean requirePreActivation)
	{
		super();
		this.customerID = customerID;
		this.domain = domain;
		this.requireActivationEmail = requireActivationEmail;
		this.requirePreActivation = requirePreActivation;
	}

	public String getType()
	{
		return "addDomain";
	}

	public void sendRequest()
	{
		// The flags are written as the literals true or false, and the attribute names differ from
		// the field names, e.g. requireActivationEmail becomes requiresEmailActivation.
		connection.write("<addDomainRequest" +
				"  domain=\"" + domain + "\"" +
				" customerID=\"" + customerID + "\"" +
				" requiresEmailActivation=\"" + Boolean.toString(requireActivationEmail) + "\"" +
				" requiresPreActivation=\"" + Boolean.toString(requirePreActivation) + "\"" +
				"/>");
	}

}
