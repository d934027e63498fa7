package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The server's data in memory. Every top-level array of seed.json is a table of JSON records;
 * "categories", "pages" and "files" are maps.
 */
final class Store {
    final Map<String, List<JsonObject>> tables = new HashMap<>();
    final JsonObject categories;
    final Map<String, String> pages = new HashMap<>();
    /** Served under /hyt_1.0 by path, e.g. "/up/avatar.png". */
    final Map<String, byte[]> files = new HashMap<>();
    /** Access token to user record. */
    final Map<String, JsonObject> tokens = new HashMap<>();
    /** Mobile, email or account to the last verification code sent to it. */
    final Map<String, String> codes = new HashMap<>();
    /** Account to the third-party identity sent by ThirdRegister, applied by RegisterComplete. */
    final Map<String, JsonObject> thirdBindings = new HashMap<>();
    private int uploads;

    private Store(JsonObject seed) {
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (e.getValue().isJsonArray()) {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement row : e.getValue().getAsJsonArray()) {
                    rows.add(row.getAsJsonObject());
                }
                tables.put(e.getKey(), rows);
            }
        }
        categories = seed.getAsJsonObject("categories");
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("pages").entrySet()) {
            pages.put(e.getKey(), e.getValue().getAsString());
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("files").entrySet()) {
            files.put(e.getKey(), Base64.getDecoder().decode(e.getValue().getAsString()));
        }
    }

    /** Reads stubs/server/seed.json from the working directory, the project root. */
    static Store load() throws IOException {
        try (Reader in = Files.newBufferedReader(Paths.get("stubs", "server", "seed.json"), StandardCharsets.UTF_8)) {
            return new Store(new JsonParser().parse(in).getAsJsonObject());
        }
    }

    List<JsonObject> list(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    /** The first record of the table whose key has this value as text, or null. */
    JsonObject find(String table, String key, String value) {
        for (JsonObject row : list(table)) {
            if (row.has(key) && !row.get(key).isJsonNull() && row.get(key).getAsString().equals(value)) {
                return row;
            }
        }
        return null;
    }

    int nextId(String table, String key) {
        int max = 0;
        for (JsonObject row : list(table)) {
            max = Math.max(max, row.get(key).getAsInt());
        }
        return max + 1;
    }

    /** The user whose account or email is this name, or null. */
    JsonObject account(String name) {
        JsonObject user = find("users", "account", name);
        return user != null ? user : find("users", "email", name);
    }

    /** Stores an uploaded file and returns its path below /hyt_1.0. */
    String saveFile(byte[] data) {
        boolean png = data.length > 1 && data[0] == (byte) 0x89 && data[1] == 'P';
        String path = "/up/u" + (++uploads) + (png ? ".png" : ".jpg");
        files.put(path, data);
        return path;
    }
}
