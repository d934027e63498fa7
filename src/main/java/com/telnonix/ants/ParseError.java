/*
 * AntsException subtype carrying only a message, so handlers can catch it separately.
 */
package com.telnonix.ants;

public class ParseError extends AntsException {
    public ParseError(String msg) {
        super(msg);
    }
}
