/*
 * Routes here share the Server saved by register and answer from its tables; they also read teams,
 * teamMembers, workCars, uavs and orders, which other parts keep. A team joins an alliance through
 * one allianceMembers row whose state unionUpdateState moves from 1 to 2 or 3; only state 2 counts
 * as a member. The statistics routes pick one calendar month of work records through records and
 * total them with summary. The message feed pages by descending id and tracks reading and deleting
 * per user in each message's readBy and deletedBy arrays.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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
 * Endpoints of the alliance part: alliances and their teams, join requests, related orders, hero
 * posts, work statistics and their export, the message feed, articles and banners. Tables:
 * "alliances" {id, unionNumber, name, note, userId, userName},
 * "allianceMembers" {unionId, userId (team boss), userName, teamName, state (1 applying, 2 agreed,
 * 3 refused)}, "allianceOrderApplies" {unionId, userId, orderNumber, aircraftId, control,
 * expectedPrice, homeworkArea, inquiryType}, "allianceOrders" {unionNumber, orderNumber,
 * userOrderType, ... order fields}, "heroPosts" {postId, unionNumber, orderNumber, remark, state},
 * "workRecords" {userId, userName, teamId, unionNumber, orderNumber, cropName, workStartTime (s),
 * workDays, workAddress, submitArea, finalArea, income, time (s)}, "exports" {userId, email,
 * startTime, endTime, sendType, unionNumber}, "messages" {id, channel ("2" feed, "32" system,
 * "128" subscription), contentype, text, time (s), userId ("" = everyone), readBy, deletedBy},
 * "articles" {articleId, title, digest, text, label, image, createTime}, "banners" {picUrl,
 * jumpUrl}.
 */
public class AllianceHandler implements Server.Part {

    private static final String UNION = "/reapersupply/api/union/";
    private static final String ORDER = "/reapersupply/api/order/";
    private static final String HERO_PAGE = "/reapersupply/h5/heroPost";
    private Server s;

