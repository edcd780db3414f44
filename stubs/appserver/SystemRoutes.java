// Stand-in for the app's own server API (not available): the system endpoints: config, time, versions, places, answered from what
// each request sent and from the in-memory Store (shared helpers in Routes).
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static appserver.Routes.*;

final class SystemRoutes {
    private SystemRoutes() {
    }

    static void register() {
        // ------------------------------------------------------------ systems
        AppServer.add("/api/systems/unix-time", (r, s) -> AppServer.Raw.json(String.valueOf(System.currentTimeMillis())));
        AppServer.add("/api/systems/common-config", (r, s) -> {
            List<Map<String, Object>> data = new ArrayList<>();
            Map<String, String> entries = s.configs.get(r.p("typeCode"));
            if (entries != null) {
                for (Map.Entry<String, String> e : entries.entrySet()) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("Id", r.p("typeCode") + "-" + e.getKey());
                    m.put("TypeCode", r.p("typeCode"));
                    m.put("ConfigKey", e.getKey());
                    m.put("ConfigValue", e.getValue());
                    m.put("Description", "");
                    m.put("CreateTime", "");
                    m.put("UpdateTime", "");
                    data.add(m);
                }
            }
            return data;
        });
        AppServer.add("/api/systems/ip-info", (r, s) -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("Ip", r.exchange.getRemoteAddress().getAddress().getHostAddress());
            m.put("City", s.ipCity);
            m.put("Region", "");
            m.put("Country", s.ipCountry);
            m.put("Loc", "");
            m.put("Org", "");
            m.put("Timezone", s.ipTimezone);
            return m;
        });
        AppServer.add("/api/systems/parent-device-state", (r, s) -> {
            if (r.p("DeviceStateData").isEmpty()) throw err(r, 1012, "参数错误", "Missing device state");
            JsonElement state = r.pJson("DeviceStateData");
            String userId = state != null && state.isJsonObject() && state.getAsJsonObject().has("UserId")
                    ? state.getAsJsonObject().get("UserId").getAsString() : "";
            Store.Account a = s.accounts.get(userId);
            if (a != null) a.parentDeviceState = r.p("DeviceStateData");
            s.putObject("parent-device-state/" + r.p("Model") + "/" + r.p("SN") + ".json", r.p("DeviceStateData"));
            return AppServer.noData();
        });
        AppServer.add("/api/systems/guard-version", (r, s) -> {
            Map<String, Object> published = s.versions.get(r.p("packageName"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("Version", r.p("versionName"));
            m.put("VersionCode", r.pLong("versionCode", 0));
            m.put("UpdateType", 0);
            m.put("PackageName", r.p("packageName"));
            m.put("OS", r.p("os"));
            m.put("Flavor", r.p("flavor"));
            m.put("UpdateMessage", "");
            m.put("IsPopupBox", false);
            m.put("DownloadUrl", "");
            if (published != null) m.putAll(published);
            return m;
        });
        AppServer.add("/api/systems/mdm-upgrade", (r, s) -> {
            long[] v = s.mdmVersions.get(r.p("os"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("Code", 200);
            m.put("Message", "OK");
            m.put("VersionCode", v == null ? 0L : v[0]);
            m.put("MdmUrl", s.mdmUrls.getOrDefault(r.p("os"), ""));
            return AppServer.Raw.json(m);
        });
        AppServer.add("/api/systems/security-info", (r, s) -> {
            Store.Account a = auth(r, s);
            if ("POST".equals(r.method)) {
                Map<String, Object> rec = new LinkedHashMap<>();
                rec.put("id", Store.hex(8));
                rec.put("password", Store.digits(6));
                // The server sets the security question and its answer when the app sends none.
                rec.put("question", r.has("securityQuestion") ? r.p("securityQuestion") : "Q-" + Store.hex(6));
                rec.put("answer", r.has("securityAnswer") ? r.p("securityAnswer") : Store.digits(6));
                rec.put("createTime", System.currentTimeMillis());
                a.securityRecord = rec;
                return rec;
            }
            if (a.securityRecord == null) throw err(r, 1040, "尚未创建密码", "No password has been created");
            String answer = String.valueOf(a.securityRecord.get("answer"));
            if (r.has("securityQuestion") && !answer.isEmpty() && !answer.equals(r.p("securityQuestion"))) {
                // A wrong answer finds no record: no data, and the reason (as the app reads a lookup that found nothing).
                throw err(r, 200, "密保答案错误", "Wrong security answer");
            }
            return a.securityRecord;
        });
        AppServer.add("/api/systems/generate-bind-code", (r, s) -> {
            Store.Account a = auth(r, s);
            Store.Child c = guarded(r, s, a, r.p("DeviceUserId"));
            if (r.has("Udid")) c.udid = r.p("Udid");
            if (r.has("Model") && !r.p("Model").isEmpty()) c.model = r.p("Model");
            String code = Store.digits(6);
            s.bindCodes.put(code, c.deviceUserId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("BindCode", code);
            return m;
        });
        AppServer.add("/api/systems/user-bind-code", (r, s) -> {
            String userId = s.bindCodes.get(r.p("bindCode"));
            Store.Child c = userId == null ? null : s.children.get(userId);
            if (c == null) throw err(r, 1050, "绑定码无效", "Invalid bind code");
            Store.Account master = s.accounts.get(c.masterUserId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("DeviceUserId", c.deviceUserId);
            m.put("Udid", c.udid);
            m.put("Model", c.model);
            m.put("PhoneNumber", master == null ? "" : master.phone);
            m.put("Mail", master == null ? "" : master.mail);
            m.put("PackageName", "");
            return m;
        });
        AppServer.add("/api/opens/tianditu/search", (r, s) -> {
            JsonElement q = r.pJson("postStr");
            String word = q != null && q.isJsonObject() && q.getAsJsonObject().has("keyWord")
                    ? q.getAsJsonObject().get("keyWord").getAsString() : "";
            JsonArray pois = new JsonArray();
            for (Map<String, Object> p : s.places) {
                String name = String.valueOf(p.get("name"));
                if (!word.isEmpty() && (name.contains(word) || String.valueOf(p.get("address")).contains(word))) {
                    pois.add(AppServer.gson().toJsonTree(p));
                }
            }
            JsonObject out = new JsonObject();
            JsonObject status = new JsonObject();
            status.addProperty("infocode", 1000);
            status.addProperty("cndesc", "正常");
            out.add("status", status);
            out.addProperty("resultType", 1);
            out.addProperty("count", pois.size());
            out.add("pois", pois);
            return AppServer.Raw.json(out.toString());
        });
    }
}
