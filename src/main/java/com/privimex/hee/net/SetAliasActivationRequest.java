package com.privimex.hee.net;

public class SetAliasActivationRequest extends Request {

	public String alias;
	public boolean active;

	public final String ACT_REQ = "setAliasActivationRequest";
	public final String ACT_RES = "setAliasActivationResponse";

	public SetAliasActivationRequest(String alias, boolean active) {
		this.alias = alias;
		this.active = active;
	}

	@Override
	public String getType() {
		return "setAliasActivation";
	}

	@Override
	public void sendRequest() {
		// The alias goes inside a double-quoted attribute, so it is escaped. A null alias is
		// written as the text "null".
		connection.write("<setAliasActivationRequest alias=\"" + escapeXml(alias) + "\"");
		connection.write(" active=\"" + (active ? "true" : "false") + "\"");
		connection.write("/>");
	}

	// Escapes characters that would otherwise end the attribute or the tag
	private static String escapeXml(String value) {
		if (value == null) {
			return null;
		}
		// "&" is replaced first so entities made by later replacements are not escaped again, for
		// example "<" becomes "&lt;" and not "&amp;lt;".
		return value.replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;").replace("\"", "&quot;");
	}

}
