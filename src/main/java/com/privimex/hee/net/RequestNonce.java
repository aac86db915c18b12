/*
 * Fetches a nonce from the keyserver. sendRequest writes an empty requestNonce tag. Once
 * Request.processResponse sees a successful RequestNonceResponse, processBody copies its nonce
 * attribute, which getNonce returns.
 */
package com.privimex.hee.net;

import com.privimex.hee.KeyStoreException;

import java.io.IOException;

/**
 * A Request to retrieve a nonce from the keyserver
 */
public class RequestNonce extends Request
{
    private final String NONCE_RESPONSE = "RequestNonceResponse";
    private final String NONCE = "nonce";
    private String nonce = null;
    
    @Override
    public String getType()
    {
        return "RequestNonce";
    }
    
    public String getNonce()
    {
        // Null until a successful response is processed, and also null if that tag had no nonce
        // attribute.
        return nonce;
    }
    
    @Override
    public void processBody() throws IOException, KeyStoreException
    {
        nonce = (String) attributes.get(NONCE);
    }
    
    @Override
    public void sendRequest()
    {
        connection.write("<requestNonce/>");
    }
    
    
}
