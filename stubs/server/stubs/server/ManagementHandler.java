/*
 * Serves the team-management routes by reading and changing rows of the shared Server's tables in
 * place, answering each request with a JSON object. Membership is the hub: teamOf goes from a user
 * to their teamMembers row and then to the teams row. join and leave keep that row in step with
 * the user's userRole, team_name and teamState profile fields. Join requests move through
 * teamApplies, where lastApply takes the latest matching row in table order. The assignments,
 * schedules and demands tables hold orders handed out, progress reports and the demand tabs.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static stubs.server.Server.dbl;
import static stubs.server.Server.error;
import static stubs.server.Server.errorErrno;
import static stubs.server.Server.name;
import static stubs.server.Server.num;
import static stubs.server.Server.obj;
import static stubs.server.Server.ok;
import static stubs.server.Server.okErrno;
import static stubs.server.Server.str;

/**
 * Endpoints of the management part: teams and their members, join requests, order assignment,
 * progress reports and the demand list. Tables: "teams" {teamId, creatorId, teamName, ... the
 * TeamDetailNetBean fields}, "teamMembers" {applyForId, teamId, applicant (user id), roleId
 * (0 boss, 1 captain, 2 member), positionName, switchFlag, reserveOrderFlag},
 * "teamApplies" {applyForId, teamId, applicant, state (1 applying, 2 agreed, 3 refused)},
 * "assignments" {orderNumber, userId, teamId (the ids sent), userOrderType, type},
 * "schedules" (ShowReportProgressNetBean fields plus scheduleId, flyUserId, teamId, reportDate),
 * "demands" (DemandBean.DemandEntity items, with userId). Users' profiles get userRole,
 * team_name and teamState (0 no team, 1 applying, 2 member).
 */
public class ManagementHandler implements Server.Part {

    private static final String TEAM = "/reapersupply/api/team/";
    private static final String ORDER = "/reapersupply/api/order/";
    private static final List<String> ROLES = Arrays.asList("队长", "队员");
    private Server s;

