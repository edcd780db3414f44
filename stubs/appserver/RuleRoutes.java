// Stand-in for the app's own server API (not available): the rules and settings saved for a child (strategys), answered from what
// each request sent and from the in-memory Store (shared helpers in Routes).
package appserver;

import com.google.gson.JsonElement;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static appserver.Routes.*;

final class RuleRoutes {
    private RuleRoutes() {
    }

    static void register() {
        // ------------------------------------------------------------ rules
        AppServer.add("/api/strategys/set-app-rules", (r, s) -> {
            Store.Account a = auth(r, s);
            Store.Child c = byStrategy(r, s, a, r.p("StrategyId"), false);
            checkVersion(r, s, c.strategyKey, "DataVersion");
            JsonElement rules = jsonOrEmpty(r, "AppRules");
            AppServer.edit(s, c.strategyKey, mode(r), t -> t.add("AppRules", rules));
            return AppServer.noData();
        });
        AppServer.add("/api/strategys/set-use-time-point", (r, s) -> {
            Store.Account a = auth(r, s);
            Store.Child c = byStrategy(r, s, a, r.p("StrategyId"), false);
            checkVersion(r, s, c.strategyKey, "DataVersion");
            String points = r.p("UseTimePoints");
            JsonElement ranges = jsonOrEmpty(r, "TimeRanges");
            JsonElement rangeRules = jsonOrEmpty(r, "timeRangeRules");
            AppServer.edit(s, c.strategyKey, mode(r), t -> {
                t.addProperty("UseTimePoints", points);
                t.add("TimeRanges", ranges);
                t.add("TimeRangeRules", rangeRules);
            });
            return AppServer.noData();
        });
        AppServer.add("/api/strategys/set-site-rules", (r, s) -> {
            Store.Account a = auth(r, s);
            Store.Child c = byStrategy(r, s, a, r.p("StrategyId"), false);
            checkVersion(r, s, c.strategyKey, "DataVersion");
            JsonElement rules = jsonOrEmpty(r, "SiteRules");
            AppServer.edit(s, c.strategyKey, mode(r), t -> t.add("SiteRules", rules));
            return AppServer.noData();
        });
        AppServer.add("/api/strategys/set-setting", (r, s) -> {
            Store.Account a = auth(r, s);
            Store.Child c = byStrategy(r, s, a, r.p("StrategyId"), true);
            checkVersion(r, s, c.settingKey, "SettingDataVersion");
            JsonElement setting = jsonOrEmpty(r, "Setting");
            AppServer.edit(s, c.settingKey, mode(r), t -> t.add("Setting", setting));
            return AppServer.noData();
        });
        AppServer.add("/api/applications/applications-info", (r, s) -> {
            auth(r, s);
            JsonElement names = r.pJson("PackageNameList");
            List<Map<String, Object>> out = new ArrayList<>();
            if (names != null && names.isJsonArray()) {
                for (JsonElement n : names.getAsJsonArray()) {
                    String icon = s.appIcons.get(n.getAsString());
                    if (icon == null) continue;
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("PackageName", n.getAsString());
                    m.put("PackageIcon", icon);
                    out.add(m);
                }
            }
            return out;
        });
    }
}
