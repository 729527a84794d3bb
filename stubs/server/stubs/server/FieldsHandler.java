/*
 * Serves a fake backend for the fields part of the app by mapping request paths to handlers on the
 * Server passed to register, which must run first because every helper reads the saved s. Each
 * handler reads string parameters from the request, looks up or appends JSON rows in the server's
 * shared in-memory tables, and answers through the ok/error or okErrno/errorErrno envelopes.
 * Customers, plots, demands and form data created here are kept in those tables, so later queries
 * see them. Region rows are filtered by parent code, level and prefix and then paged by offset and
 * limit.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

import static stubs.server.Server.error;
import static stubs.server.Server.errorErrno;
import static stubs.server.Server.obj;
import static stubs.server.Server.ok;
import static stubs.server.Server.okErrno;
import static stubs.server.Server.str;

/**
 * Endpoints of the fields part: clients, plots, crops, the region lists, plant-protection demands
 * and dynamic forms. Tables: "customers" {customerId, name, phone, headPortrait, ownerId (user id),
 * self}, "plots" (PlotBean JSON as the app sends it, plus ownerId), "demands" (DemandBean
 * .DemandEntity fields plus userId, customerId, farmlandNumbers, unitPrice, note, auditState and,
 * where set, the banner fields picture_url and plantsLargeUrl; read by the management part's
 * demandQuery), "formData" {formDataId, templateId, values}. Regions and
 * crops are fixed lists.
 */
public class FieldsHandler implements Server.Part {

    private static final String RS = "/reapersupply/api/";
    private static final String BASE = "https://api.service.example/reapersupply/api/form/";
    /** code, name, pinyin: provinces, cities, counties and one street. */
    private static final String[][] REGIONS = {
            {"110000", "北京市", "beijing"}, {"110100", "市辖区", "shixiaqu"}, {"110101", "东城区", "dongcheng"},
            {"110108", "海淀区", "haidian"}, {"110108001000", "万寿路街道", "wanshoulu"},
            {"230000", "黑龙江省", "heilongjiang"}, {"230100", "哈尔滨市", "haerbin"}, {"230102", "道里区", "daoli"},
            {"230103", "南岗区", "nangang"}, {"230200", "齐齐哈尔市", "qiqihaer"}, {"230202", "龙沙区", "longsha"},
            {"370000", "山东省", "shandong"}, {"370100", "济南市", "jinan"}, {"370102", "历下区", "lixia"}};
    private static final String[] CROPS = {"水稻", "小麦", "玉米", "大豆"};

    private Server s;