    @Override
    public void register(Server s) {
        this.s = s;
        s.on(TEAM + "createFlyUserTeam", this::createTeam);
        s.on(TEAM + "getTeamList", r -> teamList(r.user()));
        s.on(TEAM + "userTeamQuery", r -> {
            JsonObject t = teamOf(r.user());
            if (t == null) {
                return ok(obj());
            }
            Server.User boss = s.users.get(str(t, "creatorId"));
            return ok(obj("userTeam", obj("liableName", name(boss), "teamName", str(t, "teamName"), "phone", Long.parseLong(boss.phone))));
        });
        s.on(TEAM + "getTeamManageInfo", r -> {
            JsonObject t = teamOf(r.user());
            return ok(t != null ? t : obj("liableName", r.user().get("liable_name")));
        });
        s.on(TEAM + "teamDetailQuery", r -> {
            JsonObject t = teamOf(r.user());
            return t == null ? error(600201, "您还没有团队") : ok(t);
        });
        s.on(TEAM + "updateFlyUserTeamInfo", r -> {
            JsonObject t = teamOf(r.user());
            if (t == null) {
                return error(600201, "您还没有团队");
            }
            r.params.forEach((k, v) -> {
                if (!v.isEmpty() && !k.equals("token") && !k.equals("teamId") && !k.equals("creatorId")) {
                    t.addProperty(k, v);
                }
            });
            for (JsonObject m : members(str(t, "teamId"))) {
                s.users.get(str(m, "applicant")).set("team_name", str(t, "teamName"));
            }
            return obj("errorCode", 0, "info", "修改成功");
        });
        s.on(TEAM + "getFlyUserTeamInfo", r -> {
            Server.User u = r.user();
            JsonObject t = teamOf(u);
            return ok(obj("groupId", t == null ? "" : str(t, "teamId"), "userRole", Integer.parseInt(role(u)), "userType", "1"));
        });
        s.on(TEAM + "dismissFlyUserTeam", r -> {
            Server.User u = r.user();
            JsonObject t = teamOf(u);
            if (t == null || !str(t, "creatorId").equals(u.id)) {
                return error(600202, "只有团队创建者可以解散团队");
            }
            for (JsonObject m : members(str(t, "teamId"))) {
                leave(m);
            }
            s.table("teamApplies").removeIf(a -> str(a, "teamId").equals(str(t, "teamId")));
            s.table("teams").remove(t);
            return ok(obj("groupId", "", "userRole", 3, "userType", "1"));
        });
        // Join requests.
        s.on(TEAM + "applyForQuery", r -> {
            JsonObject t = teamByPhone(r.p("phone", ""));
            if (t == null) {
                return ok(obj());
            }
            JsonObject m = memberOf(r.user());
            JsonObject a = lastApply(r.user().id, str(t, "teamId"));
            String state = m != null && str(m, "teamId").equals(str(t, "teamId")) ? "2" : a == null ? "0" : str(a, "state");
            return ok(obj("applicant", str(t, "creatorId"), "teamName", str(t, "teamName"),
                    "liableName", name(s.users.get(str(t, "creatorId"))), "state", state));
        });
        s.on(TEAM + "getFlyUserTeamByPhone", r -> {
            Server.User u = r.user();
            JsonObject t = teamByPhone(r.p("phone", ""));
            if (t == null) {
                return error(600203, "该手机号尚未创建团队");
            }
            if (memberOf(u) != null) {
                return error(600204, "您已加入团队");
            }
            JsonObject a = lastApply(u.id, str(t, "teamId"));
            if (a != null && str(a, "state").equals("1")) {
                return error(600205, "您已提交申请，请等待审核");
            }
            s.table("teamApplies").add(obj("applyForId", s.newId(), "teamId", str(t, "teamId"), "applicant", u.id, "state", "1"));
            u.set("teamState", "1");
            return obj("errorCode", 0, "info", "申请已提交");
        });
        s.on(TEAM + "getApplyJoinTeamList", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject a : s.table("teamApplies")) {
                JsonObject t = s.find("teams", "teamId", str(a, "teamId"));
                if (str(a, "applicant").equals(r.user().id) && t != null) {
                    list.add(obj("applicant", str(t, "creatorId"), "teamName", str(t, "teamName"),
                            "liableName", name(s.users.get(str(t, "creatorId"))), "state", str(a, "state")));
                }
            }
            return okErrno(list);
        });
        s.on(TEAM + "getCheckRealAuthInfo", r -> {
            JsonObject t = teamOf(r.user());
            JsonArray list = new JsonArray();
            if (t != null) {
                for (JsonObject a : s.table("teamApplies")) {
                    if (str(a, "teamId").equals(str(t, "teamId"))) {
                        list.add(applyJson(a, t));
                    }
                }
            }
            return ok(obj("applicantList", list));
        });
        s.on(TEAM + "applyForDetailQuery", r -> {
            JsonObject a = s.find("teamApplies", "applyForId", r.p("applyForId", ""));
            if (a == null) {
                return error(600206, "申请不存在");
            }
            JsonObject d = applyJson(a, s.find("teams", "teamId", str(a, "teamId")));
            d.addProperty("phone", Long.parseLong(s.users.get(str(a, "applicant")).phone));
            return ok(obj("applyForDetail", d));
        });
        s.on(TEAM + "updateApplyForState", r -> {
            JsonObject a = s.find("teamApplies", "applyForId", r.p("applyForId", ""));
            if (a == null || !str(a, "state").equals("1")) {
                return error(600207, "该申请已处理");
            }
            Server.User applicant = s.users.get(str(a, "applicant"));
            a.addProperty("state", r.p("state", ""));
            if ("2".equals(r.p("state"))) {
                if (memberOf(applicant) != null) {
                    return error(600204, "对方已加入其他团队");
                }
                join(applicant, s.find("teams", "teamId", str(a, "teamId")), "2");
                return obj("errorCode", 0, "info", "已同意");
            }
            applicant.set("teamState", "0");
            return obj("errorCode", 0, "info", "已拒绝");
        });
        s.on(TEAM + "defaultReturn", r -> ok());
        // Members.
        s.on(TEAM + "teamPersonDetailQuery", r -> {
            JsonObject m = s.find("teamMembers", "applyForId", r.p("applyForId", ""));
            if (m == null) {
                return error(600208, "成员不存在");
            }
            Server.User u = s.users.get(str(m, "applicant"));
            return ok(obj("teamDetail", obj("applicant", u.id, "applyForId", Integer.parseInt(str(m, "applyForId")),
                    "headUrl", u.get("head_url"), "liableName", name(u), "phone", Long.parseLong(u.phone), "roleId", str(m, "roleId"),
                    "positionName", str(m, "positionName"), "reserveOrderFlag", Integer.parseInt(str(m, "reserveOrderFlag")),
                    "switchFlag", Integer.parseInt(str(m, "switchFlag")))));
        });
        s.on("/reapersupply/api/reserve/getOperateCarCaption", r -> {
            JsonObject m = s.find("teamMembers", "applyForId", r.p("applicant", ""));
            JsonObject t = m == null ? null : s.find("teams", "teamId", str(m, "teamId"));
            // hasCar 0: the team's boss has work cars and the member captains none of them.
            int hasCar = 1;
            for (JsonObject car : s.table("workCars")) {
                if (t != null && str(car, "createUserId").equals(str(t, "creatorId"))) {
                    if (str(car, "captainId").equals(str(m, "applicant"))) {
                        return okErrno(obj("hasCar", 1));
                    }
                    hasCar = 0;
                }
            }
            return okErrno(obj("hasCar", hasCar));
        });
        s.on(TEAM + "setMemberAuthoriry", r -> setMember(r, "switchFlag", r.p("switchFlag")));
        s.on(TEAM + "setMemberAuthoriryV2", r -> setMember(r, r.p("key", ""), r.p("value")));
        s.on(TEAM + "updateUserPosition", r -> setMember(r, "positionName", r.p("positionName", "")));
        s.on(TEAM + "getUserRoleList", r -> {
            JsonArray list = new JsonArray();
            for (String n : ROLES) {
                list.add(obj("roleName", n));
            }
            return ok(obj("userRoleList", list));
        });
        s.on(TEAM + "updateUserRole", r -> {
            JsonObject res = setMember(r, "roleId", r.p("roleId"));
            JsonObject m = s.find("teamMembers", "applyForId", r.p("applyForId", ""));
            if (m != null) {
                s.users.get(str(m, "applicant")).set("userRole", r.p("roleId"));
            }
            return res;
        });
        s.on(TEAM + "deleteFlyUser", r -> {
            JsonObject m = s.find("teamMembers", "applicant", r.p("applicant", ""));
            JsonObject t = teamOf(r.user());
            if (m == null || t == null || !str(m, "teamId").equals(str(t, "teamId"))) {
                return error(600208, "成员不存在");
            }
            if (str(m, "roleId").equals("0")) {
                return error(600209, "不能删除团队创建者");
            }
            leave(m);
            return obj("errorCode", 0, "info", "删除成功");
        });
        s.on(TEAM + "queryJoinOrderAndTask", r -> {
            JsonObject m = s.find("teamMembers", "applyForId", r.p("memberId", ""));
            JsonArray list = new JsonArray();
            if (m != null) {
                for (JsonObject a : s.table("assignments")) {
                    if (Arrays.asList(str(a, "teamId").split("[,、]")).contains(str(m, "applicant"))) {
                        list.add(obj("orderNumber", str(a, "orderNumber"), "time", (int) (Long.parseLong(str(a, "time")) / 1000),
                                "days", 1, "cropsName", str(a, "cropsName"), "teleAddress", str(a, "address"), "type", 1,
                                "area", str(a, "area"), "state", 1, "orderType", Integer.parseInt(str(a, "userOrderType")),
                                "orderBelogPersonId", str(a, "userId"), "id", Integer.parseInt(str(a, "id"))));
                    }
                }
            }
            return okErrno(list);
        });
        // Assign an order to team members (type 1) or alliance teams (type 2).
        s.on("/reapersupply/api/demand/addTask", r -> {
            if (r.p("teamId", "").isEmpty() || r.p("orderNumber", "").isEmpty()) {
                return error(600210, "请选择作业成员");
            }
            JsonObject order = s.find("orders", "orderNumber", r.p("orderNumber"));
            s.table("assignments").add(obj("id", s.newId(), "orderNumber", r.p("orderNumber"), "userId", r.user().id,
                    "teamId", r.p("teamId"), "userOrderType", r.p("userOrderType", "1"), "type", r.p("type", "1"),
                    "time", String.valueOf(System.currentTimeMillis()), "cropsName", order == null ? "" : str(order, "crops_name"),
                    "address", order == null ? "" : str(order, "address"), "area", order == null ? "0" : str(order, "area")));
            return obj("errorCode", 0, "info", "指派成功");
        });
        // Progress reports.
        s.on(ORDER + "scheduleOrderList", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject a : s.table("assignments")) {
                if (str(a, "userId").equals(r.user().id) || Arrays.asList(str(a, "teamId").split("[,、]")).contains(r.user().id)) {
                    JsonObject order = s.find("orders", "orderNumber", str(a, "orderNumber"));
                    list.add(obj("orderNumber", str(a, "orderNumber"), "orderType", Integer.parseInt(str(a, "userOrderType")),
                            "taskId", Integer.parseInt(str(a, "id")), "orderAddress", str(a, "address"), "cropName", str(a, "cropsName"),
                            "orderArea", Double.parseDouble(str(a, "area")), "orderForm", 1, "orderState", 1,
                            "workStartTime", order == null ? "0" : str(order, "workDate"), "workDays", num(order, "workDays")));
                }
            }
            return okErrno(list);
        });
        s.on(ORDER + "reportSchedule", r -> {
            if (r.p("orderNumber", "").isEmpty()) {
                return errorErrno(600301, "请选择订单");
            }
            Server.User u = r.user();
            JsonObject t = teamOf(u);
            JsonObject sc = obj("scheduleId", s.newId(), "flyUserId", u.id, "flyUserName", name(u), "teamId", t == null ? "" : str(t, "teamId"));
            r.params.forEach(sc::addProperty);
            sc.addProperty("reportDate", r.p("scheduleTime", "0"));
            s.table("schedules").add(sc);
            return okErrno(null);
        });
        s.on(ORDER + "groupSchedule", r -> {
            JsonObject t = teamOf(r.user());
            return okErrno(schedules(r.user(), t == null ? null : str(t, "teamId")));
        });
        s.on(ORDER + "flyUserSchedule", r -> okErrno(schedules(r.user(), null)));
        s.on(ORDER + "scheduleDetail", r -> {
            JsonObject sc = s.find("schedules", "scheduleId", r.p("scheduleId", ""));
            return sc == null ? errorErrno(600302, "进度不存在") : okErrno(scheduleJson(sc));
        });
        s.on(ORDER + "updateSchedule", r -> {
            JsonObject sc = s.find("schedules", "scheduleId", r.p("scheduleId", ""));
            if (sc == null) {
                return obj("errorCode", 600302, "info", "进度不存在", "errno", 600302, "errmsg", "进度不存在");
            }
            r.params.forEach((k, v) -> {
                if (!k.equals("token") && !k.equals("scheduleId")) {
                    sc.addProperty(k, v);
                }
            });
            return obj("errorCode", 0, "info", "修改成功", "errno", 0, "errmsg", "修改成功");
        });
        s.on(ORDER + "deleteSchedule", r -> {
            JsonObject sc = s.find("schedules", "scheduleId", r.p("scheduleId", ""));
            if (sc == null) {
                return errorErrno(600302, "进度不存在");
            }
            s.table("schedules").remove(sc);
            return okErrno(obj());
        });
        s.on(ORDER + "reportingScheduleQuery", r -> {
            JsonObject sc = s.find("schedules", "scheduleId", r.p("scheduleId", ""));
            return sc == null ? errorErrno(600302, "进度不存在") : okErrno(obj());
        });
        // Demand list: state "0".."3" as the tabs.
        s.on("/reapersupply/api/demand/demandQuery", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject d : s.table("demands")) {
                if (str(d, "state").equals(r.p("state", "0")) && (!d.has("userId") || str(d, "userId").equals(r.p("userId", "")))) {
                    list.add(d);
                }
            }
            return ok(obj("demand", list));
        });
    }

    private Object createTeam(Server.Req r) {
        Server.User u = r.user();
        if (r.p("teamName", "").isEmpty()) {
            return error(1803, "请输入团队名称");
        }
        if (memberOf(u) != null) {
            return error(600204, "您已加入团队");
        }
        if (s.find("teams", "teamName", r.p("teamName")) != null) {
            return error(600211, "团队名称已存在");
        }
        String id = s.newId();
        JsonObject t = obj("teamId", id, "creatorId", u.id, "liableName", name(u));
        // Empty fields are left out: the app reads the numeric ones as numbers.
        r.params.forEach((k, v) -> {
            if (!v.isEmpty() && !k.equals("token")) {
                t.addProperty(k, v);
            }
        });
        s.table("teams").add(t);
        join(u, t, "0");
        return ok(obj("groupId", id, "userRole", 0, "userType", "1"));
    }

    private JsonObject teamList(Server.User u) {
        JsonObject t = teamOf(u);
        if (t == null) {
            return ok(obj("teamList", new JsonArray(), "applyCount", 0, "isBelongToTeam", "0", "reserveH5Switch", 0));
        }
        JsonArray list = new JsonArray();
        for (JsonObject m : members(str(t, "teamId"))) {
            Server.User mu = s.users.get(str(m, "applicant"));
            list.add(obj("headUrl", mu.get("head_url"), "liableName", name(mu), "roleId", str(m, "roleId"),
                    "applyForId", Integer.parseInt(str(m, "applyForId")), "applicant", mu.id, "positionName", str(m, "positionName"),
                    "userType", "1", "phone", mu.phone, "isbusy", false));
        }
        int applyCount = 0;
        for (JsonObject a : s.table("teamApplies")) {
            if (str(a, "teamId").equals(str(t, "teamId")) && str(a, "state").equals("1")) {
                applyCount++;
            }
        }
        Server.User boss = s.users.get(str(t, "creatorId"));
        return ok(obj("teamList", list, "applyCount", applyCount, "teamName", str(t, "teamName"), "isBelongToTeam", "1",
                "chargePhone", boss.phone, "isManageTeamAuth", str(memberOf(u), "roleId").equals("0") ? "1" : "0",
                "userHeadUrl", u.get("head_url"), "reserveH5Switch", 0));
    }

    private JsonObject setMember(Server.Req r, String key, String value) {
        JsonObject m = s.find("teamMembers", "applyForId", r.p("applyForId", ""));
        if (m == null || key.isEmpty() || value == null) {
            return error(600208, "成员不存在");
        }
        m.addProperty(key, value);
        return obj("errorCode", 0, "info", "修改成功");
    }

    private JsonArray schedules(Server.User u, String teamId) {
        JsonArray list = new JsonArray();
        for (JsonObject sc : s.table("schedules")) {
            if (teamId != null ? str(sc, "teamId").equals(teamId) : str(sc, "flyUserId").equals(u.id)) {
                JsonObject o = scheduleJson(sc);
                o.addProperty("flyUserId", str(sc, "flyUserId"));
                o.addProperty("flyUserName", str(sc, "flyUserName"));
                o.addProperty("reportDate", str(sc, "reportDate"));
                o.addProperty("scheduleId", Integer.parseInt(str(sc, "scheduleId")));
                o.addProperty("flag", str(sc, "flyUserId").equals(u.id) ? 0 : 1);
                list.add(o);
            }
        }
        return list;
    }

    private JsonObject scheduleJson(JsonObject sc) {
        return obj("orderNumber", str(sc, "orderNumber"), "note", str(sc, "note"), "carCount", num(sc, "carCount"),
                "peopleCount", num(sc, "peopleCount"), "planeCount", num(sc, "planeCount"), "orderAddress", str(sc, "orderAddress"),
                "orderArea", dbl(sc, "orderArea"), "cropName", str(sc, "cropName"), "scheduleTime", str(sc, "scheduleTime"),
                "taskId", num(sc, "taskId"), "reportArea", dbl(sc, "reportArea"), "orderForm", num(sc, "orderForm"));
    }

    private JsonObject applyJson(JsonObject a, JsonObject t) {
        Server.User u = s.users.get(str(a, "applicant"));
        return obj("applyForId", Integer.parseInt(str(a, "applyForId")), "headUrl", u.get("head_url"), "liableName", name(u),
                "teamName", t == null ? "" : str(t, "teamName"), "state", Integer.parseInt(str(a, "state")));
    }

    /** Makes the user a member of the team with the role and updates the user's profile. */
    private void join(Server.User u, JsonObject t, String roleId) {
        s.table("teamMembers").add(obj("applyForId", s.newId(), "teamId", str(t, "teamId"), "applicant", u.id, "roleId", roleId,
                "positionName", "", "switchFlag", "0", "reserveOrderFlag", "1"));
        u.set("userRole", roleId);
        u.set("team_name", str(t, "teamName"));
        u.set("teamState", "2");
    }

    private void leave(JsonObject m) {
        s.table("teamMembers").remove(m);
        Server.User u = s.users.get(str(m, "applicant"));
        u.set("userRole", "3");
        u.set("team_name", "");
        u.set("teamState", "0");
    }

    private JsonObject memberOf(Server.User u) {
        return u == null ? null : s.find("teamMembers", "applicant", u.id);
    }

    private JsonObject teamOf(Server.User u) {
        JsonObject m = memberOf(u);
        return m == null ? null : s.find("teams", "teamId", str(m, "teamId"));
    }

    private List<JsonObject> members(String teamId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : s.table("teamMembers")) {
            if (str(m, "teamId").equals(teamId)) {
                list.add(m);
            }
        }
        return list;
    }

    private JsonObject teamByPhone(String phone) {
        Server.User boss = s.userByPhone(phone);
        JsonObject m = memberOf(boss);
        return m == null || !str(m, "roleId").equals("0") ? null : s.find("teams", "teamId", str(m, "teamId"));
    }

    private JsonObject lastApply(String userId, String teamId) {
        JsonObject last = null;
        for (JsonObject a : s.table("teamApplies")) {
            if (str(a, "applicant").equals(userId) && str(a, "teamId").equals(teamId)) {
                last = a;
            }
        }
        return last;
    }

    private String role(Server.User u) {
        return u.get("userRole") == null ? "3" : u.get("userRole");
    }
}
