package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The reply envelope {resultCode, resultMessage, data|datas|body} and record helpers. */
abstract class Api {
    static final String API = StandInServer.API;
    static final String OAUTH = StandInServer.OAUTH;

    static JsonObject result(int code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("resultCode", code);
        reply.addProperty("resultMessage", message);
        return reply;
    }

    static JsonObject ok(String message) {
        return result(1, message);
    }

    static JsonObject fail(String message) {
        return result(0, message);
    }

    static JsonObject data(JsonElement data) {
        JsonObject reply = ok("");
        reply.add("data", data);
        return reply;
    }

    static JsonObject datas(Iterable<? extends JsonElement> rows) {
        JsonArray list = new JsonArray();
        for (JsonElement row : rows) {
            list.add(row);
        }
        JsonObject reply = ok("");
        reply.add("datas", list);
        return reply;
    }

    /** A copy of these keys of the record; a missing or null value becomes "". */
    static JsonObject pick(JsonObject record, String... keys) {
        JsonObject copy = new JsonObject();
        for (String key : keys) {
            JsonElement value = record.get(key);
            if (value == null || value.isJsonNull()) {
                copy.addProperty(key, "");
            } else {
                copy.add(key, value.deepCopy());
            }
        }
        return copy;
    }

    /** The value as text; a missing or null value gives "". */
    static String str(JsonObject record, String key) {
        JsonElement value = record.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
