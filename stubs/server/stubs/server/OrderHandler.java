/*
 * Answers the order, task, cancellation, evaluation, confirmation, work-car and reservation
 * endpoints from the Server's in-memory JSON tables, so each reply reflects only what addOrder or
 * earlier requests stored there, not any real backend. Reason lists, regions, crops, prices,
 * evaluation labels and the plot geometry are fixed arrays in this stub; for example,
 * queryCropPricing gives every requested region and crop the same price range of 20 to 80 with an
 * advice price of 40.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static stubs.server.Server.error;
import static stubs.server.Server.errorErrno;
import static stubs.server.Server.name;
import static stubs.server.Server.obj;
import static stubs.server.Server.ok;
import static stubs.server.Server.okErrno;
import static stubs.server.Server.str;

/**
 * Endpoints of the order part: my orders and tasks, task detail and its state, order plots,
 * cancelling, work time changes, evaluations, member states, crop/drug reports, work
 * confirmation, and harvester cars with their reservations. Tables:
 * "orders" {orderNumber (also order_number), userId (the pilot), state (order state, the
 * my-work tab 1..4), taskState (1 to accept, 2 working, 3 done), the OrderListNetBean /
 * TaskDetailNetBean fields, teamTaskList [{teamId, liableName, phone, state, area, headUrl,
 * flowMeterId, getTime, startTime, completionTime, flightDays [yyyy-MM-dd]}], farmlands
 * [OrderMapBean items]} (see {@link #addOrder}),
 * "orderCancels" {orderNumber, userId, reasons [{id, value}], steps [{title, content, createTimeUnix}]},
 * "orderEvals" {orderNumber, userId, starId, markId, otherWord},
 * "workTimeChanges" {orderNumber, startTime (s), days, reason},
 * "orderConfirmations" {orderNumber, teamId (reporter), state, jsonContent},
 * "workReports" {orderNumber, userId, the submitted fields}, "emails" {userId, email},
 * "workRecords" (see AllianceHandler) when a member completes a task,
 * "workCars" {id, carName, captainId, captainName, createUserId, createUserName, carState,
 * locationUpdateTime (s)}, "reservations" {id, carId, times (JSON array of s), planes,
 * regions, regionPrices, state (1 on, 0 stopped)}.
 */
public class OrderHandler implements Server.Part {

    private static final String ORDER = "/reapersupply/api/order/";
    private static final String DEMAND = "/reapersupply/api/demand/";
    private static final String RESERVE = "/reapersupply/api/reserve/";
    private static final String[][] CANCEL_REASONS = {{"1", "天气原因"}, {"2", "作物已收割"}, {"3", "价格不合适"}, {"4", "已找到其他服务"}};
    private static final String[][] TIME_REASONS = {{"1", "天气原因"}, {"2", "作物未成熟"}, {"3", "机器故障"}};
    private static final String[][] REGIONS = {{"41", "河南省", "4101", "郑州市"}, {"41", "河南省", "4103", "洛阳市"}, {"37", "山东省", "3701", "济南市"}};
    private static final String[] CROPS = {"小麦", "玉米"};
    /** POLYGON((113.60 34.70,113.61 34.70,113.61 34.71,113.60 34.70)) as hex WKB, the form the app parses. */
    private static final String PLOT_WKB = "00000000030000000100000004405C666666666666404159999999999A405C670A3D70A3D7"
            + "404159999999999A405C670A3D70A3D740415AE147AE147B405C666666666666404159999999999A";
    private Server s;

