package standin;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Organisations: the tree, applying to join one, my organisations and quitting one. */
final class CharityApi extends Api {
    private static final String APPROVED = "审核通过";

    static void register(StandInServer s) {
        s.get(API + "/api/CharityInfo/TopCharity", ex -> {
            ex.user();
            return datas(groups(ex.store, "0", null));
        });
        s.get(API + "/api/CharityInfo/ChildCharity", ex -> {
            ex.user();
            if (ex.store.find("organisations", "ID", ex.param("parentID")) == null) {
                return fail("该组织不存在");
            }
            List<JsonObject> children = groups(ex.store, ex.param("parentID"), ex.param("type"));
            // 1: the group has children (listed), 2: it is a team to join.
            return children.isEmpty() ? result(2, "") : datas(children);
        });
        s.post(API + "/api/CharityInfoRelationShip/Apply", ex -> {
            String memberId = str(ex.user(), "memberId");
            JsonObject group = ex.store.find("organisations", "ID", ex.param("CharityID"));
            if (group == null) {
                return fail("该组织不存在");
            }
            String reason = ex.param("JoinReason");
            if (reason == null || reason.trim().isEmpty()) {
                return fail("请填写申请理由");
            }
            if (membership(ex.store, memberId, str(group, "ID")) != null) {
                return fail("您已申请加入该组织");
            }
            JsonObject row = new JsonObject();
            row.addProperty("ID", ex.store.nextId("memberships", "ID"));
            row.addProperty("AccountID", memberId);
            row.add("CharityID", group.get("ID"));
            row.addProperty("Type", ex.param("Type"));
            row.addProperty("JoinReason", reason.trim());
            row.addProperty("CheckResult", "待审核");
            row.addProperty("JoinAddDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            ex.store.list("memberships").add(row);
            return ok("申请已提交，请等待审核");
        });
        s.get(API + "/api/CharityInfo/MyCharity", ex -> {
            String memberId = str(ex.user(), "memberId");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : ex.store.list("memberships")) {
                if (str(row, "AccountID").equals(memberId)) {
                    JsonObject mine = pick(row, "ID", "AccountID", "CharityID", "Type", "JoinReason", "CheckResult", "JoinAddDate",
                            "CheckDate", "IsReceive");
                    mine.addProperty("GroupName", str(ex.store.find("organisations", "ID", str(row, "CharityID")), "GroupName"));
                    rows.add(mine);
                }
            }
            return datas(rows);
        });
        s.post(API + "/api/CharityInfoRelationShip/Quit", ex -> {
            String memberId = str(ex.user(), "memberId");
            JsonObject row = ex.store.find("memberships", "ID", ex.param("ID"));
            if (row == null || !str(row, "AccountID").equals(memberId)) {
                return fail("您没有加入该组织");
            }
            ex.store.list("memberships").remove(row);
            return ok("已退出组织");
        });
    }

    private static JsonObject membership(Store store, String memberId, String charityId) {
        for (JsonObject row : store.list("memberships")) {
            if (str(row, "AccountID").equals(memberId) && str(row, "CharityID").equals(charityId)) {
                return row;
            }
        }
        return null;
    }

    /** The groups under this parent (of this type when given), with their member and team counts. */
    private static List<JsonObject> groups(Store store, String parentId, String type) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject group : store.list("organisations")) {
            if (str(group, "ParentID").equals(parentId) && (type == null || type.isEmpty() || str(group, "Type").equals(type))) {
                JsonObject row = pick(group, "ID", "GroupName", "Type", "Logo", "ParentID", "ContactName", "ContactMobile");
                int members = 0, teams = 0;
                for (JsonObject m : store.list("memberships")) {
                    if (str(m, "CharityID").equals(str(group, "ID")) && APPROVED.equals(str(m, "CheckResult"))) {
                        members++;
                    }
                }
                for (JsonObject child : store.list("organisations")) {
                    if (str(child, "ParentID").equals(str(group, "ID"))) {
                        teams++;
                    }
                }
                row.addProperty("TotalCount", members);
                row.addProperty("WorkCount", teams);
                // 1 hides the team count in the app: a team has none.
                row.addProperty("HasNextParent", teams == 0 ? 1 : 0);
                rows.add(row);
            }
        }
        return rows;
    }
}
