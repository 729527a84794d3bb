/*
 * Serves map routes from the shared Server's tables: binding aircraft to orders, per-day flight
 * lists and totals, saved farmland, the team aircraft map, car and station points, weather, crops
 * and three AMap web-service paths. Each flight row stores its line as little-endian hex WKB.
 * addFlight writes it and lastPoint reads back the final point. flights() filters rows by module
 * id, and the handlers then group them by the yyyy-MM-dd day of startTime. Weather is computed
 * from the day of the month, not fetched from any source.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TreeSet;

import static stubs.server.Server.errorErrno;
import static stubs.server.Server.obj;
import static stubs.server.Server.ok;
import static stubs.server.Server.okErrno;
import static stubs.server.Server.str;

/**
 * Endpoints of the maps part: aircraft bound to an order and their flights (dates, tracks),
 * farmland saved from the map, the team UAV big map, car and service-station points, weather,
 * the crop list, and the AMap web service (reverse/forward geocode, POI search) that the AMap
 * search stand-in asks. Tables: "flights" {moduleid, startTime, endTime (ms), lineStr (hex WKB
 * line, WGS84 lon/lat), speed, drugArea, drugAmount, polygonArea, duringTime, waitTime,
 * moveRange, curflowPerSeconds}, "savedFarmlands" {userId, srid, geometry (hex WKB), appId,
 * businessLine}, "carLocations" {carName, longitude, latitude}, "stores" {id, lon, lat}.
 * Aircraft bound to an order are the personal part's "uavs" whose orderNumber is set.
 */
public class MapsHandler implements Server.Part {

    /** adcode, province, city, citycode, district, township, latitude, longitude (GCJ02). */
    static final String[][] AREAS = {
            {"110101", "北京市", "北京市", "010", "东城区", "东华门街道", "39.9288", "116.4164"},
            {"110108", "北京市", "北京市", "010", "海淀区", "万寿路街道", "39.9593", "116.2981"},
            {"230102", "黑龙江省", "哈尔滨市", "0451", "道里区", "", "45.7558", "126.6166"},
            {"230103", "黑龙江省", "哈尔滨市", "0451", "南岗区", "", "45.7598", "126.6687"},
            {"230202", "黑龙江省", "齐齐哈尔市", "0452", "龙沙区", "", "47.3178", "123.9574"},
            {"370102", "山东省", "济南市", "0531", "历下区", "", "36.6663", "117.0767"}};
    private static final String[] WEATHERS = {"晴", "多云", "阴", "小雨"};
    private static final String[][] CROPS = {{"粮食作物", "水稻", "小麦", "玉米"}, {"经济作物", "棉花", "大豆"}};

    private Server s;

