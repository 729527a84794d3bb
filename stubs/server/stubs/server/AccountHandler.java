/*
 * Each route registered here runs with the shared Server s and a request r, reads parameters
 * through r.p, and keeps its state in the server's users and named tables. SMS login is a
 * sequence: getSmsCheckCode sends a code (getSmsCheckCodeIp sends one without the hourly limit),
 * then login checks it against s.lastSms and creates the user on first login. Picture codes come
 * from getPicVerification and are used up by a later getSmsCheckCode call with the same key.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import static stubs.server.Server.error;
import static stubs.server.Server.obj;
import static stubs.server.Server.ok;
import static stubs.server.Server.okErrno;

/**
 * Start and account jobs: SMS and picture codes, login, passwords, user and personal info, start
 * page data, location, IMEI and push registration. Tables: "sms" (frame), "captchas" {key, code},
 * "splash" {picUrl}, "campaigns" (MarketingCampaignNetBean items), "redEnvelopes" {activityId},
 * "versions" (UpdateBean version), "locations", "imeis", "pushIds".
 */
public class AccountHandler implements Server.Part {

    /** SMS codes one phone gets within an hour before a picture code is asked for. */
    public static int smsLimit = 3;

    private static final String USER = "/reapersupply/api/user/";

    @Override
    public void register(Server s) {
        s.on(USER + "getSmsCheckCode", r -> sms(s, r));
        s.on(USER + "getSmsCheckCodeIp", r -> {
            s.sendSms(r.p("phone"));
            return ok();
        });
        s.on("/reapersupply/api/tool/getPicVerification", r -> captcha(s, r.p("validation", s.newId())));
        s.on(USER + "login", r -> {
            if (!r.p("checkCode", "").equals(s.lastSms(r.p("phone")))) {
                return error(600020, "验证码错误");
            }
            return login(s, r.p("phone"));
        });
        s.on(USER + "loginTest", r -> login(s, r.p("phone")));
        s.on(USER + "loginPassword", r -> {
            Server.User u = s.userByPhone(r.p("phone"));
            if (u == null || u.password == null || !u.password.equals(r.p("password"))) {
                return error(600011, "手机号或密码错误");
            }
            return login(s, u.phone);
        });
        s.on(USER + "checkAccountRegisted", r -> s.userByPhone(r.p("account", "")) != null ? ok() : error(600012, "该手机号未注册"));
        s.on(USER + "loginAdd", r -> {
            Server.User u = s.userByPhone(r.p("phone", ""));
            if (u == null) {
                return error(600012, "该手机号未注册");
            }
            u.password = r.p("password");
            return ok();
        });
        s.on(USER + "loginUpdate", r -> {
            Server.User u = s.userByPhone(r.p("phone", ""));
            if (u == null) {
                return error(600012, "该手机号未注册");
            }
            if (!r.p("checkCode", "").equals(s.lastSms(u.phone))) {
                return error(600020, "验证码错误");
            }
            u.password = r.p("password");
            return ok();
        });
        s.on(USER + "userQuery", r -> {
            Server.User u = s.users.get(r.p("userid", ""));
            return u == null ? error(600013, "用户不存在") : ok(obj("user", u.profile));
        });
        s.on(USER + "getFlyUserState", r -> {
            // teamState: 0 no team, 1 applying, 2 member (profile key "teamState", set by management).
            Server.User u = r.user();
            return u == null ? Server.errorErrno(600101, "登录过期") : okErrno(obj("authState", Integer.parseInt(u.get("authState")),
                    "teamState", Integer.parseInt(u.get("teamState")), "role", Integer.parseInt(u.get("userRole"))));
        });
        s.on(USER + "getDistrubuteSms", r -> {
            Server.User u = r.user();
            JsonObject o = ok();
            o.add("data", obj("dms", u == null || u.get("dms") == null ? 0 : Integer.parseInt(u.get("dms"))));
            return o;
        });
        s.on(USER + "setDistrubuteSms", r -> {
            r.user().set("dms", r.p("dms", "0"));
            return ok();
        });
        s.on(USER + "updateXY", r -> {
            JsonObject loc = obj("x", r.p("x"), "y", r.p("y"), "time", System.currentTimeMillis());
            r.params.forEach(loc::addProperty);
            Server.User u = r.user();
            loc.addProperty("userId", u == null ? null : u.id);
            s.table("locations").add(loc);
            return ok();
        });
        s.on("/reapersupply/api/tool/userActivationAdd", r -> {
            Server.User u = r.user();
            if (s.find("imeis", "imei", r.p("imei", "")) == null) {
                s.table("imeis").add(obj("imei", r.p("imei", ""), "userId", u == null ? null : u.id));
            }
            return ok();
        });
        s.on("/reapersupply/api/tool/versionQuery", r -> {
            // The newest stored version when it is newer than the app's, else the app's own number.
            JsonObject newest = null;
            for (JsonObject v : s.table("versions")) {
                // With stored versions 5 and 7 and an app at 6, only 7 passes and is answered;
                // with only 5 stored, the app's own 6 comes back.
                if (v.get("versionNumber").getAsInt() > r.pInt("versionNumber", 0)
                        && (newest == null || v.get("versionNumber").getAsInt() > newest.get("versionNumber").getAsInt())) {
                    newest = v;
                }
            }
            return ok(obj("version", newest != null ? newest : obj("versionNumber", r.p("versionNumber", "0"))));
        });
        s.on("/reapersupply/api/tool/getFlyUserStartPageUrl", r -> okErrno(list(s, "splash")));
        s.on("/reapersupply/api/activity/activitylistInfo", r -> okErrno(list(s, "campaigns")));
        s.on("/activity/redEnvelope/activityList", r -> obj("errCode", 0, "data", obj("activityUrl", s.url() + "/front/activity/redEnvelope",
                "activityList", list(s, "redEnvelopes"))));
        s.on("/msgcenter/push/set_registerid", r -> {
            s.table("pushIds").removeIf(o -> o.get("register_id").getAsString().equals(r.p("register_id", "")));
            JsonObject reg = new JsonObject();
            r.params.forEach(reg::addProperty);
            s.table("pushIds").add(reg);
            return okErrno(null);
        });
        s.on("/msgcenter/push/set_unregisterid", r -> {
            s.table("pushIds").removeIf(o -> o.get("register_id").getAsString().equals(r.p("register_id", "")));
            return okErrno(null);
        });
    }