    @Override
    public void register(Server s) {
        this.s = s;
        s.on(ORDER + "orderStateQuery/V1", this::orderList);
        s.on(DEMAND + "taskQuery", this::taskList);
        s.on(DEMAND + "taskDetailQuery", r -> {
            JsonObject o = order(r);
            return o == null ? error(1500, "任务不存在") : ok(obj("taskDetail", asTask(o)));
        });
        s.on(DEMAND + "updateTaskState", r -> {
            JsonObject o = order(r);
            if (o == null) {
                return error(1500, "任务不存在");
            }
            o.addProperty("taskState", r.p("state", "2"));
            if ("3".equals(r.p("state"))) {
                recordWork(o, r.user(), r.p("area", "0"));
            }
            return ok();
        });
        s.on("/weather/getWeatherInfo/getOrderInfoWeather", r -> {
            JsonObject o = order(r);
            if (o == null) {
                return errorErrno(1602, "订单不存在");
            }
            String day = new SimpleDateFormat("yyyyMMdd").format(new Date(o.get("workDate").getAsLong() * 1000));
            // A fixed forecast: the stand-in has no weather source.
            return okErrno(obj("rh", "60", "weather", "晴", "windDegree", "东南风", "time", day, "windSpeed", "2级",
                    "maxTemperature", "26", "minTemperature", "15"));
        });
        s.on(ORDER + "orderReportQuery", r -> {
            JsonObject o = order(r);
            if (o == null) {
                return errorErrno(1500, "订单不存在");
            }
            boolean reported = confirmation(str(o, "orderNumber"), r.user().id) != null;
            return okErrno(obj("canSchedule", "2".equals(str(o, "taskState")) ? 1 : 0, "isShowSchedule", 1, "confirmation", reported ? 1 : 0));
        });
        Server.Handler plots = r -> {
            JsonObject o = order(r);
            return o == null ? error(1500, "订单不存在") : ok(obj("farmlands", o.get("farmlands")));
        };
        s.on(ORDER + "queryOrderFarmland", plots);
        s.on("/reapersupply/api/customerFarmland/orderFarmlandQuery", plots);

        s.on(ORDER + "getOrderCancelReason", r -> okErrno(dictionary(CANCEL_REASONS, false)));
        s.on(ORDER + "cancelOrder", this::cancelOrder);
        s.on(ORDER + "getOrderCancelReasonInfo", r -> {
            JsonObject c = s.find("orderCancels", "orderNumber", r.p("orderNumber", ""));
            return c == null ? errorErrno(1101, "订单未取消") : okErrno(obj("list", c.get("steps")));
        });
        s.on(ORDER + "getChangeOrderTimeReason", r -> okErrno(dictionary(TIME_REASONS, true)));
        s.on(ORDER + "updateOrderWorkTime", r -> {
            JsonObject o = order(r);
            if (o == null) {
                return error(1500, "订单不存在");
            }
            int days = r.pInt("days", 0);
            if (days < 1 || days > 30) {
                return error(4906, "作业周期为1-30天");
            }
            o.addProperty("workDate", r.p("startTime"));
            o.addProperty("workDays", days);
            o.addProperty("sprayingTimeStamp", r.p("startTime"));
            o.addProperty("days", String.valueOf(days));
            s.table("workTimeChanges").add(obj("orderNumber", r.p("orderNumber"), "startTime", r.p("startTime"),
                    "days", days, "reason", r.p("reason", "")));
            return ok();
        });
        s.on(ORDER + "getOrderEvalDic", r -> okErrno(evalDictionary()));
        s.on(ORDER + "orderEval", r -> {
            JsonObject o = order(r);
            if (o == null) {
                return errorErrno(1500, "订单不存在");
            }
            if (s.find("orderEvals", "orderNumber", r.p("orderNumber")) != null) {
                return errorErrno(1503, "订单已评价");
            }
            s.table("orderEvals").add(obj("orderNumber", r.p("orderNumber"), "userId", r.user().id, "starId", r.p("starId", ""),
                    "markId", r.p("markId", ""), "otherWord", r.p("otherWord", "")));
            return okErrno(null);
        });

        s.on("/reapersupply/api/union/getFlyUserWorkState", this::memberState);
        s.on(ORDER + "updateComprehensiveId", r -> {
            JsonObject o = order(r);
            JsonObject m = o == null ? null : member(o, r.p("comprehenId", ""));
            if (m == null) {
                return error(1504, "队员不在该订单中");
            }
            o.getAsJsonArray("teamTaskList").remove(m);
            return ok();
        });
        s.on(ORDER + "orderCorrelationTeamMember", r -> {
            JsonObject o = order(r);
            JsonObject m = o == null ? null : member(o, r.p("teamId", ""));
            return m == null ? error(1504, "队员不在该订单中") : ok(obj("workDetail", obj("area", m.get("area"),
                    "completionTime", str(m, "completionTime"), "creationTime", str(m, "getTime"), "flowMeterId", str(m, "flowMeterId"),
                    "getTime", str(m, "getTime"), "headUrl", str(m, "headUrl"), "ignoreTime", "", "liable_name", str(m, "liableName"),
                    "phone", Long.parseLong(str(m, "phone")), "startTime", str(m, "startTime"), "state", m.get("state"))));
        });
        s.on("/flowcounter_web/flowcount/getworkdate_forteam", r -> {
            JsonObject o = s.find("orders", "orderNumber", r.p("mOrderNumber", ""));
            JsonObject m = o == null ? null : member(o, r.p("flyuserid", ""));
            if (m == null) {
                return errorErrno(13, "未绑定模块");
            }
            return okErrno(m.get("flightDays"));
        });

        s.on(ORDER + "orderConfirmationQuery", this::confirmationQuery);
        s.on(ORDER + "addOrderConfirmation", r -> {
            JsonObject o = order(r);
            if (o == null) {
                return error(1500, "订单不存在");
            }
            String json = r.p("jsonContent", "");
            try {
                JsonParser.parseString(json).getAsJsonObject();
            } catch (RuntimeException e) {
                return error(1505, "上报内容有误");
            }
            JsonObject c = confirmation(r.p("orderNumber"), r.user().id);
            if (c == null) {
                c = obj("orderNumber", r.p("orderNumber"), "teamId", r.user().id);
                s.table("orderConfirmations").add(c);
            }
            c.addProperty("state", r.p("state", ""));
            c.addProperty("jsonContent", json);
            JsonObject m = member(o, r.user().id);
            if (m != null) {
                m.addProperty("reported", "1");
            }
            return ok();
        });
        s.on(ORDER + "memberCompletenessReport", this::completenessReport);
        s.on(ORDER + "updateOrderDetails", r -> workReport(r, false));
        s.on(ORDER + "updateOrderState", r -> workReport(r, true));
        s.on("/reapersupply/api/tool/sendEmailWithConfirmSheet", r -> {
            String email = r.p("email", "");
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return error(4701, "邮箱格式不正确");
            }
            s.table("emails").add(obj("userId", r.user().id, "email", email));
            return ok();
        });

