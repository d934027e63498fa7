/*
 * An AntsException subtype that adds nothing but its own type to catch on.
 */
package com.telnonix.ants;

public class TimeoutError extends AntsException {
    public TimeoutError(String msg) {
        super(msg);
    }
}
