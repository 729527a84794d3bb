package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import static stubs.server.Server.error;
import static stubs.server.Server.errorErrno;
import static stubs.server.Server.obj;
import static stubs.server.Server.ok;
import static stubs.server.Server.okErrno;
import static stubs.server.Server.str;

/**
 * Endpoints of the personal part: wallet (balance, income, withdrawal with an SMS code, payment
 * accounts), certification (real-name and harvester submissions, their results, signing),
 * harvesters (tools), order settlement and payment (unpaid unless a test marks the order paid in
 * {@link Server#paid}) and coupons.
 * Tables: "accounts" {id, userId, accountType, account, bankName, realName, phone},
 * "withdrawals" {id, userId, ...WithdrawalProgressBean keys}, "incomes" {userId, changeMoney,
 * changeTime, changeTitle, withdrawalid}, "uavs" {toolId, userId, memberId, userName, toolModel,
 * toolFile, flowMeterId, ...}, "brandModels" {id, model, cuttingRange}, "orders" {orderNumber,
 * cropsName, unitPrice, finalArea} (else the fields part's "demands"), "preferentials"
 * {orderNumber, money, state},
 * "coupons" {userId, couponCode, couponState, couponName, couponPrice, useStartTimestamp,
 * userEndTimestamp}, "certifications" {userId, ...form}, "signings" {userId, signCreateTime,
 * contractReviewTime}. User profile keys: balance, authState, flyAuthState, liable_name,
 * liable_identity, authTime, flyAuthTime.
 */
public class PersonalHandler implements Server.Part {

    /** Largest single withdrawal the server accepts. */
    public static double withdrawalLimit = 200000;

    private static final String API = "/reapersupply/api/";
    private static final String USER = API + "user/";
    private static final String WALLET = API + "flyuserwallet/";
    private static final String PAY = API + "pay/";

    private Server s;

