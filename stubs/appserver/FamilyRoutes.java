// Stand-in for the app's own server API (not available): the guardians of a child (family), answered from what
// each request sent and from the in-memory Store (shared helpers in Routes).
package appserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static appserver.Routes.*;

final class FamilyRoutes {
    private FamilyRoutes() {
    }

    static void register() {
        // ------------------------------------------------------------ family
        AppServer.add("/api/device-users/relationships", (r, s) -> {
            Store.Account a = auth(r, s);
            Store.Child c = guarded(r, s, a, r.p("deviceUserId"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (String g : AppServer.guardians(c.deviceUserId)) {
                Store.Account ga = s.accounts.get(g);
                if (ga == null) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("Name", ga.name);
                m.put("PhoneNumber", ga.phone);
                m.put("Mail", ga.mail);
                m.put("IsMaster", g.equals(c.masterUserId));
                m.put("UserId", ga.id);
                out.add(m);
            }
            return out;
        });
        AppServer.add("/api/device-users/invite-guard", (r, s) -> {
            Store.Account a = auth(r, s);
            Store.Child c = masterOf(r, s, a, r.p("DeviceUserId"));
            boolean mail = r.has("Mail");
            String name = (mail ? r.p("Mail") : r.p("PhoneNumber")).trim();
            if (name.isEmpty()) throw err(r, 1002, "账号不能为空", "No account given");
            if (!s.useCode(name, r.p("Captcha"))) throw badCode(r);
            Store.Account invited = s.byPhoneOrMail(name);
            if (invited == null) invited = s.newAccount(mail ? "" : name, mail ? name : "");
            if (c.guardians.contains(invited.id)) throw err(r, 514, "该账号已绑定此设备", "This account is already bound to the device");
            c.guardians.add(invited.id);
            return AppServer.noData();
        });
        AppServer.add("/api/device-users/relationships/add", (r, s) -> {
            Store.Account a = auth(r, s);
            Store.Account g = s.accounts.get(r.p("GuardUserId"));
            if (g == null) throw err(r, 1009, "账号不存在", "No such account");
            // A guardian adding themself scanned the code the child device shows: whoever holds that device may
            // guard it (the first one as main guardian). Adding someone else takes the main guardian.
            Store.Child c = a.id.equals(g.id) ? s.children.get(r.p("DeviceUserId")) : masterOf(r, s, a, r.p("DeviceUserId"));
            if (c == null) throw err(r, 404, "设备用户不存在", "No such device user");
            if (c.masterUserId == null) c.masterUserId = g.id;
            if (c.guardians.contains(g.id)) throw err(r, 514, "该账号已绑定此设备", "This account is already bound to the device");
            c.guardians.add(g.id);
            return AppServer.noData();
        });
        AppServer.add("/api/device-users/transfer-master", (r, s) -> {
            Store.Account a = auth(r, s);
            Store.Child c = masterOf(r, s, a, r.p("DeviceUserId"));
            String next = r.p("NewMasterUserId");
            if (!c.guardians.contains(next)) throw err(r, 404, "监护关系不存在", "No such guardian");
            c.masterUserId = next;
            return AppServer.noData();
        });
        AppServer.add("/api/device-users/set-nick-name", (r, s) -> {
            Store.Account a = auth(r, s);
            Store.Child c = guarded(r, s, a, r.p("DeviceUserId"));
            String nick = r.p("NickName").trim();
            if (nick.isEmpty()) throw err(r, 1013, "昵称不能为空", "The name is empty");
            c.name = nick;
            return AppServer.noData();
        });
        AppServer.add("/api/device-users/user-info", (r, s) -> {
            Store.Account a = auth(r, s);
            Store.Child c = guarded(r, s, a, r.p("DeviceUserId"));
            if (r.has("Avatar")) c.avatar = r.p("Avatar");
            if (r.has("NickName")) c.name = r.p("NickName");
            if (r.has("Language")) c.language = r.p("Language");
            if (r.has("ScreenSync")) c.screenSync = r.p("ScreenSync");
            return AppServer.noData();
        });
    }
}
