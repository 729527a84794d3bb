package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import static stubs.server.Server.error;
import static stubs.server.Server.obj;
import static stubs.server.Server.ok;

/**
 * Web part: file uploads to the bucket (served back by GET at "/" + key), feedback, article
 * shares and the tracking configuration and events. Tables: "feedbacks" {content, orderNumber,
 * flowMeterId, userId}, "articleShares" {articleId, userId}, "trackConfigs" (configuration
 * objects, the last one is served), "trackEvents" ({type, data} as the app sent them).
 */
public class WebHandler implements Server.Part {

    @Override
    public void register(Server s) {
        s.on("/upload", r -> {
            Server.Upload file = r.files.get("file");
            String key = r.p("key");
            if (file == null || key == null || key.isEmpty()) {
                return error(400, "缺少文件");
            }
            s.files.put("/" + key, file);
            return ok();
        });
        s.on("/reapersupply/api/feedback/addFeedback", r -> {
            Server.User u = r.user();
            s.table("feedbacks").add(obj("content", r.p("content", ""), "orderNumber", r.p("orderNumber", ""),
                    "flowMeterId", r.p("flowMeterId", ""), "userId", u == null ? "" : u.id));
            return obj("errorCode", 0, "info", "提交成功，感谢您的反馈");
        });
        s.on("/reapersupply/api/university/shareArticle", r -> {
            Server.User u = r.user();
            s.table("articleShares").add(obj("articleId", r.p("articleId", ""), "userId", u == null ? "" : u.id));
            return ok();
        });
        s.on("/flyHandApp/api/tool/getBuryingPoint", r -> {
            List<JsonObject> configs = s.table("trackConfigs");
            return configs.isEmpty() ? obj("config_ver", 0) : configs.get(configs.size() - 1);
        });
        s.on("/flyHandApp/api/tool/uploadBuryingPoint", r -> {
            if (r.json == null || !r.json.isJsonObject() || !r.json.getAsJsonObject().has("events")) {
                return error(400, "缺少事件");
            }
            for (JsonElement e : r.json.getAsJsonObject().getAsJsonArray("events")) {
                s.table("trackEvents").add(e.getAsJsonObject());
            }
            return ok();
        });
    }
}
