package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Families in need (困难群众): the filtered list and the detail tabs of one family. */
final class FamilyApi extends Api {

    static void register(StandInServer s) {
        StandInServer.Handler search = ex -> {
            List<JsonObject> rows = new ArrayList<>();
            int from = ex.intParam("StartAge", 1);
            int to = ex.intParam("EndAge", 119);
            for (JsonObject family : ex.store.list("families")) {
                int age = Integer.parseInt(str(family, "age"));
                if (matches(ex, "Gender", family, "gender") && age >= from && age <= to && matches(ex, "Address", family, "address")
                        && matches(ex, "PoorType", family, "poorType") && matches(ex, "PoorReason", family, "poorReason")) {
                    rows.add(pick(family, "id", "name", "photoMain", "poorReason", "address", "gender", "age", "tag"));
                }
            }
            return ex.page(rows);
        };
        s.get(API + "/api/PovertyFamily/SearchPager", search);
        s.post(API + "/api/PovertyFamily/SearchPager", search);
        s.get(API + "/api/PovertyFamily/PersonalData", ex -> {
            JsonObject family = family(ex);
            if (family == null) {
                return fail("没有该困难群众");
            }
            family.addProperty("pv", family.get("pv").getAsInt() + 1);
            return data(pick(family, "photoMain", "name", "intro", "age", "gender", "pv", "salvationCount", "salvationMoney",
                    "idNumber", "birthDay", "disabilityCardNo", "haveLabor", "healthStatus", "poorType", "workUnit", "telphone",
                    "address", "maritalStatus", "poorReason", "addTime"));
        });
        s.get(API + "/api/PovertyFamily/FamilyData", ex -> {
            JsonObject family = family(ex);
            if (family == null) {
                return fail("没有该困难群众");
            }
            JsonObject data = new JsonObject();
            data.add("family", pick(family.getAsJsonObject("family"), "householderName", "bankAccountName", "openingBank",
                    "bankAccount", "landRevenue", "workingIncome", "houseProperty", "insuredCardID", "farmingIncome", "alimony",
                    "cars", "fundingLow", "address"));
            data.add("member", rows(family, "member", "name", "age", "gender", "idNumber", "relationship", "birthDay", "haveLabor",
                    "disabilityCardNo", "healthStatus", "poorType", "workUnit", "salvationCount", "maritalStatus", "poorReason",
                    "addTime", "salvationMoney", "telphone", "address"));
            data.add("other", rows(family, "other", "name", "age", "gender", "idNumber", "birthDay", "relationship", "landRevenue",
                    "workingIncome", "farmingIncome", "workUnit", "address"));
            return data(data);
        });
        s.get(API + "/api/PovertyFamily/DetailIntro", ex -> {
            JsonObject family = family(ex);
            return family == null ? fail("没有该困难群众") : data(pick(family, "memberIntro"));
        });
    }

    private static JsonObject family(Exchange ex) {
        return ex.store.find("families", "id", ex.param("id"));
    }

    /** The family's list of people with every key the app reads ("" when not on record). */
    private static JsonArray rows(JsonObject family, String list, String... keys) {
        JsonArray rows = new JsonArray();
        for (JsonElement row : family.getAsJsonArray(list)) {
            rows.add(pick(row.getAsJsonObject(), keys));
        }
        return rows;
    }

    /** A blank filter matches all; else the value holds it (a town within the address). */
    private static boolean matches(Exchange ex, String param, JsonObject family, String key) {
        String filter = ex.param(param);
        return filter == null || filter.trim().isEmpty() || str(family, key).contains(filter.trim());
    }
}
