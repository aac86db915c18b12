package com.privimex.hee.net;

import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * A Tokeniser class is able to split up a tag into its name and attributes
 * Allowing them to then be added to a Hashtable.
 * It can check to see if the tag was a single tag .
 *
 */
public class Tokeniser
{
    
    public String name;
    
    public Hashtable htAttr;
    
    public StringTokenizer strToken;
    
    /**
     * Whether the tag was a single tag or not
     */
    public boolean singleTag = false;
    
    /**
     * A Tokeniser class is able to split up a tag into its name and attributes
     * Allowing them to then be added to a Hashtable.
     * It can check to see if the tag was a single tag or not.
     * @param line the tag to split up
     */
    public Tokeniser(String line) 
    {
        
        // Expects a whole tag on one line and drops its first and last characters, for example "<x
        // a=\"1\"/>" becomes "x a=\"1\"/".
        String input = line.substring(1, line.length() - 1);
        int length = input.length();
        if ("/".equals(input.substring(length - 1, length))) {
            // we have a single tag
            singleTag = true;
            input = input.substring(0, length - 1);
        }
        htAttr = new Hashtable();
        
        strToken = new StringTokenizer(input);
        
        // The tag name is the text up to the first whitespace, for example "/updateResponse" for a
        // closing tag.
        name = strToken.nextToken();
        
        while (strToken.hasMoreTokens())
        {
            // Switching the delimiter to a quote returns " key=" and then the value, so values may
            // contain spaces.
            StringTokenizer inToken = new StringTokenizer(strToken.nextToken("\""));
            String key = inToken.nextToken("=");
            // Only one leading space is removed from the key.
            if (" ".equals(key.substring(0, 1))) {
                key = key.substring(1, key.length()); //remove the starting space
            }
            inToken = new StringTokenizer(strToken.nextToken("\""));
            String value = inToken.nextToken("\"");
            htAttr.put(key, value);
        }
    }
}
