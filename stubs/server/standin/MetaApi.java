package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/** Picker metadata (categories, areas) and the home page data. */
final class MetaApi extends Api {

    static void register(StandInServer s) {
        s.get(API + "/api/SimplemetaData/CategoryInfos", ex -> datas(category(ex.store, ex.param("category"))));
        s.get(API + "/api/SimplemetaData/AllInfo", ex -> {
            List<JsonObject> rows = new ArrayList<>();
            for (Map.Entry<String, JsonElement> category : ex.store.categories.entrySet()) {
                for (JsonElement item : category.getValue().getAsJsonArray()) {
                    JsonObject row = item.getAsJsonObject().deepCopy();
                    row.addProperty("Category", category.getKey());
                    rows.add(row);
                }
            }
            return datas(rows);
        });
        s.get(API + "/api/SubjectMetaData/AllRInfo", ex -> datas(ex.store.list("areas")));
        s.get(API + "/api/Index/IndexData", MetaApi::indexData);
    }

    /** The {Key, Value} items of a category; an unknown one has none. */
    static JsonArray category(Store store, String name) {
        return name != null && store.categories.has(name) ? store.categories.getAsJsonArray(name) : new JsonArray();
    }

    static boolean hasKey(Store store, String category, String key) {
        for (JsonElement item : category(store, category)) {
            if (str(item.getAsJsonObject(), "Key").equals(key)) {
                return true;
            }
        }
        return false;
    }

    /** The newest three published activities (states 1-3), news and unclaimed wishes. */
    private static JsonElement indexData(Exchange ex) {
        JsonObject data = new JsonObject();
        JsonArray activities = new JsonArray();
        for (JsonObject row : newest(ex.store.list("activities"), row -> str(row, "activityStateID").matches("[123]"))) {
            activities.add(pick(row, "id", "title", "address", "joinNumber", "neededPeopleNumber", "showDate",
                    "accountName", "accountHeadImage", "activityState", "activityType", "activityServeMode"));
        }
        JsonArray news = new JsonArray();
        for (JsonObject row : newest(ex.store.list("news"), row -> true)) {
            JsonObject item = pick(row, "id", "newsLink", "title", "addTime", "pv", "typeName");
            // The home cell reads imagePath as text and cuts the first path out of it.
            JsonArray first = new JsonArray();
            JsonArray images = row.getAsJsonArray("imagePath");
            if (images != null && images.size() > 0) {
                first.add(images.get(0));
            }
            item.addProperty("imagePath", Exchange.GSON.toJson(first));
            news.add(item);
        }
        JsonArray wishes = new JsonArray();
        for (JsonObject row : newest(ex.store.list("wishes"), row -> !"已认领".equals(str(row, "isReceive")))) {
            wishes.add(pick(row, "id", "wishContent", "familySituation", "remark", "addTime"));
        }
        data.add("activity", activities);
        data.add("news", news);
        data.add("wish", wishes);
        return data(data);
    }

    private static List<JsonObject> newest(List<JsonObject> rows, Predicate<JsonObject> filter) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject row : rows) {
            if (filter.test(row)) {
                result.add(row);
            }
        }
        result.sort(Comparator.comparingInt((JsonObject row) -> row.get("id").getAsInt()).reversed());
        return result.subList(0, Math.min(3, result.size()));
    }
}
