/*
 * Passes the body stream, status code and length to onNetResponse. exchange closes the stream
 * afterwards.
 */
package com.telnonix.ants;

import java.io.InputStream;

public class NetworkResponse {
    public InputStream data;
    public int statusCode;
    public long contentLengh;

    public NetworkResponse(InputStream data) {
        this.data = data;
    }
}
