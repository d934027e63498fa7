package standin;

import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/** Micro-wishes: the list, claiming one, my claimed wishes and cancelling a claim within 24 hours. */
final class WishApi extends Api {
    private static final String CLAIMED = "已认领";
    private static final String[] KEYS = {"id", "name", "sex", "age", "address", "tel", "wishContent", "familySituation",
            "remark", "addTime", "isReceive"};

    static void register(StandInServer s) {
        s.get(API + "/api/MicroWish/Pager", ex -> ex.page(rows(ex.store.list("wishes"), null)));
        s.get(API + "/api/MicroWish/MyWishByPager", ex -> ex.page(rows(ex.store.list("wishes"), str(ex.user(), "memberId"))));
        s.get(API + "/api/MicroWish/CheckClaim", ex -> {
            ex.user();
            JsonObject wish = wish(ex);
            if (wish == null) {
                return fail("该心愿不存在");
            }
            return CLAIMED.equals(str(wish, "isReceive")) ? fail("该心愿已被认领") : ok("");
        });
        s.get(API + "/api/MicroWish/WishData", ex -> {
            ex.user();
            JsonObject wish = wish(ex);
            return wish == null ? fail("该心愿不存在") : data(pick(wish, "name", "wishContent", "tel", "address"));
        });
        s.post(API + "/api/MicroWish/WishClaim", ex -> {
            JsonObject user = ex.user();
            JsonObject wish = wish(ex);
            if (wish == null) {
                return fail("该心愿不存在");
            }
            if (CLAIMED.equals(str(wish, "isReceive"))) {
                return fail("该心愿已被认领");
            }
            wish.addProperty("isReceive", CLAIMED);
            wish.add("receiverId", user.get("memberId"));
            wish.addProperty("receiveName", ex.param("receiveName"));
            wish.addProperty("receiveTel", ex.param("receiveTel"));
            wish.addProperty("claimTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            return ok("认领成功");
        });
        s.post(API + "/api/MicroWish/CancelWishClaim", ex -> {
            String memberId = str(ex.user(), "memberId");
            JsonObject wish = wish(ex);
            if (wish == null || !CLAIMED.equals(str(wish, "isReceive")) || !str(wish, "receiverId").equals(memberId)) {
                return fail("没有认领该心愿");
            }
            if (System.currentTimeMillis() - claimed(wish) > 24 * 3600 * 1000L) {
                return fail("认领已超过24小时，不能取消");
            }
            wish.addProperty("isReceive", "未认领");
            for (String key : new String[]{"receiverId", "receiveName", "receiveTel", "claimTime", "courierNumber"}) {
                wish.remove(key);
            }
            return ok("已取消认领");
        });
    }

    private static JsonObject wish(Exchange ex) {
        return ex.store.find("wishes", "id", ex.param("wishID"));
    }

    private static long claimed(JsonObject wish) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str(wish, "claimTime")).getTime();
    }

    /** The wishes, newest first; with a member id only those that member claimed. */
    private static List<JsonObject> rows(List<JsonObject> wishes, String receiverId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject wish : wishes) {
            if (receiverId == null || CLAIMED.equals(str(wish, "isReceive")) && str(wish, "receiverId").equals(receiverId)) {
                rows.add(pick(wish, KEYS));
            }
        }
        rows.sort(Comparator.comparing((JsonObject row) -> str(row, "addTime")).reversed());
        return rows;
    }
}