    @Override
    public void register(Server s) {
        this.s = s;
        // aircraft of an order
        s.on("/reapersupply/api/flowcount/v1/getwork_module_list", this::moduleList);
        Server.Handler unbind = r -> {
            JsonObject uav = s.find("uavs", "toolId", r.p("boundId", ""));
            if (uav == null || !uav.has("orderNumber")) {
                return errorErrno(1701, "绑定关系不存在");
            }
            uav.remove("orderNumber");
            return okErrno(null);
        };
        s.on("/flyHandApp/api/order/updateOrderBound", unbind);
        s.on("/reapersupply/api/order/updateOrderBound", unbind);
        // flights
        s.on("/flowcounter_web/flowcount/v1/getworkdateFull", r -> {
            TreeSet<String> days = new TreeSet<>();
            for (JsonObject f : flights(r.p("moduleid", ""))) {
                String day = day(f.get("startTime").getAsLong());
                if (day.compareTo(r.p("start_time", "")) >= 0 && day.compareTo(r.p("end_time", "")) <= 0) {
                    days.add(day);
                }
            }
            return days.isEmpty() ? errorErrno(200004, "无作业日期") : okErrno(obj("traffic", days, "origin", new JsonArray()));
        });
        s.on("/flowcounter_web/flowcount/v1/getflytrack", r -> {
            JsonArray times = new JsonArray();
            double area = 0, drug = 0, wait = 0, during = 0, speed = 0, plot = 0;
            for (JsonObject f : flights(r.p("moduleid", ""))) {
                if (day(f.get("startTime").getAsLong()).equals(r.p("date", ""))) {
                    JsonObject t = f.deepCopy();
                    t.addProperty("moduleid", numeric(r.p("moduleid")));
                    times.add(t);
                    area += f.get("drugArea").getAsDouble();
                    drug += f.get("drugAmount").getAsDouble();
                    plot += f.get("polygonArea").getAsDouble();
                    wait += f.get("waitTime").getAsDouble();
                    during += f.get("duringTime").getAsDouble();
                    speed += f.get("speed").getAsDouble();
                }
            }
            if (times.size() == 0) {
                return okErrno(obj("flytimes", times));
            }
            return okErrno(obj("flytimes", times, "flytimesAmount", obj("sumDrugArea", area, "sumDrugAmount", drug,
                    "avgMoveRange", 0, "sumPolygonArea", plot, "avgCurFlowPerSecond", 0, "sumWaitTime", (int) wait,
                    "sumDuringTime", (int) during, "avgSpeed", speed / times.size())));
        });
        s.on("/webGIS/gis/farmland/save_farmland", r -> {
            if (r.p("geometry", "").isEmpty()) {
                return errorErrno(1702, "地块为空");
            }
            s.table("savedFarmlands").add(obj("userId", r.user() == null ? "" : r.user().id, "srid", r.p("srid", ""),
                    "geometry", r.p("geometry"), "appId", r.p("appId", ""), "businessLine", r.p("businessLine", "")));
            return okErrno(null);
        });
        // team UAVs, cars and stations
        s.on("/flowcounter_web/big_map/get_team_auv_info_location", this::bigMap);
        s.on("/flyHandApp/api/reserve/getOperateCarLocation", r -> okErrno(s.table("carLocations")));
        s.on("/flyHandApp/api/reserve/getStorePoint", r -> okErrno(s.table("stores")));
        // weather
        s.on("/weather/getWeatherInfo/getSubOrderWeatherInfo", r ->
                forecast(new Date(), null, r.p("latitude", "") + "," + r.p("longitude", "")));
        s.on("/reapersupply/api/weather/getOrderInfoFutureWeather", r -> {
            JsonObject o = s.find("orders", "orderNumber", r.p("orderNumber", ""));
            if (o == null) {
                return errorErrno(1602, "订单不存在");
            }
            Date work = new Date(o.get("workDate").getAsLong() * 1000);
            return forecast(work, day(work.getTime()).replace("-", ""), o.get("address").getAsString());
        });
        s.on("/weather/getWeatherInfo/getOrderInfoWeatherInfo", r -> {
            String date = r.p("chooseDate", "");
            if (s.find("orders", "orderNumber", r.p("orderNumber", "")) == null || date.length() != 8) {
                return errorErrno(1602, "订单不存在");
            }
            int seed = Integer.parseInt(date.substring(6));
            if ("1".equals(r.p("dayFlag"))) {
                return okErrno(dayWeather(date, seed));
            }
            JsonArray hours = new JsonArray();
            for (int h = 0; h < 24; h++) {
                hours.add(obj("time", String.format(Locale.CHINA, "%02d:00", h), "weather", WEATHERS[(seed + h / 6) % WEATHERS.length],
                        "temperature", String.valueOf(15 + (h < 14 ? h / 2 : (24 - h) / 2)), "windDegree", "东南风",
                        "windSpeed", "2级", "rh", "60%", "showFlag", "1", "dayFlag", "0"));
            }
            return okErrno(hours);
        });
        // crops
        s.on("/crops/query", r -> {
            JsonArray levels = new JsonArray();
            int id = 1;
            for (String[] level : CROPS) {
                JsonArray crops = new JsonArray();
                for (int i = 1; i < level.length; i++) {
                    crops.add(obj("cropName", level[i], "cropPrice", 8.0 + id, "id", id++, "level", levels.size() + 1,
                            "multiple", "1", "plantsSmallUrl", "", "may", ""));
                }
                levels.add(obj("levelName", level[0], "levelCropsList", crops));
            }
            return ok(obj("crops", levels));
        });
        // AMap web service, asked by the AMap search stand-in
        s.on("/v3/geocode/regeo", r -> {
            // Unlike the AMap reverse-geocode service, which returns formatted_address and an
            // addressComponent object for the exact point, this stub only picks the nearest of the
            // six AREAS rows. Nearness is straight-line distance in degrees. It returns flat
            // fields with a street made from the district name and the number 1号. The location
            // parameter is read as "lon,lat".
            String[] location = r.p("location", "0,0").split(",");
            String[] a = nearest(Double.parseDouble(location[1]), Double.parseDouble(location[0]));
            String street = a[4] + "中路";
            return obj("status", "1", "regeocode", obj("formatAddress", a[1] + a[2] + a[4] + a[5] + street + "1号",
                    "province", a[1], "city", a[2], "cityCode", a[3], "district", a[4], "adCode", a[0], "township", a[5],
                    "towncode", "", "neighborhood", "", "building", "", "streetNumber", obj("street", street, "number", "1号"),
                    "pois", new JsonArray()));
        });
        // AMap's geocode service resolves any address and gives each location as a "lon,lat"
        // string. Here an address only matches AREAS rows whose district, or city without 市, it
        // contains. Each match carries a latLonPoint object instead of that string.
        s.on("/v3/geocode/geo", r -> {
            JsonArray hits = new JsonArray();
            for (String[] a : AREAS) {
                if (r.p("address", "").contains(a[4]) || r.p("address", "").contains(a[2].replace("市", ""))) {
                    hits.add(obj("formatAddress", a[1] + a[2] + a[4], "province", a[1], "city", a[2], "district", a[4],
                            "adcode", a[0], "latLonPoint", point(a)));
                }
            }
            return obj("status", "1", "geocodes", hits);
        });
        // AMap's text search returns pois with a name and a "lon,lat" location string. This stub
        // offers only one government POI per AREAS row, matched by substring against district and
        // city, so an empty keyword matches every row. It never fills suggestionCities.
        s.on("/v3/place/text", r -> {
            String key = r.p("keywords", "");
            JsonArray pois = new JsonArray();
            for (String[] a : AREAS) {
                String title = a[4] + "人民政府";
                if (title.contains(key) || key.contains(a[4]) || a[2].contains(key)) {
                    pois.add(obj("title", title, "latLonPoint", point(a), "provinceName", a[1], "cityName", a[2], "adName", a[4]));
                }
            }
            return obj("status", "1", "pois", pois, "suggestionCities", new JsonArray());
        });
    }

