package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.imageio.ImageIO;

import org.nutz.lang.Strings;

/** The signed-in user's profile, its updates and avatar, and the member code image. */
final class UserApi extends Api {

    static void register(StandInServer s) {
        s.get(API + "/api/UserInfo/BasicInfo", ex -> {
            JsonObject user = ex.user();
            JsonObject info = pick(user, "memberId", "nickName", "headImage", "likeCount", "integral", "donation",
                    "serviceTime", "realName");
            info.addProperty("tel", str(user, "telephone"));
            return data(info);
        });
        s.get(API + "/api/UserInfo/DetailedInfo", ex -> data(pick(ex.user(), "nickName", "realName", "gender",
                "birthday", "address", "telephone", "headImage")));
        String[][] updates = {{"NickName", "nickName"}, {"RealName", "realName"}, {"Gender", "gender"},
                {"Birthday", "birthday"}, {"Telephone", "telephone"}, {"Address", "address"}};
        for (String[] update : updates) {
            s.put(API + "/api/UserInfo/Update" + update[0], ex -> update(ex, update[1]));
        }
        s.post(API + "/api/UserInfo/UpdateAvatar", ex -> {
            JsonObject user = ex.user();
            Exchange.Part image = ex.file("image");
            if (image == null) {
                return fail("请选择头像图片");
            }
            user.addProperty("headImage", ex.store.saveFile(image.data));
            JsonObject reply = ok("修改成功");
            reply.add("body", pick(user, "headImage"));
            return reply;
        });
        s.get(API + "/api/VolunteerInfo/GetCodePic", UserApi::codePic);
    }

    /** PUT Update<X>?value=<v>: sets one profile field of the signed-in user. */
    private static JsonElement update(Exchange ex, String field) {
        JsonObject user = ex.user();
        String value = ex.param("value");
        if (Strings.isBlank(value)) {
            return fail("请输入");
        }
        if (field.equals("gender") && !MetaApi.hasKey(ex.store, "GenderType", value)) {
            return fail("性别不正确");
        }
        user.addProperty(field, value.trim());
        return ok("修改成功");
    }

    /** A PNG of 16x16 modules drawn from the bits of a digest of the member id. */
    private static JsonElement codePic(Exchange ex) throws Exception {
        JsonObject user = ex.store.find("users", "memberId", ex.param("userID"));
        if (user == null) {
            ex.send(404, "text/plain", "no such member".getBytes(StandardCharsets.UTF_8));
            return null;
        }
        byte[] bits = MessageDigest.getInstance("SHA-256").digest(("member:" + str(user, "memberId")).getBytes(StandardCharsets.UTF_8));
        int scale = 8;
        int side = 20 * scale;
        BufferedImage image = new BufferedImage(side, side, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                int mx = x / scale - 2;
                int my = y / scale - 2;
                int bit = my * 16 + mx;
                boolean dark = mx >= 0 && mx < 16 && my >= 0 && my < 16 && (bits[bit / 8] >> (bit % 8) & 1) == 1;
                image.setRGB(x, y, dark ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        ex.send(200, "image/png", png.toByteArray());
        return null;
    }
}