    @Override
    public void register(Server s) {
        this.s = s;
        // clients
        s.on(RS + "customer/customerQuery", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject c : s.table("customers")) {
                if (str(c, "ownerId").equals(r.user().id) && !c.get("self").getAsBoolean()) {
                    list.add(c);
                }
            }
            return ok(obj("customerList", list));
        });
        s.on(RS + "customer/selfCustomerQuery", r -> {
            Server.User u = r.user();
            JsonObject self = null;
            for (JsonObject c : s.table("customers")) {
                if (str(c, "ownerId").equals(u.id) && c.get("self").getAsBoolean()) {
                    self = c;
                }
            }
            if (self == null) {
                String name = u.get("liable_name");
                self = addCustomer(u, name == null || name.isEmpty() ? u.phone : name, u.phone, "", true);
            }
            JsonArray list = new JsonArray();
            list.add(self);
            return ok(obj("customerList", list));
        });
        s.on(RS + "customer/customerDetailQuery", r -> {
            JsonObject c = s.find("customers", "customerId", r.p("customerId", ""));
            return c == null ? error(1301, "客户不存在") : ok(obj("customer", c));
        });
        s.on(RS + "customer/addCustomer", r -> {
            String name = r.p("name", "");
            String phone = r.p("phone", "");
            if (name.isEmpty() || phone.length() != 11) {
                return error(1302, "客户姓名或电话有误");
            }
            for (JsonObject c : s.table("customers")) {
                if (str(c, "ownerId").equals(r.user().id) && str(c, "phone").equals(phone)) {
                    return error(1303, "该客户已存在");
                }
            }
            addCustomer(r.user(), name, phone, r.p("headPortrait", ""), false);
            return ok();
        });
        s.on(RS + "customer/updateCustomer", r -> {
            JsonObject c = s.find("customers", "customerId", r.p("customerId", ""));
            if (c == null) {
                return error(1301, "客户不存在");
            }
            for (String k : new String[]{"name", "phone", "headPortrait"}) {
                if (r.p(k) != null) {
                    c.addProperty(k, r.p(k));
                }
            }
            return ok();
        });
        // crops and plots
        s.on(RS + "tool/cropsAllQuery", r -> {
            JsonArray crops = new JsonArray();
            for (int i = 0; i < CROPS.length; i++) {
                crops.add(obj("id", String.valueOf(i + 1), "cropName", CROPS[i]));
            }
            return ok(obj("crops", crops));
        });
        s.on(RS + "customerFarmland/addCustomerFarmland", r -> {
            JsonObject plot = JsonParser.parseString(r.p("data", "{}")).getAsJsonObject();
            if (str(plot, "farmlandname").isEmpty() || str(plot, "userId").isEmpty()) {
                return error(1401, "地块信息不全");
            }
            plot.addProperty("farmlandNumber", "DK" + s.newId());
            plot.addProperty("ownerId", r.user().id);
            s.table("plots").add(plot);
            return ok();
        });
        s.on(RS + "customerFarmland/customerFarmlandQuery", r -> {
            String customerId = r.p("customerId", "");
            JsonArray list = new JsonArray();
            for (JsonObject p : s.table("plots")) {
                if (customerId.isEmpty() ? str(p, "ownerId").equals(r.user().id) : str(p, "userId").equals(customerId)) {
                    list.add(p);
                }
            }
            return ok(obj("farmlandList", list));
        });
        s.on(RS + "customerFarmland/farmlandQuery", r -> {
            JsonObject p = s.find("plots", "farmlandNumber", r.p("farmlandNumber", ""));
            return p == null ? error(1402, "地块不存在") : ok(obj("farmland", p));
        });
        s.on(RS + "customerFarmland/updateFarmland", r -> {
            JsonObject p = s.find("plots", "farmlandNumber", r.p("farmlandNumber", ""));
            if (p == null) {
                return error(1402, "地块不存在");
            }
            for (Map.Entry<String, String> e : r.params.entrySet()) {
                if (e.getKey().equals("cropData")) {
                    p.add("cropData", JsonParser.parseString(e.getValue()));
                } else if (!e.getKey().equals("token") && !e.getKey().equals("farmlandNumber")) {
                    p.addProperty(e.getKey(), e.getValue());
                }
            }
            return ok();
        });
        // regions
        s.on("/configserver/api/region/query_regional_byparent", r -> {
            long parent = Long.parseLong(r.p("parentcode", "0"));
            int maxLevel = r.pInt("level", 2);
            int offset = r.pInt("offset", 0);
            int limit = r.pInt("limit", 50);
            JsonArray rows = new JsonArray();
            for (String[] region : REGIONS) {
                long code = Long.parseLong(region[0]);
                int level = level(code);
                if (level > level(parent) && level <= maxLevel && isUnder(code, parent)) {
                    rows.add(region(region));
                }
            }
            JsonArray page = new JsonArray();
            for (int i = offset; i < rows.size() && i < offset + limit; i++) {
                page.add(rows.get(i));
            }
            return okErrno(page);
        });
        s.on("/configserver/api/region/query_regional_bycode", r -> {
            String codes = r.p("codelist", "[]").replaceAll("[\\[\\] ]", "");
            JsonArray rows = new JsonArray();
            for (String code : codes.split(",")) {
                for (String[] region : REGIONS) {
                    if (region[0].equals(code)) {
                        rows.add(region(region));
                    }
                }
            }
            return okErrno(rows);
        });
        // plant-protection demands
        s.on(RS + "demand/addDemand", this::addDemand);
        s.on(RS + "demand/cancelDemand", r -> {
            JsonObject d = s.find("demands", "orderNumber", r.p("orderNumber", ""));
            if (d == null) {
                return error(1501, "需求不存在");
            }
            if (r.p("note", "").isEmpty()) {
                return error(1502, "请填写取消原因");
            }
            d.addProperty("auditState", r.pInt("state", 12));
            d.addProperty("state", 3);
            d.addProperty("cancelNote", r.p("note"));
            return ok();
        });
        s.on(RS + "pay/payMethodQuery", r -> {
            // the pay sheet's methods: 1 company transfer, 2 Alipay, 3 Alipay QR, 4 WeChat
            JsonArray pay = new JsonArray();
            for (int m = 1; m <= 4; m++) {
                pay.add(m);
            }
            return ok(obj("payList", pay));
        });
        s.on(RS + "order/oneOrderQuery", r -> demandDetail(r.p("orderNumber", "")));
        s.on(RS + "order/oneOrderListQueryDemand", r -> demandDetail(r.p("orderNumber", "")));
        s.on(RS + "demand/workDetailQuery", r -> demandDetail(r.p("orderNumber", "")));
        // dynamic forms
        s.on(RS + "form/form_template", r -> okErrno(template(r.p("templateId", ""), null, true)));
        s.on(RS + "form/form_data", r -> {
            JsonObject data = s.find("formData", "formDataId", r.p("formDataId", ""));
            if (data == null || !str(data, "templateId").equals(r.p("templateId", ""))) {
                return errorErrno(1601, "表单不存在");
            }
            return okErrno(template(str(data, "templateId"), data.getAsJsonObject("values"), false));
        });
        s.on(RS + "form/form_submit", r -> {
            JsonObject submit = JsonParser.parseString(r.p("submitData", "{}")).getAsJsonObject();
            JsonObject values = submit.has("formData") ? submit.getAsJsonObject("formData") : submit;
            String id = s.newId();
            s.table("formData").add(obj("formDataId", id, "templateId", r.p("templateId", ""), "values", values));
            return ok(obj("formDataId", id));
        });
        s.on(RS + "form/form_update", r -> ok());
    }

    private JsonObject addCustomer(Server.User owner, String name, String phone, String headPortrait, boolean self) {
        JsonObject c = obj("customerId", Long.parseLong(s.newId()), "name", name, "phone", phone,
                "headPortrait", headPortrait, "ownerId", owner.id, "self", self);
        s.table("customers").add(c);
        return c;
    }

    private Object addDemand(Server.Req r) {
        JsonObject customer = s.find("customers", "customerId", r.p("customerId", ""));
        String numbers = r.p("farmlandNumbers", "");
        if (customer == null || numbers.isEmpty()) {
            return error(1503, "请选择客户和地块");
        }
        if (r.pDouble("unitPrice", 0) <= 0) {
            return error(1504, "请填写单价");
        }
        JsonObject plot = s.find("plots", "farmlandNumber", numbers.split(",")[0]);
        JsonObject d = obj("orderNumber", "XQ" + s.newId(), "userId", r.user().id, "state", 0, "auditState", 1,
                "userOrderType", "0", "isPay", 0, "payPercentage", "0",
                "customerId", str(customer, "customerId"), "customer", str(customer, "name"), "phone", str(customer, "phone"),
                "farmlandNumbers", numbers, "area", r.pDouble("area", 0), "address", r.p("address", ""),
                "location", r.p("location", ""), "cropsName", r.p("cropsName", ""), "workDate", r.p("workDate", ""),
                "sprayingTime", r.p("workDate", ""), "unitPrice", r.p("unitPrice"), "note", r.p("note", ""),
                "releaseDemandType", r.p("releaseDemandType", ""), "allianceNumber", r.p("allianceNumber", ""));
        if (plot != null) {
            for (String k : new String[]{"province", "city", "county", "detailsAddress", "farmlandGeom"}) {
                d.addProperty(k, str(plot, k));
            }
        }
        s.table("demands").add(d);
        return ok(obj("orderNumber", str(d, "orderNumber")));
    }

    /** The stored demand in the shape of OrderDetailNetBean / InternalDemandDetailNetBean. */
    private Object demandDetail(String orderNumber) {
        JsonObject d = s.find("demands", "orderNumber", orderNumber);
        if (d == null) {
            return error(1501, "需求不存在");
        }
        double area = d.get("area").getAsDouble();
        double price = Double.parseDouble(str(d, "unitPrice"));
        JsonArray coordinates = new JsonArray();
        coordinates.add(obj("xy", str(d, "location"), "farmlandGeom", str(d, "farmlandGeom")));
        JsonObject order = obj("order_number", orderNumber, "state", str(d, "auditState"), "area", String.valueOf(area),
                "crops_name", str(d, "cropsName"), "address", str(d, "address"), "spraying_time", str(d, "workDate"),
                "unit_prices", str(d, "unitPrice"), "total_price", String.format("%.2f", area * price),
                "order_amount", String.format("%.2f", area * price), "orderNote", str(d, "note"),
                "customer", str(d, "customer"), "phone", str(d, "phone"), "isPay", s.paid.contains(orderNumber) ? "1" : "0", "payPercentage", "0",
                "userOrderType", str(d, "userOrderType"), "type", "0", "label", new JsonArray(), "plane", new JsonArray(),
                "coordinates", coordinates, "teamTask", new JsonArray(),
                "picture_url", str(d, "picture_url"), "plantsLargeUrl", str(d, "plantsLargeUrl"));
        return ok(obj("order", order));
    }

    /** Template 1: name, date and a switch; values fill defaultInput (detail). */
    private JsonObject template(String templateId, JsonObject values, boolean editable) {
        JsonArray list = new JsonArray();
        list.add(item(1, "name", "姓名", values, editable));
        list.add(item(3, "workDate", "作业日期", values, editable));
        list.add(item(10, "insured", "是否投保", values, editable));
        list.get(1).getAsJsonObject().addProperty("type", 7);
        return obj("title", "作业登记", "submitText", "提交", "templateId", templateId,
                "submitUrl", BASE + "form_submit?templateId=" + templateId, "updateUrl", BASE + "form_update", "formList", list);
    }

    private static JsonObject item(int type, String param, String label, JsonObject values, boolean editable) {
        JsonObject o = obj("formType", type, "requestParam", param, "label", label, "hint", "请输入" + label,
                "editable", editable, "isNecessary", type == 1, "maxInput", type == 1 ? 20 : 0);
        if (values != null && values.has(param)) {
            o.add("defaultInput", values.get(param));
        }
        return o;
    }

    private static JsonObject region(String[] region) {
        long code = Long.parseLong(region[0]);
        long parent = level(code) == 16 ? code / 1000000 : level(code) == 8 ? code / 100 * 100
                : level(code) == 4 ? code / 10000 * 10000 : 0;
        return obj("regioname", region[1], "code", region[0], "level", level(code), "shortname", region[1],
                "pinyin", region[2], "parentcode", parent, "timestamp", 1500000000, "state", 0);
    }

    /** Levels as the app's AreaCodes: 1 world, 2 province, 4 city, 8 county, 16 street. */
    private static int level(long code) {
        if (code == 0) {
            return 1;
        }
        if (code < 1000000L) {
            return code % 10000 == 0 ? 2 : code % 100 == 0 ? 4 : 8;
        }
        return 16;
    }

    private static boolean isUnder(long code, long parent) {
        if (parent == 0) {
            return true;
        }
        String c = String.valueOf(code);
        String p = String.valueOf(parent).replaceAll("0+$", "");
        return c.startsWith(p) && code != parent;
    }
}
