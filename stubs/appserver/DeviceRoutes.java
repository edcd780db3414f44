// Stand-in for the app's own server API (not available): the device (MDM) service, answered from what
// each request sent and from the in-memory Store (shared helpers in Routes).
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.LinkedHashMap;
import java.util.Map;

import static appserver.Routes.*;

final class DeviceRoutes {
    private DeviceRoutes() {
    }

    static void register() {
        // ------------------------------------------------------------ device (MDM) service
        AppServer.add("/device/info", (r, s) -> {
            Store.Account a = auth(r, s);
            Store.Child c = guarded(r, s, a, r.p("deviceUserId"));
            if (c.deviceInfo != null) return c.deviceInfo;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("DeviceUserId", c.deviceUserId);
            m.put("Name", c.name);
            m.put("Model", c.model);
            m.put("Brand", c.brand);
            m.put("SN", c.sn);
            return m;
        });
        AppServer.add("/device/appList", (r, s) -> {
            Store.Account a = auth(r, s);
            Store.Child c = guarded(r, s, a, r.p("deviceUserId"));
            return c.appList != null ? c.appList : new JsonArray();
        });
        AppServer.add("/device/location", (r, s) -> {
            Store.Account a = auth(r, s);
            Store.Child c = guarded(r, s, a, r.p("deviceUserId"));
            Map<String, Object> cmd = new LinkedHashMap<>();
            cmd.put("CommandId", Store.hex(8));
            cmd.put("Name", "DeviceLocation");
            cmd.put("Parms", "");
            cmd.put("GuardUserId", a.id);
            cmd.put("Time", System.currentTimeMillis());
            c.commands.add(cmd);
            return AppServer.noData();
        });
        AppServer.add("/device/profileControls", (r, s) -> {
            Store.Account a = auth(r, s);
            Store.Child c = guarded(r, s, a, r.p("deviceUserId"));
            JsonObject o = new JsonObject();
            for (String k : new String[]{"payloadContent", "blacklistedAppBundleIDs", "blockedAppBundleIDs", "whitelistedAppBundleIDs"}) {
                JsonElement e = r.pJson(k);
                o.add(k, e == null ? new JsonArray() : e);
            }
            c.profileControls = o;
            return AppServer.noData();
        });
        AppServer.add("/device/stateInfoUnauth", (r, s) -> deviceState(r, s, findChild(s, r)));
        AppServer.add("/device/stateInfoByUdidUnauth", (r, s) -> deviceState(r, s, findChild(s, r)));
        AppServer.add("/device/disableSupervisedUnauth", (r, s) -> {
            Store.Child c = findChild(s, r);
            if (c == null) throw err(r, 500, "设备不存在", "No such device");
            c.supervised = false;
            return AppServer.noData();
        });
        AppServer.add("/device/removeProfileUnauth", (r, s) -> {
            Store.Child c = findChild(s, r);
            if (c == null) throw err(r, 500, "设备不存在", "No such device");
            c.profileInstalled = false;
            return AppServer.noData();
        });
    }
}
