package standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** The love rankings (爱心榜), computed from the members' figures; paged when a page is asked for. */
final class RankApi extends Api {

    static void register(StandInServer s) {
        rank(s, "ServiceRecondOrder", "serviceTime");
        rank(s, "ActivitySupporterOrder", "supportCount");
        rank(s, "LoveDedication", "donation");
        rank(s, "Integral", "integral");
    }

    private static void rank(StandInServer s, String path, String figure) {
        s.get(API + "/api/LoveList/" + path, ex -> {
            List<JsonObject> users = new ArrayList<>(ex.store.list("users"));
            users.sort(Comparator.comparingDouble((JsonObject u) -> u.get(figure).getAsDouble()).reversed());
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject user : users) {
                JsonObject row = new JsonObject();
                row.addProperty("order", rows.size() + 1);
                row.addProperty("Name", str(user, "nickName").isEmpty() ? str(user, "realName") : str(user, "nickName"));
                row.addProperty("data", str(user, figure));
                row.addProperty("HeadImage", str(user, "headImage"));
                rows.add(row);
            }
            return ex.param("pageIndex") == null ? datas(rows) : ex.page(rows);
        });
    }
}
