package com.telnonix.ants;

/**
 * The message is "s" + an HTTP status (e.g. "s401") or "parse fail".
 */
public class AntsException extends Exception {
    public AntsException(String msg) {
        super(msg);
    }

    public AntsException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