    /**
     * Sends a code to the phone. Past the hourly limit it asks for a picture code (990002 with a
     * key); with a key (validation) and the picture's text (code) it checks them (990001 if wrong).
     */
    private Object sms(Server s, Server.Req r) throws IOException {
        String phone = r.p("phone", "");
        String key = r.p("validation");
        if (key != null) {
            JsonObject c = s.find("captchas", "key", key);
            if (c == null || !c.get("code").getAsString().equalsIgnoreCase(r.p("code", ""))) {
                return obj("errorCode", 990001, "info", "图片验证码错误", "datas", obj("requestKey", key));
            }
            // Removed once matched, so each picture code lets one SMS through.
            s.table("captchas").remove(c);
        } else {
            long hourAgo = System.currentTimeMillis() - 3600_000L;
            long sent = s.table("sms").stream()
                    .filter(o -> o.get("phone").getAsString().equals(phone) && o.get("time").getAsLong() > hourAgo).count();
            // With smsLimit 3, a phone with three sms entries from the last hour gets 990002 on
            // its fourth request.
            if (sent >= smsLimit) {
                return obj("errorCode", 990002, "info", "发送过于频繁，请输入图片验证码", "datas", obj("requestKey", s.newId()));
            }
        }
        s.sendSms(phone);
        return ok();
    }

    /** A new 4-digit picture code for the key, drawn into a PNG that is stored and served. */
    private Object captcha(Server s, String key) throws IOException {
        // Zero-padded, so a draw of 42 becomes 0042.
        String code = String.format("%04d", s.random.nextInt(10000));
        s.table("captchas").removeIf(o -> o.get("key").getAsString().equals(key));
        s.table("captchas").add(obj("key", key, "code", code));
        System.out.println("picture code " + key + ": " + code);
        BufferedImage im = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = im.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 100, 40);
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 26));
        g.drawString(code, 16, 30);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(im, "png", png);
        String url = s.store("captcha.png", new Server.Raw("image/png", png.toByteArray()));
        return ok(obj("url", url, "requestKey", key));
    }

    /** Logs in the phone's user (made on first login) and answers UserInfoNetBean. */
    private Object login(Server s, String phone) {
        Server.User u = s.userByPhone(phone);
        if (u == null) {
            u = s.addUser(phone);
        }
        s.login(u);
        JsonObject info = obj("token", u.token, "userId", u.id, "phone", u.phone, "hasPw", u.password != null);
        for (String k : new String[]{"liable_name", "userRole", "authState", "provinceId", "position_county_id", "max_work",
                "balance", "head_url", "team_name", "team_people_number", "create_time"}) {
            info.addProperty(k, u.get(k));
        }
        info.addProperty("pilotAuthState", u.get("flyAuthState"));
        return ok(obj("loginSuccess", info));
    }

    private static JsonArray list(Server s, String table) {
        JsonArray a = new JsonArray();
        s.table(table).forEach(a::add);
        return a;
    }
}
