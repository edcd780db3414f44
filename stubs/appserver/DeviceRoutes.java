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
            // The iPhone drops its supervision at the server's word and reports so; its profile stays until removed.
            c.supervised = false;
            mdmStateChanged(s, c);
            return AppServer.noData();
        });
        AppServer.add("/device/removeProfileUnauth", (r, s) -> {
            Store.Child c = findChild(s, r);
            if (c == null) throw err(r, 500, "设备不存在", "No such device");
            c.profileInstalled = false;
            mdmStateChanged(s, c);
            return AppServer.noData();
        });
        // The restore payload (a path of the stand-in's own: the first commit names none): the backup the app restores
        // onto the iPhone, one record a file. Its cloud configuration names the iPhone and the child, supervised as
        // asked; the server holds the device as that configuration leaves it (supervised and enrolled, or neither).
        AppServer.add("/device/restorePayloadUnauth", (r, s) -> {
            Store.Child c = findChild(s, r);
            if (c == null || !r.has("udid")) throw err(r, 500, "设备不存在", "No such device");
            boolean enable = Boolean.parseBoolean(r.p("enableSupervision"));
            c.udid = r.p("udid");
            c.supervised = enable;
            c.profileInstalled = enable;
            mdmStateChanged(s, c);
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("path", "CloudConfigurationDetails.plist");
            record.put("content", "UDID=" + c.udid + "\nIsSupervised=" + (enable ? 1 : 0) + "\nDeviceUserId=" + c.deviceUserId
                    + "\nPackageName=" + r.p("packageName") + "\n");
            return java.util.List.of(record);
        });
    }

    /**
     * The child's MDM state as the app downloads it (device-state-iosmdm/DEVICEUSERID.json), and the child's guardians told over the hub to sync, as the server does for a new upload.
     */
    private static void mdmStateChanged(Store s, Store.Child c) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("IsSupervised", String.valueOf(c.supervised));
        m.put("Control", control(c));
        m.put("Udid", c.udid);
        s.putObject("device-state-iosmdm/" + c.deviceUserId + ".json", AppServer.gson().toJson(m));
        AppServer.hubNotify(c.deviceUserId, "OnDeviceSyncCommand");
    }
}
