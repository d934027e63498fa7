package standin;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.nutz.lang.Strings;

/** The member area: feedback, and the courier number of a claimed wish. */
final class MemberApi extends Api {

    static void register(StandInServer s) {
        s.post(API + "/api/WebsiteFeedBack/AddWebsiteFeedBack", ex -> {
            String content = ex.param("Content");
            if (Strings.isBlank(content)) {
                return fail("请输入您的意见和建议");
            }
            JsonObject user = ex.userOrNull();
            JsonObject feedback = new JsonObject();
            feedback.addProperty("memberId", user == null ? "" : str(user, "memberId"));
            feedback.addProperty("content", content.trim());
            feedback.addProperty("addTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            ex.store.list("feedback").add(feedback);
            return ok("感谢您的意见和建议");
        });
        s.get(API + "/api/MicroWish/GetCourierNumber", ex -> {
            JsonObject wish = myWish(ex);
            return wish == null ? fail("没有认领该心愿") : data(pick(wish, "courierNumber"));
        });
        s.post(API + "/api/MicroWish/Authentication", ex -> {
            JsonObject wish = myWish(ex);
            String number = ex.param("courierNumber");
            if (wish == null) {
                return fail("没有认领该心愿");
            }
            if (Strings.isBlank(number)) {
                return fail("请输入快递单号");
            }
            wish.addProperty("courierNumber", number.trim());
            return ok("提交成功");
        });
    }

    /** The wish of the wishID parameter when the signed-in user claimed it, else null. */
    private static JsonObject myWish(Exchange ex) {
        JsonObject user = ex.user();
        JsonObject wish = ex.store.find("wishes", "id", ex.param("wishID"));
        return wish != null && str(wish, "receiverId").equals(str(user, "memberId")) ? wish : null;
    }
}
