package com.telnonix.ants;

import java.io.IOException;

/**
 * Turns a request's body into T; the callbacks run on the main thread.
 */
public abstract class Response<T> {
    /**
     * Returns null when the body gives no result ("parse fail").
     */
    public abstract T adpter(Request req, NetworkResponse nr, boolean fromNetwork) throws ParseError, IOException;

    public abstract void onRequestSuccess(Request req, T result);

    public abstract void onRequestFailure(Request req, Throwable t);
}
