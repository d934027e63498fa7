package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Daily sign-in, daily tasks, and the member's points, donation and service-time records. */
final class RecordApi extends Api {
    private static final String SIGN_TASK = "1";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static void register(StandInServer s) {
        s.get(API + "/api/Signed/HasSigned", ex -> {
            JsonObject user = ex.user();
            if (signedToday(ex.store, user)) {
                return result(2, "今天已签到");
            }
            JsonObject scores = new JsonObject();
            scores.addProperty("BaseScore", str(ex.store.find("tasks", "ID", SIGN_TASK), "baseScore"));
            scores.addProperty("UserScore", str(user, "integral"));
            return data(scores);
        });
        s.get(API + "/api/Signed/Sign", ex -> {
            JsonObject user = ex.user();
            if (signedToday(ex.store, user)) {
                return result(2, "今天已签到");
            }
            int score = ex.store.find("tasks", "ID", SIGN_TASK).get("baseScore").getAsInt();
            JsonObject point = new JsonObject();
            point.add("memberId", user.get("memberId"));
            point.addProperty("taskId", Integer.parseInt(SIGN_TASK));
            point.addProperty("score", score);
            point.addProperty("addTime", LocalDateTime.now().format(TIME));
            ex.store.list("points").add(point);
            user.addProperty("integral", user.get("integral").getAsInt() + score);
            return ok("签到成功，积分+" + score);
        });
        s.get(API + "/api/Signed/SignList", ex -> {
            String month = LocalDate.now().toString().substring(0, 8);
            List<String> days = new ArrayList<>();
            for (JsonObject point : mine(ex.store, "points", "addTime", ex.user())) {
                String date = str(point, "addTime");
                if (str(point, "taskId").equals(SIGN_TASK) && date.startsWith(month)) {
                    days.add(0, String.valueOf(Integer.parseInt(date.substring(8, 10))));
                }
            }
            JsonObject signs = new JsonObject();
            signs.addProperty("count", days.size());
            signs.add("recond", Exchange.GSON.toJsonTree(days));
            return data(signs);
        });
        s.get(API + "/api/Tasks/List", ex -> {
            JsonObject user = ex.userOrNull();
            List<JsonObject> tasks = new ArrayList<>();
            for (JsonObject task : ex.store.list("tasks")) {
                int times = task.get("times").getAsInt();
                int done = user == null ? 0 : doneToday(ex.store, user, str(task, "ID"));
                JsonObject row = pick(task, "ID", "taskName", "baseScore");
                row.addProperty("ratio", times > 1 ? Math.min(done, times) + "/" + times : "");
                row.addProperty("taskState", done >= times ? 2 : 1);
                tasks.add(row);
            }
            return datas(tasks);
        });
        s.get(API + "/api/TaskRecond/Pager", ex -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject point : mine(ex.store, "points", "addTime", ex.user())) {
                JsonObject row = pick(point, "score");
                row.addProperty("taskName", str(ex.store.find("tasks", "ID", str(point, "taskId")), "taskName"));
                row.addProperty("showDate", str(point, "addTime").substring(0, 10));
                rows.add(row);
            }
            return ex.page(rows);
        });
        s.get(API + "/api/DonationRecord/Pager", ex -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject donation : mine(ex.store, "donations", "donorDate", ex.user())) {
                JsonObject row = pick(donation, "donorDate", "donationMoney", "donativeItems");
                row.addProperty("showDonorDate", str(donation, "donorDate").substring(0, 10));
                rows.add(row);
            }
            return ex.page(rows);
        });
        s.get(API + "/api/ServiceRecond/Show", ex -> {
            Map<String, Integer> months = new LinkedHashMap<>();
            int total = 0;
            for (JsonObject service : mine(ex.store, "serviceRecords", "serviceDate", ex.user())) {
                int hours = service.get("hours").getAsInt();
                months.merge(str(service, "serviceDate").substring(0, 7), hours, Integer::sum);
                total += hours;
            }
            JsonArray records = new JsonArray();
            for (Map.Entry<String, Integer> month : months.entrySet()) {
                JsonObject record = new JsonObject();
                record.addProperty("year", month.getKey().substring(0, 4));
                record.addProperty("month", String.valueOf(Integer.parseInt(month.getKey().substring(5))));
                record.addProperty("time", month.getValue());
                records.add(record);
            }
            JsonObject show = new JsonObject();
            show.addProperty("totalTime", total);
            show.add("records", records);
            return data(show);
        });
        s.get(API + "/api/ServiceRecond/ServiceActivity", ex -> {
            String month = String.format("%04d-%02d", ex.intParam("year", 0), ex.intParam("month", 0));
            Map<String, JsonObject> rows = new LinkedHashMap<>();
            for (JsonObject service : mine(ex.store, "serviceRecords", "serviceDate", ex.user())) {
                if (!str(service, "serviceDate").startsWith(month)) {
                    continue;
                }
                String id = str(service, "activityID");
                JsonObject row = rows.get(id);
                if (row == null) {
                    JsonObject activity = ex.store.find("activities", "id", id);
                    row = pick(activity, "title", "startTime", "endTime");
                    row.addProperty("activityTime", Duration.between(LocalDateTime.parse(str(activity, "startTime"), TIME),
                            LocalDateTime.parse(str(activity, "endTime"), TIME)).toHours());
                    row.addProperty("myActivityTime", 0);
                    row.addProperty("activityID", id);
                    rows.put(id, row);
                }
                row.addProperty("myActivityTime", row.get("myActivityTime").getAsInt() + service.get("hours").getAsInt());
            }
            return datas(rows.values());
        });
    }

    /** The member's rows of the table, newest first by the date field. */
    private static List<JsonObject> mine(Store store, String table, String dateKey, JsonObject user) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : store.list(table)) {
            if (str(row, "memberId").equals(str(user, "memberId"))) {
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparing((JsonObject row) -> str(row, dateKey)).reversed());
        return rows;
    }

    private static int doneToday(Store store, JsonObject user, String taskId) {
        String today = LocalDate.now().toString();
        int done = 0;
        for (JsonObject point : mine(store, "points", "addTime", user)) {
            if (str(point, "taskId").equals(taskId) && str(point, "addTime").startsWith(today)) {
                done++;
            }
        }
        return done;
    }

    private static boolean signedToday(Store store, JsonObject user) {
        return doneToday(store, user, SIGN_TASK) > 0;
    }
}