    @Override
    public void register(Server s) {
        // Set first, because seed and every handler read s.
        this.s = s;
        s.on(UNION + "unionAdd", this::create);
        s.on(UNION + "unionQuery", r -> myAlliances(r.user()));
        s.on(UNION + "joinUnionQuery", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject a : s.table("alliances")) {
                if (!str(a, "userId").equals(r.user().id)) {
                    list.add(digest(a, r.user()));
                }
            }
            return okErrno(list);
        });
        s.on(UNION + "unionBYQuery", r -> {
            JsonObject a = s.find("alliances", "unionNumber", r.p("unionNumber", ""));
            return okErrno(a == null ? obj("id", -1) : digest(a, r.user()));
        });
        s.on(UNION + "joinUnion", this::join);
        s.on(UNION + "unionStateQuery", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject m : s.table("allianceMembers")) {
                if (str(m, "unionId").equals(r.p("unionId", ""))) {
                    list.add(m);
                }
            }
            return okErrno(list);
        });
        s.on(UNION + "unionUpdateState", r -> {
            JsonObject m = member(r.p("unionId", ""), r.p("memberId", ""));
            if (m == null) {
                return error(2404, "申请不存在");
            }
            m.addProperty("state", Integer.parseInt(r.p("state", "1")));
            return ok();
        });
        s.on(UNION + "unionDetailsQuery", r -> {
            JsonObject a = s.find("alliances", "id", r.p("unionId", ""));
            return a == null ? errorErrno(2501, "联盟不存在") : okErrno(detail(a));
        });
        s.on(UNION + "unionAllyQuery", r -> teamInfo(r));
        s.on(UNION + "unionExit", r -> {
            JsonObject m = member(r.p("unionId", ""), r.p("memberId", ""));
            if (m == null) {
                return error(2404, "未加入该联盟");
            }
            s.table("allianceMembers").remove(m);
            return ok();
        });
        s.on(UNION + "dissolutionAlliance", r -> {
            JsonObject a = s.find("alliances", "unionNumber", r.p("unionNumber", ""));
            if (a == null || !str(a, "userId").equals(r.user().id)) {
                return error(2410, "只有盟主可以解散联盟");
            }
            s.table("alliances").remove(a);
            s.table("allianceMembers").removeIf(m -> str(m, "unionId").equals(str(a, "id")));
            return ok();
        });
        s.on(UNION + "unionUpdate", r -> {
            JsonObject a = s.find("alliances", "id", r.p("unionId", ""));
            if (a == null || !str(a, "userId").equals(r.user().id)) {
                return error(2410, "只有盟主可以修改联盟");
            }
            for (String k : new String[]{"name", "note"}) {
                if (r.p(k) != null) {
                    a.addProperty(k, r.p(k));
                }
            }
            return ok();
        });
        s.on(UNION + "relateOrder", this::relateOrders);
        s.on(UNION + "queryUnionOrder", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject o : s.table("allianceOrders")) {
                if (str(o, "unionNumber").equals(r.p("unionNumber", ""))) {
                    list.add(o);
                }
            }
            return okErrno(list);
        });
        s.on(UNION + "createHeroPost", r -> {
            String postId = s.newId();
            s.table("heroPosts").add(obj("postId", postId, "unionNumber", r.p("unionNumber", ""),
                    "orderNumber", r.p("orderNumber", ""), "remark", r.p("Remark", ""), "state", 1));
            return okErrno(obj("postId", postId, "heroPostUrl", s.url() + HERO_PAGE + "?postId=" + postId));
        });
        s.on(HERO_PAGE, r -> {
            JsonObject p = s.find("heroPosts", "postId", r.p("postId", ""));
            String text = p == null ? "" : "英雄帖：订单 " + str(p, "orderNumber") + " 招募飞防队。" + str(p, "remark");
            String html = "<html><head><title>英雄帖</title></head><body><div id=\"ty\">" + text + "</div></body></html>";
            return new Server.Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        });
        s.on(UNION + "updateHeroPostState", r -> {
            JsonObject p = s.find("heroPosts", "postId", r.p("postId", ""));
            if (p == null) {
                return error(2411, "英雄帖不存在");
            }
            p.addProperty("state", Integer.parseInt(r.p("state", "0")));
            // Broadcasting puts the post into everyone's feed.
            addMessage("2", "herolink", obj("title", "英雄帖：订单 " + str(p, "orderNumber"), "digest", str(p, "remark"),
                    "label", "英雄帖", "urllink", s.url() + HERO_PAGE + "?postId=" + str(p, "postId")), "");
            return ok();
        });
        s.on(UNION + "unionStatisticDetail", r -> {
            JsonObject a = s.find("alliances", "unionNumber", r.p("unionNumber", ""));
            if (a == null) {
                return errorErrno(2501, "联盟不存在");
            }
            List<JsonObject> recs = records(r.p("timestamp", "0"), "unionNumber", str(a, "unionNumber"));
            return okErrno(summary(recs, str(a, "userId").equals(r.user().id) ? "1" : "2"));
        });

        // Work statistics of the caller's team.
        s.on(ORDER + "groupWorkStatistic", r -> okErrno(rank(r)));
        s.on(ORDER + "flyUserWorkStatisticDetail", r -> {
            Server.User u = s.users.get(r.p("userId", ""));
            List<JsonObject> recs = records(r.p("timestamp", "0"), "userId", r.p("userId", ""));
            JsonObject d = summary(recs, "2");
            d.addProperty("flyUserName", u == null ? "" : name(u));
            return okErrno(d);
        });
        s.on(ORDER + "groupWorkStatisticDetail", r -> {
            String teamId = teamIdOf(r.user());
            JsonObject t = s.find("teams", "teamId", teamId);
            boolean boss = t != null && str(t, "creatorId").equals(r.user().id);
            return okErrno(summary(records(r.p("timestamp", "0"), "teamId", teamId), boss ? "1" : "2"));
        });
        s.on(ORDER + "exportWorkStatisticDetail", r -> {
            String email = r.p("email", "");
            // Requires a single at sign, no spaces, and a dot after the at sign.
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return error(2801, "请输入有效的邮箱");
            }
            s.table("exports").add(obj("userId", r.user().id, "email", email, "startTime", r.p("startTime", ""),
                    "endTime", r.p("endTime", ""), "sendType", r.p("sendType", ""), "unionNumber", r.p("unionNumber", "")));
            // Nothing is mailed here; the request is only stored and printed.
            System.out.println("statistics mailed to " + email);
            return obj("errorCode", 0, "info", "导出成功，请查收邮件");
        });

        // Message feed, articles and banners.
        s.on("/reapersupply/api/message/getusermsg", this::messages);
        s.on("/msgcenter/api/setmsgreadinfo", r -> markMessages(r, "readBy"));
        s.on("/msgcenter/api/cancelmsgbyuser", r -> markMessages(r, "deletedBy"));
        s.on("/msgcenter/article/getarticle", r -> {
            JsonObject a = s.find("articles", "articleId", r.p("articleid", ""));
            if (a == null) {
                return error(2203, "文章不存在");
            }
            return obj("errorCode", 0, "info", "", "data", obj("content", a, "createTime", a.get("createTime")));
        });
        s.on("/reapersupply/api/tool/getBannerPicUrlList", r -> obj("errorCode", 0, "info", "", "data", s.table("banners")));
        seed();
    }

    /** A first article in the feed and the system list, and one banner. */
    private void seed() {
        String articleId = s.newId();
        long now = System.currentTimeMillis() / 1000;
        JsonArray img = new JsonArray();
        s.table("articles").add(obj("articleId", Long.parseLong(articleId), "title", "春季植保作业指南",
                "digest", "病虫害防治要点", "text", "<p>春季是病虫害防治的关键时期，请合理安排作业。</p>",
                "label", "资讯", "image", img, "createTime", now));
        JsonObject doc = obj("articleid", Long.parseLong(articleId), "title", "春季植保作业指南", "digest", "病虫害防治要点", "img", img);
        addMessage("2", "doc", doc, "");
        addMessage("32", "doc", doc, "");
        try {
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 32, java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "png", png);
            s.table("banners").add(obj("picUrl", s.store("banner.png", new Server.Raw("image/png", png.toByteArray())), "jumpUrl", ""));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Adds a message to a channel; userId "" reaches everyone. */
    public JsonObject addMessage(String channel, String contentype, JsonObject text, String userId) {
        JsonObject m = obj("id", Long.parseLong(s.newId()), "channel", channel, "contentype", contentype, "text", text,
                "time", System.currentTimeMillis() / 1000, "userId", userId, "readBy", new JsonArray(), "deletedBy", new JsonArray());
        s.table("messages").add(m);
        return m;
    }

    private Object create(Server.Req r) {
        String name = r.p("name", "").trim();
        if (name.isEmpty()) {
            return error(2402, "请输入联盟名称");
        }
        if (s.find("alliances", "name", name) != null) {
            return error(2412, "联盟名称已存在");
        }
        Server.User u = r.user();
        String id = s.newId();
        s.table("alliances").add(obj("id", id, "unionNumber", Integer.parseInt(s.newId()), "name", name,
                "note", r.p("note", ""), "userId", u.id, "userName", name(u)));
        return ok();
    }

    private Object myAlliances(Server.User u) {
        JsonArray list = new JsonArray();
        for (JsonObject a : s.table("alliances")) {
            int type = str(a, "userId").equals(u.id) ? 1 : isMember(a, u.id) ? 2 : 0;
            if (type != 0) {
                list.add(obj("id", a.get("id"), "unionNumber", a.get("unionNumber"), "name", a.get("name"),
                        "oneself", type, "count", members(str(a, "id")).size() + 1));
            }
        }
        return okErrno(list);
    }

    /** An alliance as the join list shows it; state 0 can apply, 1 under audit, 2 joined. */
    private JsonObject digest(JsonObject a, Server.User u) {
        JsonObject m = member(str(a, "id"), u.id);
        // A refused row (3) shows as 0 so the team may apply again; join then reuses that row and
        // sets it back to 1.
        int state = m == null || num(m, "state") == 3 ? 0 : num(m, "state");
        return obj("id", a.get("id"), "unionNumber", a.get("unionNumber"), "name", a.get("name"),
                "userId", a.get("userId"), "userName", a.get("userName"), "state", state);
    }

    private Object join(Server.Req r) {
        JsonObject a = s.find("alliances", "id", r.p("unionId", ""));
        if (a == null) {
            return error(2501, "联盟不存在");
        }
        Server.User u = r.user();
        if (r.p("orderNumber") != null) {
            // Applying to an order of the alliance, with aircraft, area and price.
            JsonObject apply = obj("unionId", str(a, "id"), "userId", u.id);
            for (String k : new String[]{"orderNumber", "aircraftId", "control", "expectedPrice", "homeworkArea", "inquiryType"}) {
                apply.addProperty(k, r.p(k, ""));
            }
            s.table("allianceOrderApplies").add(apply);
            return ok();
        }
        JsonObject m = member(str(a, "id"), u.id);
        if (m != null && num(m, "state") != 3) {
            return error(600104, "已申请");
        }
        if (m == null) {
            JsonObject t = s.find("teams", "creatorId", u.id);
            m = obj("unionId", str(a, "id"), "userId", u.id, "userName", name(u), "teamName", t == null ? name(u) : str(t, "teamName"));
            s.table("allianceMembers").add(m);
        }
        m.addProperty("state", 1);
        return ok();
    }

    private JsonObject detail(JsonObject a) {
        JsonArray people = new JsonArray();
        int planes = planeCount(str(a, "userId"));
        for (JsonObject m : members(str(a, "id"))) {
            people.add(obj("userId", m.get("userId"), "userName", m.get("userName"), "teamName", m.get("teamName")));
            planes += planeCount(str(m, "userId"));
        }
        return obj("id", a.get("id"), "unionNumber", a.get("unionNumber"), "name", a.get("name"), "note", a.get("note"),
                "userId", a.get("userId"), "userName", a.get("userName"), "count", people.size() + 1,
                "planeCount", planes, "personnelList", people);
    }

    private Object teamInfo(Server.Req r) {
        Server.User boss = s.users.get(r.p("allyId", ""));
        if (boss == null || member(r.p("unionId", ""), boss.id) == null) {
            return errorErrno(2404, "团队不在联盟中");
        }
        String teamId = teamIdOf(boss);
        int people = 0;
        int cars = 0;
        for (JsonObject m : s.table("teamMembers")) {
            people += str(m, "teamId").equals(teamId) ? 1 : 0;
        }
        for (JsonObject car : s.table("workCars")) {
            cars += str(car, "createUserId").equals(boss.id) ? 1 : 0;
        }
        double area = 0;
        for (JsonObject w : s.table("workRecords")) {
            area += str(w, "teamId").equals(teamId) ? dbl(w, "submitArea") : 0;
        }
        JsonObject t = s.find("teams", "teamId", teamId);
        // count reports at least 1 even when teamMembers has no rows for the team.
        return okErrno(obj("oneself", boss.id.equals(r.user().id) ? "1" : "0", "userName", name(boss), "phone", boss.phone,
                "historyHomeworkArea", String.valueOf(area), "actualWork", str(t, "actualWork"),
                "count", String.valueOf(Math.max(people, 1)), "planeCount", String.valueOf(planeCount(boss.id)),
                "carTotalNumber", String.valueOf(cars)));
    }

    private Object relateOrders(Server.Req r) {
        String unionNumber = r.p("unionNumber", "");
        // All numbers are checked before any is added, so one order that is already related
        // rejects the whole list.
        JsonArray items = JsonParser.parseString(r.p("orderNumberList", "[]")).getAsJsonArray();
        for (JsonElement e : items) {
            String number = str(e.getAsJsonObject(), "orderNumber");
            for (JsonObject o : s.table("allianceOrders")) {
                if (str(o, "unionNumber").equals(unionNumber) && str(o, "orderNumber").equals(number)) {
                    return error(105000, "订单已关联");
                }
            }
        }
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            String number = str(item, "orderNumber");
            JsonObject order = s.find("orders", "orderNumber", number);
            JsonObject o = obj("unionNumber", unionNumber, "orderNumber", number, "orderId", number,
                    "userOrderType", str(item, "userOrderType"), "state", "1", "area", order == null ? "0" : str(order, "area"),
                    "cropsName", str(order, "crops_name"), "addOrderPersonAddress", str(order, "address"));
            if (order != null) {
                // Only keys the relate entry lacks are copied, so its unionNumber, state and other
                // fields it sets take precedence over the order's.
                order.entrySet().forEach(en -> {
                    if (!o.has(en.getKey())) {
                        o.add(en.getKey(), en.getValue());
                    }
                });
            }
            s.table("allianceOrders").add(o);
        }
        return ok();
    }

    private JsonArray rank(Server.Req r) {
        String teamId = teamIdOf(r.user());
        Map<String, JsonObject> byUser = new LinkedHashMap<>();
        for (JsonObject w : records(r.p("timestamp", "0"), "teamId", teamId)) {
            JsonObject e = byUser.computeIfAbsent(str(w, "userId"), k -> {
                Server.User u = s.users.get(k);
                return obj("flyUserId", k, "flyUserName", u == null ? str(w, "userName") : name(u),
                        "headUrl", "", "workAreaCount", 0.0, "orderCount", 0);
            });
            e.addProperty("workAreaCount", dbl(e, "workAreaCount") + dbl(w, "submitArea"));
            e.addProperty("orderCount", num(e, "orderCount") + 1);
        }
        List<JsonObject> list = new ArrayList<>(byUser.values());
        // Largest area first, then ranks are numbered from 1; for example, areas 30, 50 and 10
        // give ranks 2, 1 and 3. List.sort is stable, so ties keep their first-seen order.
        list.sort((x, y) -> Double.compare(dbl(y, "workAreaCount"), dbl(x, "workAreaCount")));
        JsonArray out = new JsonArray();
        for (int i = 0; i < list.size(); i++) {
            list.get(i).addProperty("rank", i + 1);
            out.add(list.get(i));
        }
        return out;
    }

    /** Totals, crops and orders of the records, in the shape SummaryNetBean and TeamRankDetailNetBean read. */
    private JsonObject summary(List<JsonObject> recs, String champions) {
        double submit = 0;
        double settled = 0;
        double money = 0;
        Map<String, Double> crops = new LinkedHashMap<>();
        JsonArray orders = new JsonArray();
        for (JsonObject w : recs) {
            submit += dbl(w, "submitArea");
            settled += dbl(w, "finalArea");
            money += dbl(w, "income");
            crops.merge(str(w, "cropName"), dbl(w, "submitArea"), Double::sum);
            orders.add(obj("orderNumber", str(w, "orderNumber"), "cropName", str(w, "cropName"),
                    "workStartTime", num(w, "workStartTime"), "timestamp", num(w, "workStartTime"), "workDays", num(w, "workDays"),
                    "workAddress", str(w, "workAddress"), "submitOrderArea", dbl(w, "submitArea"),
                    "submitCropArea", dbl(w, "submitArea"), "finalOrderArea", dbl(w, "finalArea"),
                    "isSameWorkAndFinal", dbl(w, "submitArea") == dbl(w, "finalArea") ? 1 : 0,
                    "type", 1, "orderType", 1, "orderBelogPersonId", str(w, "userId")));
        }
        JsonArray cropList = new JsonArray();
        // intValue truncates, so an area of 12.7 is reported as 12.
        crops.forEach((k, v) -> cropList.add(obj("cropName", k, "cropArea", v.intValue())));
        return obj("isChampions", champions, "orderCount", recs.size(), "submitOrderAllArea", submit,
                "finalOrderAllArea", settled, "workMoney", money, "cropAreaList", cropList, "orderList", orders);
    }

    /** Work records of the month that holds the timestamp (s) whose key has the value. */
    private List<JsonObject> records(String timestamp, String key, String value) {
        Calendar c = Calendar.getInstance();
        // The timestamp is in seconds; a record matches when its own time falls in the same year
        // and month in the default time zone.
        c.setTimeInMillis(Long.parseLong(timestamp) * 1000);
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject w : s.table("workRecords")) {
            c.setTimeInMillis((long) dbl(w, "time") * 1000);
            if (str(w, key).equals(value) && c.get(Calendar.YEAR) == year && c.get(Calendar.MONTH) == month) {
                out.add(w);
            }
        }
        return out;
    }

    private Object messages(Server.Req r) {
        // startid is an exclusive upper bound on ids and by default admits every message; after
        // sorting by id descending, the first count messages are returned. For example, ids 5 to 1
        // with startid 4 and count 2 give 3 and 2.
        long start = Long.parseLong(r.p("startid", String.valueOf(Long.MAX_VALUE)));
        int count = r.pInt("count", 10);
        // Without a logged-in user, the outer_uid parameter identifies the reader.
        String uid = r.user() == null ? r.p("outer_uid", "") : r.user().id;
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : s.table("messages")) {
            if (str(m, "channel").equals(r.p("type", "2")) && m.get("id").getAsLong() < start
                    && (str(m, "userId").isEmpty() || str(m, "userId").equals(uid)) && !has(m, "deletedBy", uid)) {
                list.add(m);
            }
        }
        list.sort((x, y) -> Long.compare(y.get("id").getAsLong(), x.get("id").getAsLong()));
        JsonArray out = new JsonArray();
        for (JsonObject m : list.subList(0, Math.min(count, list.size()))) {
            out.add(obj("id", m.get("id"), "contentype", m.get("contentype"), "text", m.get("text"), "time", m.get("time"),
                    "readed", has(m, "readBy", uid) ? 1 : 0));
        }
        return okErrno(out);
    }

    private Object markMessages(Server.Req r, String key) {
        String uid = r.user().id;
        for (JsonElement id : JsonParser.parseString(r.p("msgidlist", "[]")).getAsJsonArray()) {
            JsonObject m = s.find("messages", "id", id.getAsString());
            // Unknown ids are skipped, and a user is added to the array at most once.
            if (m != null && !has(m, key, uid)) {
                m.getAsJsonArray(key).add(uid);
            }
        }
        return ok();
    }

    private static boolean has(JsonObject m, String key, String uid) {
        for (JsonElement e : m.getAsJsonArray(key)) {
            if (e.getAsString().equals(uid)) {
                return true;
            }
        }
        return false;
    }

    private boolean isMember(JsonObject a, String userId) {
        JsonObject m = member(str(a, "id"), userId);
        return m != null && num(m, "state") == 2;
    }

    private JsonObject member(String unionId, String userId) {
        for (JsonObject m : s.table("allianceMembers")) {
            if (str(m, "unionId").equals(unionId) && str(m, "userId").equals(userId)) {
                return m;
            }
        }
        return null;
    }

    /** Teams that have joined the alliance. */
    private List<JsonObject> members(String unionId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : s.table("allianceMembers")) {
            if (str(m, "unionId").equals(unionId) && num(m, "state") == 2) {
                list.add(m);
            }
        }
        return list;
    }

    /** The team the user belongs to (management's teamMembers), else the user's own id. */
    private String teamIdOf(Server.User u) {
        JsonObject m = s.find("teamMembers", "applicant", u.id);
        return m == null ? u.id : str(m, "teamId");
    }

    private int planeCount(String userId) {
        int n = 0;
        for (JsonObject o : s.table("uavs")) {
            n += str(o, "userId").equals(userId) ? 1 : 0;
        }
        return n;
    }
}