    @Override
    public void register(Server server) {
        s = server;
        wallet();
        certification();
        tools();
        payment();
        s.on(API + "activity/queryCouponList", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject c : s.table("coupons")) {
                if (mine(r, c) && str(c, "couponState").equals(r.p("state"))) {
                    list.add(c);
                }
            }
            return okErrno(obj("activityCouponRelationInfoList", list));
        });
        s.on(API + "activity/useActivityCoupon", r -> {
            JsonObject c = s.find("coupons", "couponCode", r.p("couponCode", ""));
            if (c == null || !mine(r, c)) {
                return errorErrno(700001, "优惠券不存在");
            }
            int state = c.get("couponState").getAsInt();
            if (state != 1 && state != 2) {
                return errorErrno(700002, "优惠券不可用");
            }
            c.addProperty("couponState", state + 1);
            return okErrno(null);
        });
        s.on(USER + "updateflyUser", r -> {
            Server.User u = r.user();
            for (Map.Entry<String, String> e : r.params.entrySet()) {
                if (!e.getKey().equals("token") && !e.getKey().startsWith("user")) {
                    u.set(e.getKey(), e.getValue());
                }
            }
            return ok();
        });
        s.on(USER + "exit", r -> {
            Server.User u = r.user();
            if (u != null) {
                s.tokens.remove(u.token);
            }
            return ok();
        });
    }

    private void wallet() {
        s.on(WALLET + "userWalletQuery", r -> ok(obj("userWallet", r.user().get("balance"))));
        s.on(WALLET + "incomeList", r -> {
            // state 0: income list, otherwise the withdrawals
            JsonArray list = new JsonArray();
            if ("0".equals(r.p("state"))) {
                for (JsonObject o : s.table("incomes")) {
                    if (mine(r, o)) {
                        list.add(o);
                    }
                }
            } else {
                for (JsonObject w : s.table("withdrawals")) {
                    if (mine(r, w)) {
                        list.add(obj("changeMoney", "-" + str(w, "withdrawal_amount"), "changeTime", str(w, "creation_time"),
                                "changeTitle", "提现", "withdrawalid", str(w, "id")));
                    }
                }
            }
            return ok(obj("incomeList", list));
        });
        s.on(WALLET + "accountList", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject a : s.table("accounts")) {
                if (mine(r, a)) {
                    list.add(a);
                }
            }
            return ok(obj("accountList", list, "mostDrawalAmount", "20000.00"));
        });
        s.on(WALLET + "addAccount", r -> {
            Server.User u = r.user();
            boolean personal = "1".equals(r.p("userType"));
            if (personal && !r.p("smsCode", "").equals(s.lastSms(r.p("registerPhone", "")))) {
                return error(600002, "验证码错误");
            }
            s.table("accounts").add(obj("id", Integer.parseInt(s.newId()), "userId", u.id, "accountType", Integer.parseInt(r.p("userType")),
                    "account", r.p("account"), "bankName", r.p("openAnAccountBank"),
                    "realName", personal ? r.p("cardholderName") : r.p("companyName"), "phone", r.p("phone", "")));
            return ok();
        });
        s.on(WALLET + "delAccountDelete", r -> {
            JsonObject a = s.find("accounts", "id", r.p("accountId", ""));
            if (a == null || !mine(r, a)) {
                return error(600003, "账户不存在");
            }
            s.table("accounts").remove(a);
            return ok();
        });
        s.on(USER + "withdrawalTimeQuery", r -> ok(obj("withdrawalTime", r.user().get("withdrawalTime") == null ? "" : r.user().get("withdrawalTime"))));
        s.on(USER + "getCheckCode", r -> {
            s.sendSms(r.p("phone", ""));
            return ok();
        });
        s.on(USER + "addWithdrawal", r -> {
            Server.User u = r.user();
            if (!r.p("checkCode", "").equals(s.lastSms(r.p("phone", "")))) {
                return error(600002, "验证码错误");
            }
            double amount = r.pDouble("withdrawalAmount", 0);
            double balance = Double.parseDouble(u.get("balance"));
            if (amount <= 0 || amount > balance || amount > withdrawalLimit) {
                return error(600004, "提现金额有误");
            }
            u.set("balance", String.format("%.2f", balance - amount));
            String id = s.newId();
            s.table("withdrawals").add(obj("id", id, "userId", u.id, "withdrawal_amount", String.format("%.2f", amount),
                    "bank_card", r.p("bank_card"), "bank_name", r.p("name"), "phone", r.p("phone"), "state", "1",
                    "creation_time", now(), "withdrawalCode", "W" + id, "cardId", r.p("cardId")));
            return ok(obj("withdrawalid", id));
        });
        s.on(USER + "withdrawalQuery", r -> {
            JsonObject w = s.find("withdrawals", "id", r.p("withdrawalid", ""));
            return w == null ? error(600005, "提现记录不存在") : ok(obj("withdrawal", w));
        });
    }

    private void certification() {
        // real-name (and, with aptitudePics, harvester) certification form
        s.on(USER + "authInfoUpload/V1", r -> {
            Server.User u = r.user();
            JsonObject c = obj("userId", u.id);
            for (Map.Entry<String, String> e : r.params.entrySet()) {
                c.addProperty(e.getKey(), e.getValue());
            }
            s.table("certifications").add(c);
            u.set("liable_name", r.p("liableName", r.p("name", "")));
            u.set("liable_identity", r.p("liableIdentity", ""));
            u.set("authState", "2");
            if (!r.p("aptitudePics", "").isEmpty() || !r.p("flyAuthType", "").isEmpty()) {
                u.set("flyAuthState", "2");
            }
            return ok(obj("userId", u.id, "authState", 2, "pilotAuthState", Integer.parseInt(u.get("flyAuthState"))));
        });
        s.on(USER + "putFlyAuth", r -> {
            Server.User u = r.user();
            JsonObject c = obj("userId", u.id, "kind", "harvester");
            for (Map.Entry<String, String> e : r.params.entrySet()) {
                c.addProperty(e.getKey(), e.getValue());
            }
            s.table("certifications").add(c);
            u.set("flyAuthState", "2");
            return okErrno(null);
        });
        s.on(USER + "userInformationQuery", r -> {
            Server.User u = r.user();
            return "3".equals(u.get("authState")) ? ok(obj("information", obj("liableName", u.get("liable_name"),
                    "liableIdentity", u.get("liable_identity"), "authenticationTime", u.get("authTime"), "signingTime", "")))
                    : ok(obj());
        });
        s.on(USER + "getFlyAuth", r -> {
            Server.User u = r.user();
            return "3".equals(u.get("flyAuthState")) ? okErrno(obj("certificationTime", u.get("flyAuthTime") == null ? now() : u.get("flyAuthTime")))
                    : okErrno(null);
        });
        s.on(USER + "userSigningQuery", r -> {
            JsonObject g = s.find("signings", "userId", r.user().id);
            return ok(g == null ? null : obj("signing", g));
        });
        s.on(USER + "userSigningUpdate", r -> {
            Server.User u = r.user();
            JsonObject g = s.find("signings", "userId", u.id);
            if (g == null) {
                s.table("signings").add(obj("userId", u.id, "signCreateTime", now(), "contractReviewTime", "", "type", r.p("type", "")));
            }
            return ok();
        });
    }

    private void tools() {
        // the brand/model catalogue; two entries until a test stores others
        s.on(API + "tool/toolAllQuery", r -> ok(obj("tool", s.table("brandModels").isEmpty()
                ? Server.json(new JsonObject[]{obj("id", 1, "model", "久保田 PRO688Q", "cuttingRange", "2.0"),
                obj("id", 2, "model", "雷沃 谷神 GE80", "cuttingRange", "2.2")}) : Server.json(s.table("brandModels")))));
        s.on(USER + "toolList", r -> toolList(r, r.p("customerId", r.user().id), false));
        s.on(USER + "toolQuery", r -> toolList(r, r.p("memberId", r.user().id), true));
        s.on(USER + "oneToolList", r -> {
            JsonObject t = s.find("uavs", "toolId", r.p("toolId", ""));
            if (t == null) {
                return error(600006, "机具不存在");
            }
            JsonObject d = t.deepCopy();
            d.addProperty("toolId", Integer.parseInt(str(t, "toolId")));
            d.addProperty("toolUrl", str(t, "toolFile"));
            return ok(obj("planeTool", d));
        });
        s.on(USER + "addTool/v1", r -> {
            String flowMeterId = r.p("flowMeterId", "");
            if (!flowMeterId.isEmpty() && s.find("uavs", "flowMeterId", flowMeterId) != null) {
                return error(600011, "流量计编号已被使用");
            }
            Server.User u = r.user();
            String id = s.newId();
            // editable 0: the owner may edit it; toolType 1: a harvester
            JsonObject t = obj("toolId", id, "userId", u.id, "internalSerialNumber", "H" + id, "editable", 0, "toolType", "1");
            for (Map.Entry<String, String> e : r.params.entrySet()) {
                if (!e.getKey().equals("userId")) {
                    t.addProperty(e.getKey(), e.getValue());
                }
            }
            s.table("uavs").add(t);
            return ok();
        });
        s.on(USER + "toolUpdate", r -> {
            JsonObject t = s.find("uavs", "toolId", r.p("toolId", ""));
            if (t == null) {
                return error(600006, "机具不存在");
            }
            for (Map.Entry<String, String> e : r.params.entrySet()) {
                if (!e.getKey().equals("toolId")) {
                    t.addProperty(e.getKey(), e.getValue());
                }
            }
            return ok();
        });
        s.on(USER + "delToolDelete", r -> {
            JsonObject t = s.find("uavs", "toolId", r.p("toolId", ""));
            if (t == null) {
                return error(600006, "机具不存在");
            }
            s.table("uavs").remove(t);
            return ok();
        });
        s.on(API + "order/addOrderBound", r -> {
            // toolId holds the selected tool ids joined with "、"
            for (String id : r.p("toolId", "").split("、")) {
                JsonObject t = s.find("uavs", "toolId", id);
                if (t != null) {
                    t.addProperty("orderNumber", r.p("orderNumber"));
                }
            }
            return obj("errno", 0, "errmsg", "绑定成功", "data", "");
        });
    }

    private Object toolList(Server.Req r, String ownerId, boolean byMember) {
        JsonArray list = new JsonArray();
        for (JsonObject t : s.table("uavs")) {
            if (ownerId.equals(str(t, "userId")) || ownerId.equals(str(t, "memberId"))) {
                JsonObject o = t.deepCopy();
                o.addProperty("toolUrl", str(t, "toolFile"));
                o.addProperty("toolUserName", str(t, "userName"));
                o.addProperty("toolUserId", str(t, "memberId"));
                o.addProperty("flowMeterIsValid", str(t, "flowMeterId").isEmpty() ? "1" : "0");
                if (!o.has("toolType")) {
                    o.addProperty("toolType", "1");
                }
                list.add(o);
            }
        }
        return ok(obj("toolList", list));
    }

    private void payment() {
        s.on(API + "order/orderPreferentialQuery", r -> {
            JsonObject o = order(r.p("orderNumber", ""));
            if (o == null) {
                return error(600007, "订单不存在");
            }
            double total = total(o);
            JsonObject pref = s.find("preferentials", "orderNumber", str(o, "orderNumber"));
            double money = pref == null ? 0 : pref.get("money").getAsDouble();
            int state = pref == null ? 0 : pref.get("state").getAsInt();
            return ok(obj("preferential", obj("cropsName", str(o, "cropsName"), "finalArea", o.get("finalArea").getAsDouble(),
                    "unitPrice", o.get("unitPrice").getAsDouble(), "finalTotalPrice", total, "orderNumber", str(o, "orderNumber"),
                    "preferentialMoney", money, "preferentialState", state,
                    "preferentialTotalPriceMoney", state == 2 ? total - money : total,
                    "isPay", s.paid.contains(str(o, "orderNumber")) ? 1 : 0)));
        });
        s.on(API + "order/addOrderPreferential", r -> {
            JsonObject o = order(r.p("orderNumber", ""));
            double discount = r.pDouble("mMoney", -1);
            if (o == null || discount < 0 || discount > total(o)) {
                return error(600008, "优惠金额有误");
            }
            JsonObject pref = s.find("preferentials", "orderNumber", str(o, "orderNumber"));
            if (pref != null) {
                s.table("preferentials").remove(pref);
            }
            // the wipe-zero amount asked for; review starts (state 1)
            s.table("preferentials").add(obj("orderNumber", str(o, "orderNumber"), "money", discount, "state", 1));
            return ok();
        });
        s.on(PAY + "paySettlementQuery", r -> {
            JsonObject o = order(r.p("orderNumber", ""));
            return o == null ? error(600007, "订单不存在") : ok(obj("settlementPage", obj("orderNumber", str(o, "orderNumber"), "orderMoney", payable(o))));
        });
        s.on(PAY + "aliPaySDK", r -> order(r.p("orderNumber", "")) == null ? error(600007, "订单不存在")
                : ok(obj("orderSign", "app_id=stand-in&out_trade_no=" + r.p("orderNumber"))));
        s.on("/reapersupply/api//api/pay/weChatPaySDK", r -> order(r.p("orderNumber", "")) == null ? errorErrno(600007, "订单不存在")
                : okErrno(obj("appid", "YOUR_WECHAT_APP_ID", "partnerid", "stand-in", "prepayid", "wx" + s.newId(), "package", "Sign=WXPay",
                "noncestr", s.newId(), "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", "stand-in")));
        s.on(PAY + "payQrCode", r -> {
            JsonObject o = order(r.p("orderNumber", ""));
            return o == null ? error(600007, "订单不存在") : ok(obj("payment", obj("orderNumber", str(o, "orderNumber"),
                    "orderMoney", payable(o), "QrCode", s.url() + "/files/qr-" + str(o, "orderNumber"))));
        });
        // errorCode 0 only once the order is paid
        s.on(PAY + "orderStateQuery", r -> s.paid.contains(r.p("orderNumber", "")) ? ok() : error(600009, "未支付"));
        s.on(PAY + "orderTransferAccountQuery", r -> {
            JsonObject o = order(r.p("orderNumber", ""));
            if (o == null) {
                return error(600007, "订单不存在");
            }
            boolean company = "1".equals(r.p("type"));
            return ok(obj("transferAccount", obj("account", company ? "1100 0000 0000 0000 001" : "6228 0000 0000 0000 001",
                    "accountName", company ? "农机服务有限公司" : "张三", "openBank", "中国农业银行北京分行",
                    "transferNumberName", "订单号", "remittanceIdentificationNumber", str(o, "orderNumber"),
                    "orderMoney", payable(o), "unionpayNumber", "103100000026")));
        });
        s.on(PAY + "orderPaySuccessQuery", r -> {
            JsonObject o = order(r.p("orderNumber", ""));
            if (o == null || !s.paid.contains(str(o, "orderNumber"))) {
                return error(600009, "未支付");
            }
            JsonObject pref = s.find("preferentials", "orderNumber", str(o, "orderNumber"));
            return ok(obj("paySuccess", obj("isPayName", "已支付", "orderMoney", payable(o), "orderNumber", str(o, "orderNumber"),
                    "orderPayTime", (int) (System.currentTimeMillis() / 1000), "payType", 1,
                    "preferentialMoney", pref != null && pref.get("state").getAsInt() == 2 ? pref.get("money").getAsDouble() : 0)));
        });
    }

    /** A stored order, else a demand published in the app, settled from its unit price and area. */
    private JsonObject order(String orderNumber) {
        JsonObject o = s.find("orders", "orderNumber", orderNumber);
        JsonObject d = s.find("demands", "orderNumber", orderNumber);
        return o != null || d == null ? o : obj("orderNumber", orderNumber, "cropsName", str(d, "cropsName"),
                "unitPrice", d.get("unitPrice").getAsDouble(), "finalArea", d.get("area").getAsDouble());
    }

    private static double total(JsonObject o) {
        return o.has("finalTotalPrice") ? o.get("finalTotalPrice").getAsDouble()
                : o.get("unitPrice").getAsDouble() * o.get("finalArea").getAsDouble();
    }

    private double payable(JsonObject o) {
        JsonObject pref = s.find("preferentials", "orderNumber", str(o, "orderNumber"));
        return pref != null && pref.get("state").getAsInt() == 2 ? total(o) - pref.get("money").getAsDouble() : total(o);
    }

    private static boolean mine(Server.Req r, JsonObject o) {
        Server.User u = r.user();
        return u != null && u.id.equals(str(o, "userId"));
    }


    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
