package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Activities: filter lists, browsing, detail, applying, my activities and signing in; publishing and
 * managing mine; contributions.
 */
final class ActivityApi extends Api {
    private static final String[] CARD = {"id", "title", "activityStateID", "activityState", "accountName", "accountHeadImage",
            "activityType", "activityServeMode", "startTime", "endTime", "showDate", "address", "areaName", "jd", "wd",
            "browseNumber", "joinNumber", "neededPeopleNumber", "alreadySignCount"};
    private static final String[] DETAIL = {"id", "title", "activityStateID", "activityState", "browseNumber", "entryMode",
            "accountName", "accountHeadImage", "addDate", "startTime", "endTime", "registrationDeadline", "address", "areaName",
            "volunteerSafeguard", "description", "activityType", "activityTypeID", "activityServeMode", "serveModeID",
            "neededPeopleNumber", "planServeNumber", "serveObject", "joinNumber", "alreadySignCount", "jd", "wd"};
    private static final DateTimeFormatter SENT = DateTimeFormatter.ofPattern("y-M-d H:m[:s]");
    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static void register(StandInServer s) {
        s.get(API + "/api/Activity/ActivityState", ex -> datas(MetaApi.category(ex.store, "ActivityState")));
        s.get(API + "/api/Activity/ActivityClassification", ex -> datas(MetaApi.category(ex.store, "ActivityClassification")));
        s.get(API + "/api/SimplemetaData/GetActivityTime", ex -> datas(MetaApi.category(ex.store, "ActivityTime")));
        s.get(API + "/api/Activity/ActivityServeMode", ex -> datas(MetaApi.category(ex.store, "ActivityServeMode")));
        s.get(API + "/api/Activity/ActivityList", ex -> ex.page(cards(ex, false)));
        s.get(API + "/api/Activity/MyJoinActivity", ex -> ex.page(cards(ex, true)));
        s.get(API + "/api/Activity/ActivityInfo", ActivityApi::info);
        s.post(API + "/api/Activity/ActivityApply", ActivityApi::apply);
        s.post(API + "/api/Activity/ActivityCancelApply", ActivityApi::cancelApply);
        s.get(API + "/api/Activity/SelfVolunteerSign", ActivityApi::selfSign);
        s.post(API + "/api/Activity/PublishActivity", ActivityApi::publish);
        s.post(API + "/api/Activity/ModificationActivity", ActivityApi::modify);
        s.get(API + "/api/Activity/MyPublishActivity", ActivityApi::published);
        s.post(API + "/api/Activity/CancelActivity", ActivityApi::cancel);
        s.post(API + "/api/Activity/StopActivity", ActivityApi::stop);
        s.get(API + "/api/Activity/NoSignVolunteer", ActivityApi::notSigned);
        s.post(API + "/api/Activity/VolunteerSign", ActivityApi::volunteerSign);
        s.post(API + "/api/Activity/ActivitySubmission", ActivityApi::submit);
        s.post(API + "/api/Activity/ModificationSubmission", ActivityApi::modifySubmission);
        s.get(API + "/api/Activity/MySubmission", ActivityApi::mySubmissions);
    }

