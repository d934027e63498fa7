package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.nutz.lang.Strings;

/** The signed-in member's volunteer status (1 certified, 2 in review, 3 not yet), application and data. */
final class VolunteerApi extends Api {
    private static final String[][] FIELDS = {{"name", "姓名"}, {"birthday", "出生日期"}, {"gender", "性别"},
            {"nation", "民族"}, {"residence", "居住区域"}, {"mobile", "手机号码"}, {"highestEducation", "最高学历"},
            {"serviceArea", "服务区域"}, {"speciality", "个人特长"}};
    private static final String[] PHOTOS = {"bareheaded", "positive", "back"};

    static void register(StandInServer s) {
        s.get(API + "/api/VolunteerInfo/BasicInfo", ex -> {
            JsonObject v = volunteer(ex);
            return state(v) == 1 ? data(described(ex.store, v)) : status(v);
        });
        s.get(API + "/api/VolunteerInfo/CheckVolunteer", ex -> status(volunteer(ex)));
        s.post(API + "/api/VolunteerInfo/SetVolunteerInfo", ex -> {
            JsonObject user = ex.user();
            if (volunteer(ex) != null) {
                return fail("志愿者资料已提交");
            }
            String missing = missing(ex);
            if (missing == null && Strings.isBlank(ex.param("CertificateNo"))) {
                missing = "请填写证件号码";
            }
            for (int i = 0; missing == null && i < PHOTOS.length; i++) {
                if (ex.file(PHOTOS[i]) == null) {
                    missing = "请上传证件照片";
                }
            }
            if (missing != null) {
                return fail(missing);
            }
            JsonObject v = new JsonObject();
            v.addProperty("memberId", str(user, "memberId"));
            v.addProperty("state", 2);
            copy(ex, v);
            String type = ex.param("certificateType");
            v.addProperty("certificateType", Strings.isBlank(type) ? "1" : type);
            v.addProperty("certificateNo", ex.param("CertificateNo").trim());
            for (String photo : PHOTOS) {
                v.addProperty(photo, ex.store.saveFile(ex.file(photo).data));
            }
            v.addProperty("certificateUrl", str(v, "positive"));
            ex.store.list("volunteers").add(v);
            return ok("");
        });
        s.post(API + "/api/VolunteerInfo/UpdateVolunteerInfo", ex -> {
            JsonObject v = volunteer(ex);
            if (state(v) != 1) {
                return fail("尚未通过实名认证");
            }
            String missing = missing(ex);
            if (missing != null) {
                return fail(missing);
            }
            copy(ex, v);
            return ok("修改成功");
        });
    }

    private static JsonObject volunteer(Exchange ex) {
        return ex.store.find("volunteers", "memberId", str(ex.user(), "memberId"));
    }

    private static int state(JsonObject v) {
        return v == null ? 3 : v.get("state").getAsInt();
    }

    private static JsonObject status(JsonObject v) {
        int state = state(v);
        return result(state, state == 1 ? "已认证" : state == 2 ? "认证中" : "未认证");
    }

    /** "请填写<label>" for the first blank field, or null. */
    private static String missing(Exchange ex) {
        for (String[] field : FIELDS) {
            if (Strings.isBlank(ex.param(field[0]))) {
                return "请填写" + field[1];
            }
        }
        return null;
    }

    private static void copy(Exchange ex, JsonObject v) {
        for (String[] field : FIELDS) {
            v.addProperty(field[0], ex.param(field[0]).trim());
        }
    }

    /** The record with the names of its keys and area codes. */
    private static JsonObject described(Store store, JsonObject v) {
        JsonObject info = pick(v, "name", "birthday", "gender", "nation", "residence", "mobile", "highestEducation",
                "serviceArea", "speciality", "certificateType", "certificateNo", "certificateUrl");
        String[][] named = {{"gender", "GenderType"}, {"nation", "NationType"},
                {"highestEducation", "EducationBackground"}, {"speciality", "SpecialityType"}};
        for (String[] n : named) {
            String name = "";
            for (JsonElement item : MetaApi.category(store, n[1])) {
                if (str(item.getAsJsonObject(), "Key").equals(str(v, n[0]))) {
                    name = str(item.getAsJsonObject(), "Value");
                }
            }
            info.addProperty(n[0] + "Name", name);
        }
        info.addProperty("residenceName", areaName(store.list("areas"), str(v, "residence")));
        info.addProperty("serviceAreaName", areaName(store.list("areas"), str(v, "serviceArea")));
        return info;
    }

    /** "province city county" down to the area of this code, or "" when there is none. */
    private static String areaName(Iterable<? extends JsonElement> areas, String code) {
        for (JsonElement e : areas) {
            JsonObject area = e.getAsJsonObject();
            if (str(area, "Code").equals(code)) {
                return str(area, "Name");
            }
            if (area.has("Provinces")) {
                String below = areaName(area.getAsJsonArray("Provinces"), code);
                if (!below.isEmpty()) {
                    return str(area, "Name") + " " + below;
                }
            }
        }
        return "";
    }
}