    /**
     * Adds a flight of the module: starts at startMillis, lasts 10 minutes, flies the given
     * lon, lat pairs (WGS84); returns it so a test can change fields.
     */
    public static JsonObject addFlight(Server s, String moduleId, long startMillis, double... lonLat) {
        ByteBuffer wkb = ByteBuffer.allocate(9 + lonLat.length * 8).order(ByteOrder.LITTLE_ENDIAN);
        wkb.put((byte) 1).putInt(2).putInt(lonLat.length / 2);
        for (double v : lonLat) {
            wkb.putDouble(v);
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : wkb.array()) {
            hex.append(String.format("%02X", b));
        }
        JsonObject f = obj("moduleid", moduleId, "startTime", startMillis, "endTime", startMillis + 600000,
                "lineStr", hex.toString(), "speed", 5.0, "drugArea", 12.5, "drugAmount", 10, "polygonArea", 15.0,
                "duringTime", 600, "waitTime", 60, "moveRange", 800.0, "curflowPerSeconds", 0.5);
        s.table("flights").add(f);
        return f;
    }

    private Object moduleList(Server.Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject uav : s.table("uavs")) {
            if (r.p("order_number", "").equals(str(uav, "orderNumber"))) {
                double area = 0;
                for (JsonObject f : flights(str(uav, "flowMeterId"))) {
                    area += f.get("drugArea").getAsDouble();
                }
                JsonArray tools = new JsonArray();
                tools.add(str(uav, "toolFile"));
                list.add(obj("totalModel", str(uav, "toolModel"), "flowmeterid", str(uav, "flowMeterId"),
                        "name", str(uav, "userName"), "position", str(uav, "address"), "toolUrl", tools,
                        "totalArea", area, "id", numeric(str(uav, "toolId")), "userId", str(uav, "userId")));
            }
        }
        return okErrno(list);
    }

    private Object bigMap(Server.Req r) {
        JsonArray list = new JsonArray();
        double all = 0;
        int working = 0;
        int free = 0;
        String me = r.user() == null ? "" : r.user().id;
        for (JsonObject uav : s.table("uavs")) {
            if (!me.equals(str(uav, "userId")) && !me.equals(str(uav, "memberId"))) {
                continue;
            }
            JsonObject last = null;
            double area = 0, drug = 0, plot = 0, during = 0, fly = 0, speed = 0;
            int n = 0;
            for (JsonObject f : flights(str(uav, "flowMeterId"))) {
                String day = day(f.get("startTime").getAsLong());
                if (day.compareTo(r.p("startDate", "")) >= 0 && day.compareTo(r.p("endDate", "")) <= 0) {
                    area += f.get("drugArea").getAsDouble();
                    drug += f.get("drugAmount").getAsDouble();
                    plot += f.get("polygonArea").getAsDouble();
                    during += f.get("duringTime").getAsDouble();
                    fly += f.get("endTime").getAsLong() - f.get("startTime").getAsLong();
                    speed += f.get("speed").getAsDouble();
                    n++;
                    last = f;
                }
            }
            if (last == null) {
                free++;
                continue;
            }
            working++;
            all += area;
            double[] end = lastPoint(last.get("lineStr").getAsString());
            // times in minutes
            list.add(obj("date", day(last.get("startTime").getAsLong()), "drugAmount", String.valueOf(drug),
                    "drugAmountMu", String.valueOf(drug / area), "drugArea", String.valueOf(area),
                    "duringTime", String.valueOf((int) during / 60), "flyTimes", String.valueOf((int) fly / 60000),
                    "moduleId", str(uav, "flowMeterId"), "name", str(uav, "userName"), "polygonArea", String.valueOf(plot),
                    "positionX", String.valueOf(end[0]), "positionY", String.valueOf(end[1]), "speed", String.valueOf(speed / n)));
        }
        return okErrno(obj("allArea", all, "freeUAVNum", free, "unFlowNum", 0, "workingUAVNum", working, "list", list));
    }

    private Object forecast(Date from, String workDay, String address) {
        JsonArray days = new JsonArray();
        Calendar c = Calendar.getInstance();
        c.setTime(from);
        for (int i = 0; i < 7; i++) {
            String date = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(c.getTime());
            JsonObject d = dayWeather(date, c.get(Calendar.DAY_OF_MONTH));
            d.addProperty("showFlag", date.equals(workDay) ? "0" : "1");
            days.add(d);
            c.add(Calendar.DATE, 1);
        }
        return okErrno(obj("weatherId", address, "telAddress", address, "data", days));
    }

    private static JsonObject dayWeather(String date, int seed) {
        return obj("time", date, "weather", WEATHERS[seed % WEATHERS.length], "maxTemperature", String.valueOf(20 + seed % 8),
                "minTemperature", String.valueOf(10 + seed % 5), "rh", "60%", "windDegree", "东南风", "windSpeed", "2级",
                "showFlag", "1", "dayFlag", "1");
    }

    private java.util.List<JsonObject> flights(String moduleId) {
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonObject f : s.table("flights")) {
            if (str(f, "moduleid").equals(moduleId)) {
                list.add(f);
            }
        }
        return list;
    }

    /** The last lon, lat of a hex WKB line written by {@link #addFlight}. */
    private static double[] lastPoint(String hex) {
        byte[] b = new byte[hex.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        ByteBuffer wkb = ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN);
        int n = wkb.getInt(5);
        return new double[]{wkb.getDouble(9 + (n - 1) * 16), wkb.getDouble(17 + (n - 1) * 16)};
    }

    private static String[] nearest(double lat, double lon) {
        String[] best = AREAS[0];
        for (String[] a : AREAS) {
            if (dist(a, lat, lon) < dist(best, lat, lon)) {
                best = a;
            }
        }
        return best;
    }

    private static double dist(String[] a, double lat, double lon) {
        return Math.hypot(Double.parseDouble(a[6]) - lat, Double.parseDouble(a[7]) - lon);
    }

    private static JsonObject point(String[] a) {
        return obj("latitude", Double.parseDouble(a[6]), "longitude", Double.parseDouble(a[7]));
    }

    private static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }

    private static long numeric(String value) {
        return value != null && value.matches("\\d+") ? Long.parseLong(value) : 0;
    }
}
