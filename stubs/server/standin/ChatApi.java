package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.nutz.lang.Strings;

/** The signed-in member's chat account, friends, friend search and friend requests (notices). */
final class ChatApi extends Api {

    static void register(StandInServer s) {
        s.get(API + "/api/VolunteerChat/HXUserName", ex -> {
            JsonObject user = ex.user();
            if (!user.has("hxPassword")) {
                user.addProperty("hxPassword", UUID.randomUUID().toString().replace("-", ""));
            }
            JsonObject hx = new JsonObject();
            hx.addProperty("userName", str(user, "memberId"));
            hx.addProperty("password", str(user, "hxPassword"));
            return data(hx);
        });
        s.get(API + "/api/VolunteerChat/FriendList", ex -> {
            String me = str(ex.user(), "memberId");
            JsonArray group = new JsonArray();
            for (JsonObject f : ex.store.list("friends")) {
                if (str(f, "memberId").equals(me)) {
                    group.add(card(ex.store.find("users", "memberId", str(f, "friendId"))));
                }
            }
            JsonObject reply = ok("");
            JsonArray groups = new JsonArray();
            groups.add(group);
            reply.add("datas", groups);
            return reply;
        });
        s.get(API + "/api/VolunteerChat/FriendsOrGroups", ex -> {
            String me = str(ex.user(), "memberId");
            String keyword = ex.param("keyword");
            if (Strings.isBlank(keyword)) {
                return fail("请输入昵称或手机号");
            }
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject u : ex.store.list("users")) {
                if (!str(u, "memberId").equals(me) && (ActivityApi.name(u).contains(keyword.trim()) || str(u, "account").equals(keyword.trim()))) {
                    found.add(card(u));
                }
            }
            return datas(found);
        });
        s.get(API + "/api/VolunteerChat/FriendInfo", ex -> {
            ex.user();
            JsonObject u = ex.store.find("users", "memberId", ex.param("friendId"));
            if (u == null) {
                return fail("用户不存在");
            }
            JsonObject info = new JsonObject();
            for (String key : new String[]{"address", "likeCount", "serviceTime", "integral", "donation", "headImage"}) {
                info.addProperty(key, str(u, key));
            }
            info.addProperty("gender", "");
            for (JsonElement g : MetaApi.category(ex.store, "GenderType")) {
                if (str(g.getAsJsonObject(), "Key").equals(str(u, "gender"))) {
                    info.addProperty("gender", str(g.getAsJsonObject(), "Value"));
                }
            }
            String birthday = str(u, "birthday");
            info.addProperty("age", birthday.isEmpty() ? "" : String.valueOf(Period.between(LocalDate.parse(birthday,
                    DateTimeFormatter.ofPattern("y-M-d")), LocalDate.now()).getYears()));
            info.addProperty("userDescription", str(u, "userDescription"));
            return data(info);
        });
        s.post(API + "/api/VolunteerChat/AddFriend", ex -> {
            String me = str(ex.user(), "memberId");
            String friendId = ex.param("friendId");
            if (friendId == null || friendId.equals(me) || ex.store.find("users", "memberId", friendId) == null) {
                return fail("用户不存在");
            }
            if (friend(ex.store, me, friendId) != null) {
                return fail("你们已经是好友");
            }
            for (JsonObject n : ex.store.list("notices")) {
                if (str(n, "memberId").equals(friendId) && str(n, "fromId").equals(me) && str(n, "noticeState").equals("0")) {
                    return fail("已发送过好友请求，请等待对方同意");
                }
            }
            JsonObject notice = new JsonObject();
            notice.addProperty("id", ex.store.nextId("notices", "id"));
            notice.addProperty("memberId", Integer.valueOf(friendId));
            notice.addProperty("fromId", Integer.valueOf(me));
            notice.addProperty("noticeState", 0);
            ex.store.list("notices").add(notice);
            return ok("好友请求已发送");
        });
        s.get(API + "/api/HxNotice/List", ex -> {
            String me = str(ex.user(), "memberId");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject n : ex.store.list("notices")) {
                if (str(n, "memberId").equals(me)) {
                    JsonObject from = ex.store.find("users", "memberId", str(n, "fromId"));
                    JsonObject row = new JsonObject();
                    row.addProperty("id", str(n, "id"));
                    row.addProperty("friendNickName", ActivityApi.name(from));
                    row.addProperty("friendHeadImage", str(from, "headImage"));
                    row.add("noticeState", n.get("noticeState"));
                    rows.add(row);
                }
            }
            return datas(rows);
        });
        s.post(API + "/api/HxNotice/Agree", ex -> decide(ex, 1));
        s.post(API + "/api/HxNotice/Ignore", ex -> decide(ex, 2));
    }

    /** Sets the state of the signed-in member's pending notice; agreeing makes both members friends. */
    private static JsonObject decide(Exchange ex, int state) {
        String me = str(ex.user(), "memberId");
        JsonObject notice = ex.store.find("notices", "id", ex.param("noticeID"));
        if (notice == null || !str(notice, "memberId").equals(me) || !str(notice, "noticeState").equals("0")) {
            return fail("该请求已处理或不存在");
        }
        notice.addProperty("noticeState", state);
        if (state == 2) {
            return ok("已拒绝");
        }
        String from = str(notice, "fromId");
        if (friend(ex.store, me, from) == null) {
            for (String[] pair : new String[][]{{me, from}, {from, me}}) {
                JsonObject f = new JsonObject();
                f.addProperty("memberId", Integer.valueOf(pair[0]));
                f.addProperty("friendId", Integer.valueOf(pair[1]));
                ex.store.list("friends").add(f);
            }
        }
        return ok("已添加为好友");
    }

    private static JsonObject friend(Store store, String memberId, String friendId) {
        for (JsonObject f : store.list("friends")) {
            if (str(f, "memberId").equals(memberId) && str(f, "friendId").equals(friendId)) {
                return f;
            }
        }
        return null;
    }

    /** {friendId, nickName, headImage}: friendId is the member's chat user name. */
    private static JsonObject card(JsonObject u) {
        JsonObject c = new JsonObject();
        c.addProperty("friendId", str(u, "memberId"));
        c.addProperty("nickName", ActivityApi.name(u));
        c.addProperty("headImage", str(u, "headImage"));
        return c;
    }
}
