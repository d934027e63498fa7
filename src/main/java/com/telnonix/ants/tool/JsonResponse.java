/*
 * Parses a response body into a Record: all its bytes are read, decoded as UTF-8 and handed to
 * Record.fromJson. Subclasses still supply both callbacks.
 */
package com.telnonix.ants.tool;

import com.telnonix.ants.NetworkResponse;
import com.telnonix.ants.ParseError;
import com.telnonix.ants.Request;
import com.telnonix.ants.Response;

import org.nutz.json.JsonException;
import org.nutz.lang.Streams;

import java.io.IOException;

/**
 * Reads the body as a UTF-8 JSON object.
 */
public abstract class JsonResponse extends Response<Record> {
    @Override
    public Record adpter(Request req, NetworkResponse nr, boolean fromNetwork) throws ParseError, IOException {
        if (nr.data == null)
            return null;
        String text = new String(Streams.readBytes(nr.data), "UTF-8");
        try {
            return Record.fromJson(text);
        } catch (JsonException e) {
            // JSON syntax errors surface as ParseError, the failure adpter declares.
            throw new ParseError(e.getMessage());
        }
    }
}
