// Stand-in for the app's own server API (not available): the account's own data: user info, bound devices and what the children reported, answered from what
// each request sent and from the in-memory Store (shared helpers in Routes).
package appserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static appserver.Routes.*;

final class AccountRoutes {
    private AccountRoutes() {
    }

    static void register() {
        // ------------------------------------------------------------ account data
        AppServer.add("/api/guards/user-info", (r, s) -> userInfo(s, auth(r, s)));
        AppServer.add("/api/guards/device-list", (r, s) -> {
            Store.Account a = auth(r, s);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Store.Pending p : s.pending.values()) {
                if (!p.guardUserId.equals(a.id)) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("Cdkey", p.cdkey);
                m.put("DeviceId", p.deviceId);
                m.put("DeviceUserId", "");
                m.put("DeviceUserName", p.name);
                m.put("DeviceUserAvatar", "");
                m.put("IsUse", p.isUse);
                m.put("Model", p.model);
                m.put("LicenceId", "");
                m.put("ExpiryTime", "");
                m.put("IsAuthComplete", false);
                m.put("CardNo", p.cardNo);
                out.add(m);
            }
            return out;
        });
        AppServer.add("/api/guards/guard-bind-devices", (r, s) -> {
            Store.Account a = auth(r, s);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.Child c : s.children.values()) {
                if (c.guardians.contains(a.id)) list.add(bindUser(c, s));
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("UserId", a.id);
            m.put("Name", a.name);
            m.put("PhoneNumber", a.phone);
            m.put("DeviceUserList", list);
            return m;
        });
        AppServer.add("/api/devices/cardno", (r, s) -> {
            Store.Account a = auth(r, s);
            for (Store.Child c : s.children.values()) {
                if (c.cardNo.equals(r.p("cardNo")) && c.guardians.contains(a.id)) return card(c);
            }
            throw err(r, 404, "卡号不存在", "No such card");
        });
        AppServer.add("/api/guards/unbind-relationship", (r, s) -> {
            Store.Account a = auth(r, s);
            // A device that activated but never finished authorisation has no device user yet: it is named by DeviceId.
            Store.Pending p = r.p("DeviceUserId").isEmpty() ? s.pending.get(r.p("DeviceId")) : null;
            if (p != null && p.guardUserId.equals(a.id)) {
                s.pending.remove(p.deviceId);
                return AppServer.noData();
            }
            Store.Child c = guarded(r, s, a, r.p("DeviceUserId"));
            String guard = r.has("GuardUserId") ? r.p("GuardUserId") : a.id;
            if (!guard.equals(a.id) && !a.id.equals(c.masterUserId)) {
                throw err(r, 403, "只有主监护人可以操作", "Only the main guardian can do this");
            }
            if (!c.guardians.contains(guard)) throw err(r, 404, "监护关系不存在", "No such guardian");
            unbind(s, c, guard);
            return AppServer.noData();
        });
        AppServer.add("/api/guards/command", (r, s) -> {
            Store.Account a = auth(r, s);
            Store.Child c = guarded(r, s, a, r.p("DeviceUserId"));
            if (r.p("Name").isEmpty()) throw err(r, 1011, "指令不能为空", "The command has no name");
            Map<String, Object> cmd = new LinkedHashMap<>();
            String id = r.has("CommandId") ? r.p("CommandId") : Store.hex(8);
            cmd.put("CommandId", id);
            cmd.put("Name", r.p("Name"));
            cmd.put("Parms", r.p("Parms"));
            cmd.put("GuardUserId", a.id);
            cmd.put("Time", System.currentTimeMillis());
            c.commands.add(cmd);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("CommandId", id);
            return out;
        });
        AppServer.add("/api/guards/active", (r, s) -> {
            Store.Account a = auth(r, s);
            for (Store.Child c : s.children.values()) {
                if (c.guardians.contains(a.id) && c.sn.equals(r.p("SN"))) {
                    c.activeTime = System.currentTimeMillis();
                    if (r.has("Model")) c.model = r.p("Model");
                    if (r.has("Brand")) c.brand = r.p("Brand");
                    if (r.has("MAC")) c.mac = r.p("MAC");
                    return AppServer.noData();
                }
            }
            throw err(r, 404, "设备不存在", "No such device");
        });
        AppServer.add("/api/guards/activation-code", (r, s) -> {
            Store.Account a = auth(r, s);
            String code = Store.digits(8);
            s.activationCodes.put(code, a.id);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("ActivationCode", code);
            m.put("GuardUserId", a.id);
            return m;
        });
        AppServer.add("/api/guards/screen-seconds", (r, s) -> {
            Store.Account a = auth(r, s);
            String type = r.has("Type") ? r.p("Type") : "ScreenSeconds";
            long value = r.pLong("Value", -1);
            if (value < 0) throw err(r, 1012, "参数错误", "Invalid value");
            Map<String, Long> counters = s.daily.computeIfAbsent(a.id, k -> new LinkedHashMap<>())
                    .computeIfAbsent(AppServer.day(System.currentTimeMillis(), zone(r)), k -> new LinkedHashMap<>());
            counters.merge(type, value, Long::sum);
            return dailyData(s, a, zone(r));
        });
        AppServer.add("/api/guards/daily-data", (r, s) -> dailyData(s, auth(r, s), zone(r)));
        AppServer.add("/api/guards/benefit", (r, s) -> {
            Store.Account a = auth(r, s);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("Benefit", a.expiryTimestamp > System.currentTimeMillis());
            return m;
        });
        AppServer.add("/api/guards/carousel", (r, s) -> {
            auth(r, s);
            return new ArrayList<>(s.banners);
        });
        AppServer.add("/api/guards/notify-add", (r, s) -> {
            Store.Account a = auth(r, s);
            Store.Child c = guarded(r, s, a, r.p("DeviceUserId"));
            Map<String, Object> n = new LinkedHashMap<>();
            n.put("GuardUserId", a.id);
            n.put("NotifyType", r.p("NotifyType"));
            n.put("Content", r.p("Content"));
            n.put("Time", System.currentTimeMillis());
            c.notices.add(n);
            return AppServer.noData();
        });
        AppServer.add("/api/guards/record-operate-point", (r, s) -> {
            Store.Account a = auth(r, s);
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("OperateUserId", r.p("OperateUserId"));
            p.put("DeviceUserId", r.p("DeviceUserId"));
            p.put("PointCode", r.p("PointCode"));
            p.put("Expand", r.p("Expand"));
            p.put("Time", System.currentTimeMillis());
            if ("1026".equals(r.p("PointCode"))) { // a voucher spent: only while one is left
                if (a.voucherCount - a.usedVoucherCount <= 0) throw err(r, 1040, "没有可用的抵用券", "No voucher left");
                a.usedVoucherCount++;
                Routes.grantPackage(s, a, r.p("Expand"));
            }
            a.operatePoints.add(p);
            return AppServer.noData();
        });
        AppServer.add("/api/guards/guard-push-bind", (r, s) -> {
            Store.Account a = auth(r, s);
            a.pushDeviceId = r.p("AliyunDeviceId");
            return AppServer.noData();
        });
        AppServer.add("/api/guards/unreported-order", (r, s) -> {
            Store.Account a = auth(r, s);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> p : a.payRecords) {
                if (Boolean.TRUE.equals(p.get("reported"))) continue;
                p.put("reported", true);
                Map<String, Object> copy = new LinkedHashMap<>(p);
                copy.remove("reported");
                out.add(copy);
            }
            return out;
        });
        AppServer.add("/api/guards-overseas/google-order", (r, s) -> {
            auth(r, s);
            // No store is reachable to verify the purchase token: the order is not accepted.
            throw err(r, 1030, "订单校验失败", "The purchase could not be verified");
        });
        // The security (senior) password page the app opens (type AddPwd, ResetPwd or CheckPwd): its form sends
        // the password back here; the app then reads the outcome (security-password-check).
        AppServer.add("/securityPassword", (r, s) -> {
            Store.Account a = auth(r, s);
            String type = r.p("type");
            String said;
            if (!r.has("password")) {
                said = "<form method=\"get\"><input type=\"hidden\" name=\"type\" value=\"" + esc(type) + "\">"
                        + "<input type=\"hidden\" name=\"token\" value=\"" + esc(r.token()) + "\">"
                        + "<input type=\"password\" name=\"password\"><button>OK</button></form>";
            } else if ("CheckPwd".equals(type)) {
                a.seniorCheck = r.p("password").equals(a.seniorPassword);
                said = a.seniorCheck ? "OK" : "Wrong password";
            } else {
                a.seniorPassword = r.p("password");
                a.seniorCheck = true;
                said = "OK";
            }
            AppServer.Raw raw = new AppServer.Raw();
            raw.type = "text/html; charset=utf-8";
            raw.body = ("<!DOCTYPE html><html><body><h1>securityPassword " + esc(type) + "</h1>" + said + "</body></html>")
                    .getBytes(java.nio.charset.StandardCharsets.UTF_8);
            return raw;
        });
        AppServer.add("/api/guards/security-password-check", (r, s) -> {
            Store.Account a = auth(r, s);
            Boolean passed = a.seniorCheck;
            a.seniorCheck = null;
            if (passed == null) throw err(r, 1042, "未完成密码校验", "The password was not checked");
            if (!passed) throw err(r, 1043, "密码错误", "Wrong password");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("Passed", true);
            return m;
        });
        AppServer.add("/api/malls/wechat-sign-status", (r, s) -> {
            Store.Account a = auth(r, s);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("IsSigned", a.wechatSigned);
            m.put("ProductType", a.wechatProductType);
            return m;
        });
        AppServer.add("/api/malls/voucher-info", (r, s) -> {
            Store.Account a = auth(r, s);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("VoucherCount", a.voucherCount);
            m.put("UsedVoucherCount", a.usedVoucherCount);
            return m;
        });
    }
}
