package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One request: its path, its parameters (query, form body and multipart text parts, in that order),
 * its uploaded files, its user, and the reply.
 */
final class Exchange {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** Thrown by user() to answer 401. */
    static final class Unauthorized extends RuntimeException {
    }

    static final class Part {
        final String name;
        final String fileName;
        final byte[] data;

        Part(String name, String fileName, byte[] data) {
            this.name = name;
            this.fileName = fileName;
            this.data = data;
        }
    }

    final Store store;
    /** The request path with repeated slashes made single. */
    final String path;
    final Map<String, String> params = new LinkedHashMap<>();
    final List<Part> files = new ArrayList<>();
    private final HttpExchange http;

    Exchange(Store store, HttpExchange http) throws IOException {
        this.store = store;
        this.http = http;
        path = http.getRequestURI().getPath().replaceAll("/{2,}", "/");
        parseForm(http.getRequestURI().getRawQuery());
        byte[] body;
        try (InputStream in = http.getRequestBody()) {
            body = in.readAllBytes();
        }
        if (body.length > 1 && body[0] == '-' && body[1] == '-') {
            parseMultipart(body);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8));
        }
    }

    private void parseForm(String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            params.put(decode(key).trim(), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
            return s;
        }
    }

    /**
     * Parts as AntsFilePost writes them: the boundary is the body's first line, part headers may
     * have no spaces, and names are trimmed (the app sends some with a trailing space).
     */
    private void parseMultipart(byte[] body) {
        int lineEnd = indexOf(body, "\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
        if (lineEnd < 0) {
            return;
        }
        byte[] delimiter = ("\r\n" + new String(body, 0, lineEnd, StandardCharsets.ISO_8859_1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = lineEnd + 2;
        while (true) {
            int head = indexOf(body, headEnd, pos);
            if (head < 0) {
                return;
            }
            int next = indexOf(body, delimiter, head + 4);
            if (next < 0) {
                return;
            }
            String headers = new String(body, pos, head - pos, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, head + 4, next);
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (name != null && fileName == null) {
                params.put(name.trim(), new String(data, StandardCharsets.UTF_8));
            } else if (name != null) {
                files.add(new Part(name.trim(), fileName, data));
            }
            pos = next + delimiter.length + 2;
        }
    }

    private static String attribute(String headers, String key) {
        Matcher m = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** The parameter by its exact name, else by its name in any case, else null. */
    String param(String name) {
        String value = params.get(name);
        if (value == null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name)) {
                    return e.getValue();
                }
            }
        }
        return value;
    }

    /** The parameter as a whole number; blank or not a number gives the default. */
    int intParam(String name, int defaultValue) {
        try {
            return Integer.parseInt(param(name).trim());
        } catch (NullPointerException | NumberFormatException e) {
            return defaultValue;
        }
    }

    /** The first uploaded file of this part name, or null. */
    Part file(String name) {
        for (Part part : files) {
            if (part.name.equals(name)) {
                return part;
            }
        }
        return null;
    }

    /** The token of "Authorization: Bearer <token>", with or without the space. */
    String token() {
        String header = http.getRequestHeaders().getFirst("Authorization");
        if (header == null) {
            return null;
        }
        header = header.trim();
        return header.regionMatches(true, 0, "Bearer", 0, 6) ? header.substring(6).trim() : header;
    }

    /** The signed-in user, or null. */
    JsonObject userOrNull() {
        String token = token();
        return token == null ? null : store.tokens.get(token);
    }

    /** The signed-in user; without one the request is answered 401. */
    JsonObject user() {
        JsonObject user = userOrNull();
        if (user == null) {
            throw new Unauthorized();
        }
        return user;
    }

    /** One page of rows by pageIndex (from 1) and pageSize (10 when blank), with the paging fields. */
    JsonObject page(List<JsonObject> rows) {
        int index = Math.max(1, intParam("pageIndex", 1));
        int size = intParam("pageSize", 10);
        if (size < 1) {
            size = 10;
        }
        int from = (int) Math.min(rows.size(), (long) (index - 1) * size);
        JsonObject reply = Api.datas(rows.subList(from, Math.min(rows.size(), from + size)));
        reply.addProperty("totalCount", rows.size());
        reply.addProperty("pageIndex", index);
        reply.addProperty("pageSize", size);
        return reply;
    }

    void json(int status, JsonElement body) throws IOException {
        send(status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    void send(int status, String contentType, byte[] body) throws IOException {
        http.getResponseHeaders().set("Content-Type", contentType);
        http.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = http.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