    /** Published activities (states 1-3), newest first, filtered; mine: only those I applied to. */
    private static List<JsonObject> cards(Exchange ex, boolean mine) {
        JsonObject user = mine ? ex.user() : ex.userOrNull();
        String state = ex.param("activityState");
        String type = ex.param("activityType");
        String time = ex.param("activityTime");
        String mode = ex.param("serveMode");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : ex.store.list("activities")) {
            String stateId = str(a, "activityStateID");
            if (!"1".equals(stateId) && !"2".equals(stateId) && !"3".equals(stateId)
                    || mine && !has(a, "participants", user)
                    || !blank(state) && !state.equals(stateId)
                    || !blank(type) && !type.equals(str(a, "activityTypeID"))
                    || !blank(mode) && !mode.equals(str(a, "serveModeID"))
                    || !blank(time) && !time.equals(weekend(str(a, "startTime")) ? "2" : "1")) {
                continue;
            }
            JsonObject card = pick(a, CARD);
            card.addProperty("isJoin", has(a, "participants", user));
            card.addProperty("hasSign", has(a, "signers", user) ? "1" : "0");
            rows.add(0, card);
        }
        return rows;
    }

    private static JsonElement info(Exchange ex) {
        JsonObject a = ex.store.find("activities", "id", ex.param("activityId"));
        if (a == null) {
            return fail("活动不存在");
        }
        a.addProperty("browseNumber", a.get("browseNumber").getAsInt() + 1);
        JsonObject user = ex.userOrNull();
        JsonObject data = pick(a, DETAIL);
        data.addProperty("isJoin", has(a, "participants", user));
        data.addProperty("hasSign", has(a, "signers", user) ? "1" : "0");
        JsonArray participators = new JsonArray();
        for (JsonElement id : a.getAsJsonArray("participants")) {
            JsonObject member = ex.store.find("users", "memberId", id.getAsString());
            JsonObject p = pick(member, "memberId", "headImage");
            p.addProperty("accountName", name(member));
            participators.add(p);
        }
        data.add("participators", participators);
        return data(data);
    }

    private static JsonElement apply(Exchange ex) {
        JsonObject user = ex.user();
        JsonObject a = ex.store.find("activities", "id", ex.param("activityId"));
        if (a == null) {
            return fail("活动不存在");
        }
        if (!"1".equals(str(a, "activityStateID"))) {
            return fail("活动不在招募中，不能报名");
        }
        if (has(a, "participants", user)) {
            return fail("您已报名该活动");
        }
        if (a.get("joinNumber").getAsInt() >= a.get("neededPeopleNumber").getAsInt()) {
            return fail("报名人数已满");
        }
        a.getAsJsonArray("participants").add(user.get("memberId"));
        a.addProperty("joinNumber", a.get("joinNumber").getAsInt() + 1);
        return ok("报名成功");
    }

    private static JsonElement cancelApply(Exchange ex) {
        JsonObject user = ex.user();
        JsonObject a = ex.store.find("activities", "id", ex.param("activityId"));
        if (a == null || !has(a, "participants", user)) {
            return fail("您未报名该活动");
        }
        if (!"1".equals(str(a, "activityStateID"))) {
            return fail("活动已开始，不能取消报名");
        }
        a.getAsJsonArray("participants").remove(user.get("memberId"));
        a.addProperty("joinNumber", a.get("joinNumber").getAsInt() - 1);
        return ok("已取消报名");
    }

    private static JsonElement selfSign(Exchange ex) {
        JsonObject user = ex.user();
        JsonObject a = ex.store.find("activities", "id", ex.param("activityId"));
        if (a == null || !has(a, "participants", user)) {
            return fail("您未报名该活动");
        }
        if (!"2".equals(str(a, "activityStateID"))) {
            return fail("活动不在开展中，不能签到");
        }
        if (has(a, "signers", user)) {
            return fail("您已签到");
        }
        if (!a.has("signers")) {
            a.add("signers", new JsonArray());
        }
        a.getAsJsonArray("signers").add(user.get("memberId"));
        a.addProperty("alreadySignCount", a.get("alreadySignCount").getAsInt() + 1);
        return ok("签到成功");
    }

    private static JsonElement publish(Exchange ex) {
        JsonObject user = ex.user();
        JsonObject a = new JsonObject();
        String error = fill(ex, a);
        if (error != null) {
            return fail(error);
        }
        a.addProperty("id", ex.store.nextId("activities", "id"));
        state(a, "4", "待审核");
        a.add("publisherId", user.get("memberId"));
        a.addProperty("accountName", name(user));
        a.addProperty("accountHeadImage", str(user, "headImage"));
        a.addProperty("addDate", LocalDateTime.now().format(SHOWN));
        a.addProperty("areaName", "");
        a.addProperty("entryMode", "公开招募");
        a.addProperty("browseNumber", 0);
        a.addProperty("joinNumber", 0);
        a.addProperty("alreadySignCount", 0);
        a.add("participants", new JsonArray());
        ex.store.list("activities").add(a);
        return ok("");
    }

    private static JsonElement modify(Exchange ex) {
        JsonObject a = own(ex, ex.param("Id"));
        if (a == null) {
            return fail("活动不存在");
        }
        if (!"1".equals(str(a, "activityStateID")) && !"4".equals(str(a, "activityStateID"))) {
            return fail("活动已开始，不能修改");
        }
        String error = fill(ex, a);
        return error == null ? ok("") : fail(error);
    }

    /** Sets the posted fields on the activity when all are right; returns what is wrong, or null. */
    private static String fill(Exchange ex, JsonObject a) {
        String type = value(ex.store, "ActivityClassification", ex.param("ActivityTypeId"));
        String mode = value(ex.store, "ActivityServeMode", ex.param("ServeModeID"));
        LocalDateTime start = time(ex.param("StartTime"));
        LocalDateTime end = time(ex.param("EndTime"));
        LocalDateTime deadline = time(ex.param("RegistrationDeadline"));
        if (blank(ex.param("Title"))) {
            return "请输入活动标题";
        }
        if (type == null || mode == null) {
            return "请选择活动类型和服务方式";
        }
        if (start == null || end == null || deadline == null) {
            return "请选择活动时间";
        }
        try {
            Double.parseDouble(ex.param("JD"));
            Double.parseDouble(ex.param("WD"));
        } catch (NullPointerException | NumberFormatException e) {
            return "请选择活动区域";
        }
        a.addProperty("title", text(ex, "Title"));
        a.addProperty("activityTypeID", ex.param("ActivityTypeId"));
        a.addProperty("activityType", type);
        a.addProperty("serveModeID", ex.param("ServeModeID"));
        a.addProperty("activityServeMode", mode);
        a.addProperty("startTime", start.format(SHOWN));
        a.addProperty("endTime", end.format(SHOWN));
        a.addProperty("registrationDeadline", deadline.format(SHOWN));
        a.addProperty("showDate", start.toLocalDate().toString());
        a.addProperty("neededPeopleNumber", ex.intParam("NeededPeopleNumber", 0));
        a.addProperty("planServeNumber", ex.intParam("PlanServeNumber", 0));
        a.addProperty("serveObject", text(ex, "ServeObject"));
        a.addProperty("address", text(ex, "Address"));
        a.addProperty("jd", text(ex, "JD"));
        a.addProperty("wd", text(ex, "WD"));
        a.addProperty("volunteerSafeguard", text(ex, "VolunteerSafeguard"));
        a.addProperty("description", text(ex, "Description"));
        return null;
    }

    private static JsonElement published(Exchange ex) {
        JsonObject user = ex.user();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : ex.store.list("activities")) {
            if (a.get("publisherId").equals(user.get("memberId"))) {
                rows.add(0, pick(a, CARD));
            }
        }
        return ex.page(rows);
    }

    private static JsonElement cancel(Exchange ex) {
        JsonObject a = own(ex, ex.param("activityId"));
        if (a == null) {
            return fail("活动不存在");
        }
        if (blank(ex.param("failReason"))) {
            return fail("请输入取消原因");
        }
        if (!"1".equals(str(a, "activityStateID"))) {
            return fail("活动不在招募中，不能取消");
        }
        state(a, "5", "已取消");
        a.addProperty("failReason", text(ex, "failReason"));
        return ok("活动已取消");
    }

    private static JsonElement stop(Exchange ex) {
        JsonObject a = own(ex, ex.param("activityId"));
        if (a == null || !"2".equals(str(a, "activityStateID"))) {
            return fail("活动不在开展中");
        }
        state(a, "3", "已结束");
        return ok("活动已结束");
    }

    private static JsonElement notSigned(Exchange ex) {
        JsonObject a = own(ex, ex.param("activityId"));
        if (a == null) {
            return fail("活动不存在");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement id : a.getAsJsonArray("participants")) {
            JsonObject member = ex.store.find("users", "memberId", id.getAsString());
            if (!has(a, "signers", member)) {
                JsonObject row = new JsonObject();
                row.addProperty("accountName", name(member));
                row.addProperty("accountHeadImage", str(member, "headImage"));
                rows.add(row);
            }
        }
        return datas(rows);
    }

    /** The organiser signs in a participant by the serial number of the member code, the member id. */
    private static JsonElement volunteerSign(Exchange ex) {
        JsonObject a = own(ex, ex.param("activityId"));
        if (a == null || !"2".equals(str(a, "activityStateID"))) {
            return fail("活动不在开展中，不能签到");
        }
        JsonObject member = ex.store.find("users", "memberId", text(ex, "serialNumber"));
        if (!has(a, "participants", member)) {
            return fail("该志愿者未报名本活动");
        }
        if (has(a, "signers", member)) {
            return fail("该志愿者已签到");
        }
        if (!a.has("signers")) {
            a.add("signers", new JsonArray());
        }
        a.getAsJsonArray("signers").add(member.get("memberId"));
        a.addProperty("alreadySignCount", a.get("alreadySignCount").getAsInt() + 1);
        return ok(name(member) + "签到成功");
    }

    private static JsonElement submit(Exchange ex) {
        JsonObject user = ex.user();
        if (blank(ex.param("ConsultingTitle"))) {
            return fail("请输入标题");
        }
        JsonObject s = new JsonObject();
        s.addProperty("id", ex.store.nextId("submissions", "id"));
        s.add("memberId", user.get("memberId"));
        s.addProperty("imageUrl", "");
        fillSubmission(ex, s);
        ex.store.list("submissions").add(s);
        return ok("");
    }

    private static JsonElement modifySubmission(Exchange ex) {
        JsonObject s = ex.store.find("submissions", "id", text(ex, "id"));
        if (s == null || !s.get("memberId").equals(ex.user().get("memberId"))) {
            return fail("投稿不存在");
        }
        if ("1".equals(str(s, "state"))) {
            return fail("投稿已通过审核，不能修改");
        }
        if (blank(ex.param("ConsultingTitle"))) {
            return fail("请输入标题");
        }
        fillSubmission(ex, s);
        return ok("");
    }

    /** Title, subtitle, text and the first image part; the submission goes (back) to review. */
    private static void fillSubmission(Exchange ex, JsonObject s) {
        s.addProperty("consultingTitle", text(ex, "ConsultingTitle"));
        s.addProperty("subTitle", text(ex, "SubTitle"));
        s.addProperty("detailed", text(ex, "Detailed"));
        Exchange.Part image = ex.file("image");
        if (image != null) {
            s.addProperty("imageUrl", ex.store.saveFile(image.data));
        }
        s.addProperty("state", "0");
        s.addProperty("failReason", "");
    }

    private static JsonElement mySubmissions(Exchange ex) {
        JsonObject user = ex.user();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : ex.store.list("submissions")) {
            if (s.get("memberId").equals(user.get("memberId"))) {
                rows.add(0, pick(s, "id", "consultingTitle", "subTitle", "detailed", "imageUrl", "state", "failReason"));
            }
        }
        return datas(rows);
    }

    /** The activity of this id published by the signed-in user, or null. */
    private static JsonObject own(Exchange ex, String id) {
        JsonObject a = ex.store.find("activities", "id", id);
        return a != null && a.get("publisherId").equals(ex.user().get("memberId")) ? a : null;
    }

    private static void state(JsonObject a, String id, String name) {
        a.addProperty("activityStateID", id);
        a.addProperty("activityState", name);
    }

    /** The Value of this Key in the category, or null. */
    private static String value(Store store, String category, String key) {
        for (JsonElement item : MetaApi.category(store, category)) {
            if (str(item.getAsJsonObject(), "Key").equals(key)) {
                return str(item.getAsJsonObject(), "Value");
            }
        }
        return null;
    }

    /** "yyyy-M-d H:m" as the form shows it, or the stored "yyyy-MM-dd HH:mm:ss"; null if neither. */
    private static LocalDateTime time(String text) {
        try {
            return LocalDateTime.parse(text.trim(), SENT);
        } catch (NullPointerException | DateTimeParseException e) {
            return null;
        }
    }

    private static String text(Exchange ex, String name) {
        String value = ex.param(name);
        return value == null ? "" : value.trim();
    }

    /** Whether the user's memberId is in the activity's list of member ids. */
    static boolean has(JsonObject activity, String list, JsonObject user) {
        return user != null && activity.has(list) && activity.getAsJsonArray(list).contains(user.get("memberId"));
    }

    static String name(JsonObject member) {
        String nick = str(member, "nickName");
        return nick.isEmpty() ? str(member, "realName") : nick;
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** Whether the date of "yyyy-MM-dd ..." falls on a Saturday or Sunday. */
    private static boolean weekend(String time) {
        DayOfWeek day = LocalDate.parse(time.substring(0, 10)).getDayOfWeek();
        return day == DayOfWeek.SATURDAY || day == DayOfWeek.SUNDAY;
    }
}
