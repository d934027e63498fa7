package standin;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * Test fixture: copies of a table's first row under new ids, so that a list runs to more pages.
 */
public final class TestRows {

    public static void copyFirst(StandInServer server, String table, int count) {
        synchronized (server.store) {
            List<JsonObject> rows = server.store.list(table);
            for (int i = 0; i < count; i++) {
                JsonObject row = rows.get(0).deepCopy();
                row.addProperty("id", server.store.nextId(table, "id"));
                rows.add(row);
            }
        }
    }
}
