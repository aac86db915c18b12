package com.privimex.hee.net;

import com.privimex.hee.BadRequestException;
import com.privimex.hee.DeniedException;
import com.privimex.hee.KeyStoreException;
import com.privimex.hee.NotFoundException;

import java.io.IOException;
import java.util.Hashtable;

/**
 * A Request object allows a request to be sent to a keyserver
 * Any response can be passed to the object to handle the response.
 * This functionality allows a Request object to be sent to a 
 * RequestConnection which manages these Request objects 
 *
 */
public abstract class Request implements RequestConstants {
    /**
     * The connection to the keyserver
     */
    protected RequestConnection connection;
    /**
     * The attributes of the response tag
     */
    protected Hashtable attributes;
    
    protected String lastLine = null;
    /**
     * Return the type of the Request
     * @return String
     */
    public abstract String getType();
    
    /**
     * Reads the keyserver's response to this request and checks its status.
     * @throws IOException
     * @throws KeyStoreException
     */
    public void processResponse() throws IOException, KeyStoreException
    {
        String currentLine = connection.readLine();

        Tokeniser tk = new Tokeniser(currentLine);
        // Stored before the status checks so that processBody in subclasses can read the response
        // attributes.
        attributes = tk.htAttr;
        // The tag name is compared ignoring case, so type "RequestNonce" accepts
        // "<requestNonceResponse status=...>".
        if ((getType() + "Response").equalsIgnoreCase(tk.name)) { // if type = Update see it
                                                                  // matches <updateResponse
                                                                  // status=....
            String status = (String) tk.htAttr.get(STATUS);

            // Only "Successful" is matched ignoring case. The other statuses must match exactly.
            if (STATUS_DENIED.equals(status))
            {
                throw new DeniedException();
            }
            if (STATUS_NOT_FOUND.equals(status))
            {
                // The default handler throws. An override that returns ends processing here, with
                // no body and no closing tag read.
                handleNotFound();
                return;
            }
            if (STATUS_BAD_REQUEST.equals(status))
            {
                throw new BadRequestException("Bad request to keyserver");
            }
            if (STATUS_SERVER_ERROR.equals(status))
            {
                throw new KeyStoreException("Unknown server error");
            }
            if (STATUS_SUCCESSFUL.equalsIgnoreCase(status))
            {
                processBody(); // in subclasses process further info.
                // A self-closing response tag has no closing tag to read.
                if (!tk.singleTag) {
                    // A subclass may leave a line it read ahead in lastLine. That line is then
                    // checked as the closing tag instead of reading a new one.
                    if (lastLine != null) {
						currentLine = lastLine;

                    } else {
						currentLine = connection.readLine(); // read the closing tag
                    }

					tk = new Tokeniser(currentLine); // ie </updateResponse>
                    if (!("/" + getType() + "Response").equalsIgnoreCase(tk.name))
                    {
                        throw new KeyStoreException("Expecting: /" + getType()
                                + "Response");
                    }
                }
            } else {
				// Reached for "Not Implemented", any other status, or a missing status attribute.
				throw new RuntimeException("Should not get here");
            }
        } else {
			throw new KeyStoreException("Expecting: " + getType()
                    + "Response");
        }
    }

    /**
     * Subclasses of Request can override this method to perform any further
     * processing needed if the request is successful
     * @throws IOException
     * @throws KeyStoreException
     */
    public void processBody() throws IOException, KeyStoreException {
    }

	/**
	 * Called when the keyserver answers with a "Not Found" status.
	 */
	protected void handleNotFound() throws NotFoundException {
		throw new NotFoundException();
	}

	public abstract void sendRequest();

	/**
	 * @param connection A RequestConnection connection to the keyserver
	 */
	public void setConnection(RequestConnection connection) {
		this.connection = connection;
	}

}
