package standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** News by type, and crowdfunding projects: the list by state, mine, and one with its progress and supporters. */
final class NewsApi extends Api {
    private static final String[] PROJECT = {"id", "title", "introduction", "crowdfundingState", "crowdfundingStateName",
            "crowdFundingTypeName", "crowdFundingUrl", "alreadyRaiseMoney", "targetMoney", "surplusDays", "completeness"};

    static void register(StandInServer s) {
        s.get(API + "/api/News/NewsList", ex -> {
            String type = ex.param("typeId");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject news : ex.store.list("news")) {
                if (type == null || type.isEmpty() || str(news, "typeId").equals(type)) {
                    rows.add(pick(news, "id", "typeId", "typeName", "title", "content", "pv", "likeClick", "addTime", "newsLink", "imagePath"));
                }
            }
            rows.sort(Comparator.comparing((JsonObject row) -> str(row, "addTime")).reversed());
            return ex.page(rows);
        });
        s.get(API + "/api/CrowdFunding/CrowdFundingList", ex -> {
            String state = ex.param("crowdfundingState");
            boolean all = state == null || state.isEmpty() || "0".equals(state);
            return ex.page(projects(ex.store, "crowdfundingState", all ? null : state));
        });
        s.get(API + "/api/CrowdFunding/MyCrowdFunding", ex -> ex.page(projects(ex.store, "ownerId", str(ex.user(), "memberId"))));
        s.get(API + "/api/CrowdFunding/CrowdFundingInfo", ex -> {
            JsonObject project = ex.store.find("crowdfunding", "id", ex.param("id"));
            if (project == null) {
                return fail("该众筹项目不存在");
            }
            JsonObject info = pick(project, PROJECT);
            info.add("CrowdFundingProgress", project.get("CrowdFundingProgress").deepCopy());
            info.add("CrowdFundingSupporters", project.get("CrowdFundingSupporters").deepCopy());
            return data(info);
        });
    }

    /** The projects, newest first; with a value only those whose key has it. */
    private static List<JsonObject> projects(Store store, String key, String value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject project : store.list("crowdfunding")) {
            if (value == null || str(project, key).equals(value)) {
                rows.add(pick(project, PROJECT));
            }
        }
        rows.sort(Comparator.comparingInt((JsonObject row) -> row.get("id").getAsInt()).reversed());
        return rows;
    }
}
