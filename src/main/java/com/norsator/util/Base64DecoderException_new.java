/*
 * Checked exception with a no-argument and a message constructor, both delegating straight to
 * Exception.
 */
package com.norsator.util;

public class Base64DecoderException_new extends Exception {
    private static final long serialVersionUID = 1L;
    public Base64DecoderException_new() {
        super();
    }

    public Base64DecoderException_new(String s) {
        super(s);
    }
}
