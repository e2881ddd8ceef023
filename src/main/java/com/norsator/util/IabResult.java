/*
 * Pairs a billing response code with a message. Only code 0 counts as success, and the message
 * always includes IabHelper's description of the code.
 */
package com.norsator.util;

public class IabResult {
	int mResponse;
	String mMessage;
    public IabResult(int response, String message) {
        mResponse = response;
        // A null or blank message is replaced by the description; otherwise the result reads
        // "message (response: description)".
        if (message == null || message.trim().length() == 0) {
            mMessage = IabHelper.getResponseDesc(response);
        }
        else {
            mMessage = message + " (response: " + IabHelper.getResponseDesc(response) + ")";
        }
    }
    public int getResponse() { return mResponse; }
    public String getMessage() { return mMessage; }
    public boolean isSuccess() { return mResponse == 0; }
    public boolean isFailure() { return !isSuccess(); }
    public String toString() { return "IabResult: " + getMessage(); }
}
