/*
 * Shared string constants for the keyserver protocol: tag and attribute names, status values,
 * alias states and fixed XML fragments. Request implements this interface, so it and its
 * subclasses use these names unqualified. Request.processResponse reads the STATUS attribute of
 * the opening response tag and compares it with the STATUS_ values to choose an exception, the
 * not-found handler or processBody.
 */
package com.privimex.hee.net;

/**
 * This interface contains all the constants used in the package.
 */
public interface RequestConstants
{
    public static final String OK_REQUEST = "OK";

    public static final String XML_CONTENT_TYPE = "text/xml";

    public static final String PVK_UPDATE_REGISTER = "register";

    public static final String PVK_UPDATE_CHANGEPASS = "changePass";

	public static final String PVK_UPDATE_RANDOM = "random";    

    /**
     * Request.processResponse matches this value ignoring case, while the other status values are
     * compared exactly, so "successful" is accepted as success.
     */
    public static final String STATUS_SUCCESSFUL = "Successful";

    public static final String STATUS_DENIED = "Denied";

    public static final String STATUS_NOTIMPL = "Not Implemented";

    public static final String STATUS_SERVER_ERROR = "Server Error";

    /**
     * Contains a space; Tokeniser reads each attribute value up to its closing quote, so
     * multi-word values like this one arrive whole.
     */
    public static final String STATUS_NOT_FOUND = "Not Found";

    public static final String STATUS_BAD_REQUEST = "Bad Request";

	public static final String SESSION_NO_LONGER_VALID = "SessionNoLongerValid";

	public static final String XML_HEADER =
		"<?xml version=\"1.0\" encoding=\"UTF-8\"?>";

	public static final String REQUEST_BLOCK_START = "<requestBlock>";

	public static final String REQUEST_BLOCK_START_END = "</requestBlock>";

	public static final String RESPONSE_BLOCK_START = "<responseBlock>";

	public static final String RESPONSE_BLOCK_FINISH = "</responseBlock>";

	public static final String RESPONSE_BLOCK = "responseBlock";

	public static final String ERROR = "error";

    public static final String RESPONSE = "Response";

	public static final String REQUEST = "Request";

	/**
	 * Key looked up in the Tokeniser's attribute table of the opening response tag; its value
	 * decides which path processResponse takes.
	 */
	public static final String STATUS = "status";

	public static final String KEYID = "keyID";

	public static final String ALIAS = "alias";

    public static final String PRI_ALIAS = "privateAlias";

	public static final String NEW_PRI_ALIAS = "newPrivateAlias";

    public static final String EMAIL_SESSION = "emailSession";

    public static final String EMAIL_PROTOCOL = "emailProtocol";

	public static final String EMAIL_RECIPIENTS = "emailRecipients";

	public static final String INDEX = "index";

	public static final String LAST_ACCESS_TIME = "accessTime";

	public static final String MAILSERVER_UID = "mailserverUID";

	public static final String MAILSERVER_ADDRESS = "mailserverAddress";

	public static final String MAILSTORAGE_ADDRESS = "mailStorageAddress";

	public static final String USED = "used";

	public static final String QUOTA = "quota";

	public static final String ALIAS_STATUS = "aliasStatus";

	public static final String ALIAS_STATUS_AWAITING_ACTIVATION_EMAIL =
		"Awaiting Activation Code";

	public static final String ALIAS_STATUS_ACTIVE = "Active";

	public static final String ALIAS_STATUS_PRE_ACTIVATED = "Pre Activated";

    public static final String PRIVATE_ALIAS_DEFINITION = "privateAliasDefinition";

}