        s.on(RESERVE + "getOperateCarList", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject car : s.table("workCars")) {
                JsonObject item = car.deepCopy();
                JsonObject reserve = activeReservation(str(car, "id"));
                // carState 0: reserved, 1: free.
                item.addProperty("carState", reserve == null ? 1 : 0);
                if (reserve != null) {
                    item.add("flyReserveQuery", reserveQuery(reserve));
                }
                list.add(item);
            }
            return okErrno(obj("total", list.size(), "list", list));
        });
        s.on(RESERVE + "judgeHasOrder", r -> okErrno(obj("hasOrder", ownOrders(r.user().id).isEmpty() ? 0 : 1)));
        s.on(RESERVE + "isCanReserve", r -> {
            JsonObject car = s.find("workCars", "id", r.p("reserveId", ""));
            if (car == null) {
                return errorErrno(700101, "作业车不存在");
            }
            for (JsonObject o : ownOrders(str(car, "captainId"))) {
                if ("2".equals(str(o, "taskState"))) {
                    return obj("errno", 700102, "errmsg", "车队长有正在作业的订单", "data",
                            obj("orderNumber", str(o, "orderNumber"), "unionId", ""));
                }
            }
            if (activeReservation(str(car, "id")) != null) {
                return errorErrno(700104, "该作业车已有预约");
            }
            return okErrno(null);
        });
        s.on(RESERVE + "addOperateCar", r -> {
            String name = r.p("carName", "").trim();
            if (name.isEmpty() || r.p("captainId", "").isEmpty()) {
                return error(700201, "请填写车牌号并选择车队长");
            }
            if (s.find("workCars", "carName", name) != null) {
                return error(700202, "车牌号已存在");
            }
            Server.User captain = s.users.get(r.p("captainId"));
            s.table("workCars").add(obj("id", s.newId(), "carName", name, "captainId", r.p("captainId"),
                    "captainName", captain == null ? "" : name(captain), "createUserId", r.user().id,
                    "createUserName", name(r.user()), "locationUpdateTime", System.currentTimeMillis() / 1000));
            return ok();
        });
        s.on(RESERVE + "updateOperateCar", r -> {
            JsonObject car = s.find("workCars", "id", r.p("carId", ""));
            if (car == null) {
                return error(700101, "作业车不存在");
            }
            String key = r.p("key", "carName");
            if (!key.equals("carName") && !key.equals("captainId")) {
                return error(700203, "不能修改" + key);
            }
            car.addProperty(key, r.p("value", ""));
            if (key.equals("captainId")) {
                Server.User captain = s.users.get(r.p("value", ""));
                car.addProperty("captainName", captain == null ? "" : name(captain));
            }
            return ok();
        });
        s.on(RESERVE + "deleteOperateCar", r -> {
            JsonObject car = s.find("workCars", "id", r.p("carId", ""));
            if (car == null) {
                return errorErrno(700101, "作业车不存在");
            }
            if (activeReservation(str(car, "id")) != null) {
                return errorErrno(700104, "作业车有预约，请先停止预约");
            }
            s.table("workCars").remove(car);
            return okErrno(null);
        });
        s.on(RESERVE + "getWorkRegion", r -> {
            JsonArray list = new JsonArray();
            for (String[] g : REGIONS) {
                list.add(obj("provinceCode", Integer.parseInt(g[0]), "provinceName", g[1], "cityCode", Integer.parseInt(g[2]),
                        "cityName", g[3], "hotFlag", g[2].equals("4101")));
            }
            return okErrno(list);
        });
        s.on(RESERVE + "queryCropPricing", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : JsonParser.parseString(r.p("regions", "[]")).getAsJsonArray()) {
                JsonObject g = e.getAsJsonObject();
                for (int i = 0; i < CROPS.length; i++) {
                    list.add(obj("province", str(g, "province"), "provinceCode", g.get("provinceCode"), "city", str(g, "city"),
                            "cityCode", g.get("cityCode"), "cropId", String.valueOf(i + 1), "cropName", CROPS[i],
                            "minPrice", 20, "maxPrice", 80, "scMaxPrice", 60, "exceedScale", 0.2, "advicePrice", 40));
                }
            }
            return okErrno(list);
        });
        s.on(RESERVE + "addReserve", r -> {
            JsonObject car = s.find("workCars", "id", r.p("reserveId", ""));
            if (car == null) {
                return error(700101, "作业车不存在");
            }
            if (activeReservation(str(car, "id")) != null) {
                return error(700104, "该作业车已有预约");
            }
            JsonObject reserve = obj("id", s.newId(), "carId", str(car, "id"), "state", 1);
            s.table("reservations").add(fillReservation(reserve, r));
            return ok();
        });
        s.on(RESERVE + "updateReseve", r -> {
            JsonObject reserve = s.find("reservations", "id", r.p("reserveId", ""));
            if (reserve == null) {
                return error(700105, "预约不存在");
            }
            fillReservation(reserve, r);
            reserve.addProperty("state", 1);
            return ok();
        });
        s.on(RESERVE + "stopReserve", r -> {
            JsonObject reserve = s.find("reservations", "id", r.p("reserveId", ""));
            if (reserve == null) {
                return error(700105, "预约不存在");
            }
            reserve.addProperty("state", 0);
            return ok();
        });
        s.on(RESERVE + "getReserveInfo", r -> {
            JsonObject reserve = s.find("reservations", "id", r.p("reserveId", ""));
            if (reserve == null) {
                return error(700105, "预约不存在");
            }
            JsonObject data = reserveQuery(reserve);
            data.addProperty("times", str(reserve, "times"));
            JsonArray planes = new JsonArray();
            for (JsonElement id : JsonParser.parseString(str(reserve, "planes")).getAsJsonArray()) {
                planes.add(obj("planeId", id.getAsString()));
            }
            data.add("flyReservePlanes", planes);
            data.add("cropPriceList", JsonParser.parseString(str(reserve, "regionPrices")));
            return obj("errorCode", 0, "info", "", "data", data);
        });
        s.on(RESERVE + "getReserveCalendar", r -> {
            // The next 30 days; a day is busy when another reservation of the car covers it, and
            // its number is that reservation's.
            JsonArray list = new JsonArray();
            long today = System.currentTimeMillis() / 1000 / 86400 * 86400;
            Map<Long, Long> busy = new HashMap<>();
            for (JsonObject reserve : s.table("reservations")) {
                if (str(reserve, "carId").equals(r.p("reserveId", "")) && reserve.get("state").getAsInt() == 1) {
                    for (JsonElement t : JsonParser.parseString(str(reserve, "times")).getAsJsonArray()) {
                        busy.put(t.getAsLong() / 86400 * 86400, reserve.get("id").getAsLong());
                    }
                }
            }
            for (int i = 0; i < 30; i++) {
                long day = today + i * 86400L;
                list.add(obj("time", String.valueOf(day), "isBusy", busy.containsKey(day) ? 1 : 0, "number", busy.getOrDefault(day, 0L)));
            }
            return okErrno(list);
        });
    }

    /**
     * Adds an order of the user with one plot and the user as its only team member, working
     * (taskState 2); returns it so a test can change fields.
     */
    public static JsonObject addOrder(Server s, Server.User user) {
        String number = "DD" + s.newId();
        long workDate = System.currentTimeMillis() / 1000;
        JsonArray team = new JsonArray();
        team.add(obj("teamId", user.id, "liableName", name(user), "phone", user.phone, "state", "2", "area", 12.5,
                "headUrl", "", "teamName", "", "userTaskId", 1, "sorting", 0, "flowMeterId", "FM" + user.id,
                "getTime", "2024-05-01 08:00", "startTime", "2024-05-02 08:00", "completionTime", "",
                "flightDays", new String[]{"2024-05-02"}));
        JsonArray plots = new JsonArray();
        plots.add(obj("area", "30", "pictureUrl", "", "location", "113.6,34.7", "address", "河南省郑州市中牟县", "slope", "0",
                "obstacles", "", "remarks", "靠近水渠", "apron", "1",
                "farmlandGeom", PLOT_WKB, "srid", "4326",
                "latitude", 34.7, "longitude", 113.6));
        JsonObject o = obj("orderNumber", number, "order_number", number, "id", number, "userId", user.id, "state", "1",
                "taskState", "2", "userOrderType", "1", "msg_type", "1", "crops_name", "小麦", "crops_highly", "0.8",
                "area", "30", "picture_url", "", "address", "河南省郑州市中牟县", "province", "河南省", "city", "郑州市",
                "county", "中牟县", "detailsAddress", "官渡镇", "spraying_time", "2024-05-02", "spraying_date", "2024-05-02",
                "end_time", "2024-05-04", "unit_prices", "10", "total_price", "300", "cash_subsidies", "0",
                "payPercentage", "0", "isShowFlag", "0", "participants", "1", "workDays", "3", "workDate", workDate,
                "sprayingTimeStamp", workDate, "days", "3", "workSchedule", 0, "snatchTimestamp", 0, "orderNote", "", "transitionsDescribe", "",
                "farmlandUrl", "", "plantsLargeUrl", "", "plantsSmallUrl", "", "drugType", "1", "taskType", "1",
                "longitude", "113.6", "latitude", "34.7", "coordinates", new JsonArray(), "teamTaskList", team,
                "farmlands", plots, "isUseDrug", "0");
        s.table("orders").add(o);
        return o;
    }

    private JsonObject order(Server.Req r) {
        return s.find("orders", "orderNumber", r.p("orderNumber", ""));
    }

    /** Orders the user works on: as pilot or as a member of the order's team. */
    private List<JsonObject> ownOrders(String userId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : s.table("orders")) {
            if (str(o, "userId").equals(userId) || member(o, userId) != null) {
                list.add(o);
            }
        }
        return list;
    }

    private Object orderList(Server.Req r) {
        String state = r.p("state", "0");
        String search = r.p("searchValue", "");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : ownOrders(r.user().id)) {
            if ((state.equals("0") || state.equals(str(o, "state"))) && str(o, "orderNumber").contains(search)) {
                list.add(o);
            }
        }
        int from = Math.min(r.pInt("number", 0), list.size());
        int to = Math.min(from + r.pInt("pageNum", 10), list.size());
        JsonArray page = new JsonArray();
        for (JsonObject o : list.subList(from, to)) {
            page.add(o);
        }
        return ok(obj("orderState", page));
    }

    private Object taskList(Server.Req r) {
        String state = r.p("state", "0");
        JsonArray list = new JsonArray();
        for (JsonObject o : ownOrders(r.user().id)) {
            if (state.equals("0") || state.equals(str(o, "taskState"))) {
                list.add(asTask(o));
            }
        }
        return ok(obj("taskList", list));
    }

    /** The order as a task: its state is the task state. */
    private static JsonObject asTask(JsonObject o) {
        JsonObject t = o.deepCopy();
        t.addProperty("state", Integer.parseInt(str(o, "taskState")));
        return t;
    }

    private Object cancelOrder(Server.Req r) {
        JsonObject o = order(r);
        if (o == null) {
            return errorErrno(1500, "订单不存在");
        }
        if (s.find("orderCancels", "orderNumber", str(o, "orderNumber")) != null) {
            return errorErrno(1102, "订单已取消");
        }
        JsonArray reasons = JsonParser.parseString(r.p("reason", "[]")).getAsJsonArray();
        StringBuilder text = new StringBuilder();
        for (JsonElement e : reasons) {
            text.append(text.length() > 0 ? "；" : "").append(str(e.getAsJsonObject(), "value"));
        }
        if (text.length() == 0) {
            return errorErrno(1103, "请选择取消原因");
        }
        long now = System.currentTimeMillis() / 1000;
        JsonArray steps = new JsonArray();
        steps.add(obj("title", "等待平台审核", "content", "平台将在24小时内处理", "createTimeUnix", now));
        steps.add(obj("title", "提交取消申请", "content", text.toString(), "createTimeUnix", now));
        s.table("orderCancels").add(obj("orderNumber", str(o, "orderNumber"), "userId", r.user().id, "reasons", reasons, "steps", steps));
        o.addProperty("taskState", "5");
        return okErrno(null);
    }

    private Object memberState(Server.Req r) {
        JsonObject o = order(r);
        JsonObject m = o == null ? null : member(o, r.p("teamId", r.user().id));
        if (m == null) {
            return errorErrno(1504, "队员不在该订单中");
        }
        JsonArray reports = new JsonArray();
        for (JsonObject w : s.table("workReports")) {
            if (str(w, "orderNumber").equals(str(o, "orderNumber")) && str(w, "userId").equals(str(m, "teamId"))) {
                reports.add(obj("submitArea", str(w, "fly_actual_area"), "submitCarCounter", "1", "submitTime", w.get("time"),
                        "submitWorkDays", str(w, "totalSprayedDays"), "submitPlaneCounter", str(w, "totalUavCount"),
                        "submitPeopleCounter", "1"));
            }
        }
        return okErrno(obj("userName", str(m, "liableName"), "userPhone", str(m, "phone"), "userHeadUrl", str(m, "headUrl"),
                "isShowRightWidget", !str(m, "teamId").equals(str(o, "userId")), "joinTime", 0, "startTime", 0,
                "fly_report", reports));
    }

    private Object confirmationQuery(Server.Req r) {
        JsonObject o = order(r);
        if (o == null) {
            return error(1500, "订单不存在");
        }
        String reporter = r.p("teamId", r.user().id);
        JsonObject c = confirmation(str(o, "orderNumber"), reporter);
        JsonArray people = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("teamTaskList")) {
            JsonObject m = e.getAsJsonObject();
            people.add(obj("liableName", str(m, "liableName"), "teamId", str(m, "teamId"), "type", "1",
                    "state", confirmation(str(o, "orderNumber"), str(m, "teamId")) == null ? "0" : "1"));
        }
        return ok(obj("jsonContent", c == null ? "" : str(c, "jsonContent"), "personnelList", people));
    }

    private Object completenessReport(Server.Req r) {
        JsonObject o = order(r);
        if (o == null) {
            return errorErrno(1500, "订单不存在");
        }
        String me = r.user().id;
        JsonArray team = new JsonArray();
        double area = 0;
        for (JsonElement e : o.getAsJsonArray("teamTaskList")) {
            JsonObject m = e.getAsJsonObject();
            area += m.get("area").getAsDouble();
            team.add(obj("phone", str(m, "phone"), "userTaskId", str(m, "userTaskId"), "teamId", str(m, "teamId"),
                    "state", str(m, "state"), "area", str(m, "area"), "liableName", str(m, "liableName"),
                    "headUrl", str(m, "headUrl"), "bound", str(m, "flowMeterId").isEmpty() ? "0" : "1", "role", "2",
                    "roleName", "队员", "positionName", ""));
        }
        return okErrno(obj("actualWorkStartTime", "", "actualWorkEndTime", "", "serviceConfirmSheet", "",
                "medicalInformation", "", "oneselfBound", "1", "oneselfRole", "0", "oneselfRoleName", "队长",
                "oneselfPositionName", "", "isOrderOwner", str(o, "userId").equals(me) ? "1" : "0",
                "isUseDrug", str(o, "isUseDrug"), "submitOrderArea", area, "teamTask", team));
    }

    /** Stores a work report; finishing (or state 3) completes the order. */
    private Object workReport(Server.Req r, boolean finish) {
        JsonObject o = order(r);
        if (o == null) {
            return error(1500, "订单不存在");
        }
        JsonObject w = obj("orderNumber", str(o, "orderNumber"), "userId", r.user().id, "time", System.currentTimeMillis() / 1000);
        r.params.forEach(w::addProperty);
        s.table("workReports").add(w);
        if (finish || "3".equals(r.p("state"))) {
            o.addProperty("taskState", "3");
        }
        boolean evaluated = s.find("orderEvals", "orderNumber", str(o, "orderNumber")) != null;
        return ok(obj("isShowFlag", finish && !evaluated ? "1" : "0"));
    }

    /**
     * Records the member's confirmed work in "workRecords" (see AllianceHandler), under the team
     * the member belongs to (else the member's own id) and the alliance the order is linked to.
     */
    private void recordWork(JsonObject o, Server.User u, String area) {
        JsonObject member = s.find("teamMembers", "applicant", u.id);
        JsonObject linked = s.find("allianceOrders", "orderNumber", str(o, "orderNumber"));
        s.table("workRecords").add(obj("userId", u.id, "userName", name(u), "teamId", member == null ? u.id : str(member, "teamId"),
                "unionNumber", linked == null ? "" : str(linked, "unionNumber"), "orderNumber", str(o, "orderNumber"),
                "cropName", str(o, "crops_name"), "workStartTime", str(o, "workDate"), "workDays", str(o, "workDays"),
                "workAddress", str(o, "address"), "submitArea", area, "finalArea", area, "time", System.currentTimeMillis() / 1000));
    }

    private JsonObject fillReservation(JsonObject reserve, Server.Req r) {
        reserve.addProperty("times", r.p("times", "[]"));
        reserve.addProperty("planes", r.p("planes", "[]"));
        reserve.addProperty("regions", r.p("regions", "[]"));
        reserve.addProperty("regionPrices", r.p("regionPrices", "[]"));
        return reserve;
    }

    private JsonObject activeReservation(String carId) {
        for (JsonObject reserve : s.table("reservations")) {
            if (str(reserve, "carId").equals(carId) && reserve.get("state").getAsInt() == 1) {
                return reserve;
            }
        }
        return null;
    }

    /** A reservation in the WorkCarListNetBean / ReservationOrderDetailNetBean shape. */
    private static JsonObject reserveQuery(JsonObject reserve) {
        JsonArray times = new JsonArray();
        for (JsonElement t : JsonParser.parseString(str(reserve, "times")).getAsJsonArray()) {
            times.add(obj("time", t.getAsLong()));
        }
        JsonArray regions = new JsonArray();
        for (JsonElement g : JsonParser.parseString(str(reserve, "regions")).getAsJsonArray()) {
            regions.add(g);
        }
        return obj("id", str(reserve, "id"), "planeNumber", JsonParser.parseString(str(reserve, "planes")).getAsJsonArray().size(),
                "flyReserveTimes", times, "flyReserveRegions", regions);
    }

    private JsonObject confirmation(String orderNumber, String teamId) {
        for (JsonObject c : s.table("orderConfirmations")) {
            if (str(c, "orderNumber").equals(orderNumber) && str(c, "teamId").equals(teamId)) {
                return c;
            }
        }
        return null;
    }

    private static JsonObject member(JsonObject order, String teamId) {
        for (JsonElement e : order.getAsJsonArray("teamTaskList")) {
            if (str(e.getAsJsonObject(), "teamId").equals(teamId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray dictionary(String[][] items, boolean withCheck) {
        JsonArray list = new JsonArray();
        for (String[] item : items) {
            JsonObject o = obj("id", Integer.parseInt(item[0]), "value", item[1]);
            if (withCheck) {
                o.addProperty("check", false);
            }
            list.add(o);
        }
        return list;
    }

    private static JsonArray evalDictionary() {
        String[] stars = {"很差", "较差", "一般", "满意", "非常满意"};
        String[] marks = {"准时到达", "作业认真", "效果好", "态度好", "价格合理", "沟通顺畅"};
        JsonArray list = new JsonArray();
        for (int i = 0; i < stars.length; i++) {
            JsonArray markList = new JsonArray();
            for (int j = 0; j < marks.length; j++) {
                markList.add(obj("markId", j + 1, "markName", marks[j]));
            }
            list.add(obj("starId", i + 1, "starName", stars[i], "markList", markList));
        }
        return list;
    }
}
