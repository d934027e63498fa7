package standin;

import com.google.gson.JsonObject;

import java.util.UUID;

/** The signed-in member's chat account. */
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
    }
}
