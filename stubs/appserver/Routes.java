// Stand-in for the app's own server API (not available): the endpoints of AppServer, each
// answered from what it was sent and from the in-memory Store.
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

final class Routes {
    private Routes() {
    }

    private static AppServer.ApiError err(Req r, int code, String zh, String en) {
        return new AppServer.ApiError(code, AppServer.msg(r, zh, en));
    }

    /** The account of the session token the request carries. */
    private static Store.Account auth(Req r, Store s) throws AppServer.ApiError {
        String userId = s.sessions.get(r.token());
        Store.Account a = userId == null ? null : s.accounts.get(userId);
        if (a == null) throw err(r, 401, "登录已失效，请重新登录", "Your login has expired, please sign in again");
        return a;
    }

    /** A child the account guards. */
    private static Store.Child guarded(Req r, Store s, Store.Account a, String deviceUserId) throws AppServer.ApiError {
        Store.Child c = s.children.get(deviceUserId);
        if (c == null) throw err(r, 404, "设备用户不存在", "No such device user");
        if (!c.guardians.contains(a.id)) throw err(r, 403, "无权操作该设备", "You do not guard this device");
        return c;
    }

    private static Store.Child masterOf(Req r, Store s, Store.Account a, String deviceUserId) throws AppServer.ApiError {
        Store.Child c = guarded(r, s, a, deviceUserId);
        if (!a.id.equals(c.masterUserId)) throw err(r, 403, "只有主监护人可以操作", "Only the main guardian can do this");
        return c;
    }

    private static Map<String, Object> loginModel(Store s, Store.Account a, boolean newUser, Req r) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("isLogin", true);
        m.put("NewUser", newUser);
        m.put("Token", s.newSession(a));
        m.put("UserId", a.id);
        m.put("OAID", r.p("OAID"));
        return m;
    }

    private static boolean isPhone(String v) {
        return v.matches("\\+?[0-9]{5,20}");
    }

    private static boolean isMail(String v) {
        return v.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    private static Object issue(Req r, Store s, String name, boolean mail) throws AppServer.ApiError {
        if (mail ? !isMail(name) : !isPhone(name)) {
            throw mail ? err(r, 1002, "邮箱格式不正确", "Invalid e-mail address") : err(r, 1002, "手机号格式不正确", "Invalid phone number");
        }
        s.issueCode(name);
        return AppServer.noData();
    }

    private static AppServer.ApiError badCode(Req r) {
        return err(r, 1003, "验证码错误或已过期", "The verification code is wrong or has expired");
    }

    private static TimeZone zone(Req r) {
        if (!r.has("UTCOffSet")) return TimeZone.getDefault();
        long v = r.pLong("UTCOffSet", 0);
        long ms = Math.abs(v) > 86400 ? v : v * 1000;
        return new SimpleTimeZone((int) ms, "UTC");
    }

    private static String fileId(String key) {
        int slash = key.lastIndexOf('/');
        int dot = key.lastIndexOf('.');
        return dot > slash ? key.substring(slash + 1, dot) : key.substring(slash + 1);
    }

    private static Map<String, Object> bindUser(Store.Child c, Store s) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("DeviceId", c.deviceId);
        m.put("DeviceUserId", c.deviceUserId);
        m.put("Channel", c.channel);
        m.put("Name", c.name);
        m.put("Avatar", c.avatar);
        m.put("SN", c.sn);
        m.put("IsScreenOff", c.screenOff);
        m.put("IsScreenLock", c.screenLock);
        m.put("IsOnline", c.online);
        m.put("UserName", c.userName);
        m.put("MAC", c.mac);
        m.put("Model", c.model);
        m.put("Brand", c.brand);
        m.put("MdmType", c.mdmType);
        m.put("CardNo", c.cardNo);
        m.put("PathScreenshot", "screenshot/" + c.deviceId + "/");
        m.put("PathStrategys", List.of(c.strategyKey));
        m.put("PathStrategysSetting", List.of(c.settingKey));
        m.put("PathKeyframeHistory", "keyframe-historys/" + c.deviceId + "/");
        m.put("PathAppUseHistory", "app-use-historys/" + c.deviceId + "/");
        m.put("PathBrowseHistory", "browse-historys/" + c.deviceId + "/");
        m.put("PathApplyApplication", "apply-application/" + c.deviceUserId + ".json");
        m.put("PathApplyWebsite", "apply-website/" + c.deviceUserId + ".json");
        m.put("PathAppPools", List.of("app-pools/" + c.deviceUserId + ".json"));
        m.put("CardNoData", card(c));
        return m;
    }

    private static Map<String, Object> card(Store.Child c) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Cdkey", c.cdkey);
        m.put("CardNo", c.cardNo);
        m.put("ExpiryTimestamp", c.cardExpiryTimestamp);
        m.put("ExpiryTime", c.cardExpiryTimestamp == 0 ? "" : AppServer.day(c.cardExpiryTimestamp, TimeZone.getDefault()));
        m.put("IsUse", true);
        m.put("IsAllowUninstall", false);
        m.put("Channel", c.channel);
        m.put("BatchId", "");
        m.put("BatchName", "");
        m.put("BatchNo", "");
        m.put("ActiveType", 1);
        m.put("TrialDays", 0);
        m.put("PaymentType", c.paymentType);
        m.put("Id", c.cdkey);
        m.put("CreateTime", AppServer.day(c.activeTime, TimeZone.getDefault()));
        m.put("UpdateTime", AppServer.day(c.activeTime, TimeZone.getDefault()));
        m.put("CreateUserId", c.masterUserId);
        m.put("UpdateUserId", c.masterUserId);
        return m;
    }

    private static Map<String, Object> userInfo(Store s, Store.Account a) {
        // The master guardian whose devices this account shares, if it guards any it is not master of.
        Store.Account master = a;
        String masterCard = "";
        boolean isMaster = true;
        for (Store.Child c : s.children.values()) {
            if (!c.guardians.contains(a.id)) continue;
            if (a.id.equals(c.masterUserId)) {
                if (masterCard.isEmpty()) masterCard = c.cardNo;
            } else if (master == a) {
                Store.Account m = s.accounts.get(c.masterUserId);
                if (m != null) master = m;
                isMaster = false;
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ExpiryTimestamp", master.expiryTimestamp);
        m.put("LocalUpdateTimeMillis", 0L);
        m.put("IsMaster", isMaster);
        m.put("IsSetSeniorPassword", a.securityRecord != null);
        m.put("SeniorExpiryTimestamp", master.seniorExpiryTimestamp);
        m.put("Id", a.id);
        m.put("Name", a.name);
        m.put("Avatar", a.avatar);
        m.put("PhoneNumber", a.phone);
        m.put("Mail", a.mail);
        m.put("UnionId", a.unionId);
        m.put("Source", a.source);
        m.put("CreateTime", AppServer.day(a.createTime, TimeZone.getDefault()));
        m.put("ExpiryTime", master.expiryTimestamp == 0 ? "" : AppServer.day(master.expiryTimestamp, TimeZone.getDefault()));
        m.put("SeniorExpiryTime", master.seniorExpiryTimestamp == 0 ? "" : AppServer.day(master.seniorExpiryTimestamp, TimeZone.getDefault()));
        m.put("MasterDeviceCardNo", masterCard);
        m.put("MasterUserId", master.id);
        m.put("MasterName", master.name);
        m.put("MasterPhoneNumber", master.phone);
        m.put("ShareGuardUserId", master == a ? "" : a.id);
        m.put("ShareGuardUserName", master == a ? "" : a.name);
        m.put("ExtendData", "");
        m.put("AgentFlag", "");
        return m;
    }

    private static Map<String, Object> dailyData(Store s, Store.Account a, TimeZone tz) {
        long now = System.currentTimeMillis();
        String today = AppServer.day(now, tz);
        Map<String, Long> counters = s.daily.computeIfAbsent(a.id, k -> new LinkedHashMap<>())
                .computeIfAbsent(today, k -> new LinkedHashMap<>());
        boolean member = a.expiryTimestamp > now;
        boolean senior = a.seniorExpiryTimestamp > now;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("CurrentDate", today);
        String[][] fields = {
                {"ContinuousVideoSeconds", "ContinuousVideoLimit", member ? "1800" : "0"},
                {"ContinuousAudioSeconds", "ContinuousAudioLimit", member ? "1800" : "0"},
                {"SeniorScreenSeconds", "SeniorScreenLimit", senior ? "7200" : "0"},
                {"ScreenSeconds", "ScreenLimit", member ? "7200" : "0"},
        };
        for (String[] f : fields) {
            m.put(f[0], counters.getOrDefault(f[0], 0L));
            m.put(f[1], a.limits.getOrDefault(f[1], Long.parseLong(f[2])));
        }
        m.put("CameraAudioLimit", a.limits.getOrDefault("CameraAudioLimit", member ? 1800L : 0L));
        m.put("ScreenConfirmCount", counters.getOrDefault("ScreenConfirmCount", 0L));
        m.put("RemoteAudioRecord", "");
        m.put("RemoteCameraRecord", "");
        return m;
    }

    /** Finds the child whose strategy (or setting) object has this id, guarded by the account. */
    private static Store.Child byStrategy(Req r, Store s, Store.Account a, String strategyId, boolean setting) throws AppServer.ApiError {
        for (Store.Child c : s.children.values()) {
            String key = setting ? c.settingKey : c.strategyKey;
            if (fileId(key).equals(strategyId)) {
                if (!c.guardians.contains(a.id)) break;
                return c;
            }
        }
        throw err(r, 404, "策略不存在", "No such strategy");
    }

    private static void checkVersion(Req r, Store s, String key, String param) throws AppServer.ApiError {
        Store.Obj o = s.object(key);
        long current = o == null ? 0 : o.version;
        if (r.pLong(param, -1) != current) throw err(r, 519, "数据版本不一致，请刷新后重试", "The data changed in the meantime, please retry");
    }

    private static String mode(Req r) {
        String m = r.p("Mode").trim();
        return m.isEmpty() ? "FREE" : m;
    }

    private static JsonElement jsonOrEmpty(Req r, String name) {
        JsonElement e = r.pJson(name);
        return e == null ? new JsonArray() : e;
    }

    private static void unbind(Store s, Store.Child c, String guardUserId) {
        c.guardians.remove(guardUserId);
        if (c.guardians.isEmpty()) {
            s.children.remove(c.deviceUserId);
        } else if (guardUserId.equals(c.masterUserId)) {
            c.masterUserId = c.guardians.iterator().next();
        }
    }

    static void register() {
        // ------------------------------------------------------------ codes
        AppServer.add("/api/guards/signup-captcha-new", (r, s) -> issue(r, s, r.p("UserName").trim(), false));
        AppServer.add("/api/guards-overseas/signup-mail-captcha-new", (r, s) -> issue(r, s, r.p("MailAddress").trim(), true));
        AppServer.add("/api/guards/signup-captcha-user", (r, s) -> {
            auth(r, s);
            return issue(r, s, r.p("UserName").trim(), false);
        });
        AppServer.add("/api/guards-overseas/signup-mail-captcha-user", (r, s) -> {
            auth(r, s);
            return issue(r, s, r.p("MailAddress").trim(), true);
        });

        // ------------------------------------------------------------ sign-in
        AppServer.add("/api/guards/signin", (r, s) -> {
            Store.Account a = s.byPhoneOrMail(r.p("UserName"));
            if (a == null || a.password.isEmpty() || !a.password.equals(r.p("Password"))) {
                throw err(r, 1001, "账号或密码错误", "Wrong account or password");
            }
            return loginModel(s, a, false, r);
        });
        AppServer.add("/api/guards-overseas/signin-account", (r, s) -> {
            Store.Account a = s.byPhoneOrMail(r.p("UserName"));
            if (a == null || a.password.isEmpty() || !a.password.equals(r.p("Password"))) {
                throw err(r, 1001, "账号或密码错误", "Wrong account or password");
            }
            return loginModel(s, a, false, r);
        });
        AppServer.add("/api/guards/signin-sms-new", (r, s) -> {
            String phone = r.p("UserName").trim();
            if (!s.useCode(phone, r.p("Captcha"))) throw badCode(r);
            Store.Account a = s.byPhoneOrMail(phone);
            boolean created = a == null;
            if (created) a = s.newAccount(phone, "");
            return loginModel(s, a, created, r);
        });
        AppServer.add("/api/guards-overseas/signin-mail", (r, s) -> {
            String mail = r.p("Mail").trim();
            if (!s.useCode(mail, r.p("Captcha"))) throw badCode(r);
            Store.Account a = s.byPhoneOrMail(mail);
            boolean created = a == null;
            if (created) a = s.newAccount("", mail);
            return loginModel(s, a, created, r);
        });
        AppServer.add("/api/guards-overseas/signin-mail-free", (r, s) -> {
            // Without a code the server cannot tell who owns the address: refused.
            throw err(r, 1004, "请使用验证码登录", "Please sign in with a verification code");
        });
        AppServer.add("/api/guards-overseas/signin-third-party", (r, s) -> {
            if (r.p("ThirdPartyId").isEmpty()) throw err(r, 1005, "第三方登录失败", "Third-party sign-in failed");
            for (Store.Account a : s.accounts.values()) {
                if (r.p("ThirdPartyId").equals(a.thirdParty.get(r.p("ThirdPartyType")))) {
                    return loginModel(s, a, false, r);
                }
            }
            String mail = r.p("Mail").trim();
            if (mail.isEmpty()) throw err(r, 1006, "请绑定邮箱", "Please link an e-mail address");
            if (!s.useCode(mail, r.p("Captcha"))) throw badCode(r);
            Store.Account a = s.byPhoneOrMail(mail);
            boolean created = a == null;
            if (created) {
                a = s.newAccount("", mail);
                if (r.has("Name")) a.name = r.p("Name");
                a.avatar = r.p("Avatar");
            }
            a.thirdParty.put(r.p("ThirdPartyType"), r.p("ThirdPartyId"));
            a.source = r.p("ThirdPartyType");
            return loginModel(s, a, created, r);
        });
        AppServer.add("/api/guards/wx-platform-oauth", (r, s) -> {
            // The WeChat platform is not reachable here, so no code can be exchanged.
            throw err(r, 1007, "微信授权失败", "WeChat authorisation failed");
        });
        AppServer.add("/api/guards/app-wechat-signin", (r, s) -> {
            String unionId = r.p("UnionId");
            if (unionId.isEmpty()) throw err(r, 1007, "微信授权失败", "WeChat authorisation failed");
            for (Store.Account a : s.accounts.values()) {
                if (unionId.equals(a.unionId)) return loginModel(s, a, false, r);
            }
            String phone = r.p("PhoneNumber").trim();
            if (phone.isEmpty()) throw err(r, 1008, "请绑定手机号", "Please link a phone number");
            if (!s.useCode(phone, r.p("Captcha"))) throw badCode(r);
            Store.Account a = s.byPhoneOrMail(phone);
            boolean created = a == null;
            if (created) a = s.newAccount(phone, "");
            a.unionId = unionId;
            a.openId = r.p("OpenId");
            a.source = "WeChat";
            return loginModel(s, a, created, r);
        });
        AppServer.Handler reset = (r, s) -> {
            String name = r.p("UserName").trim();
            Store.Account a = s.byPhoneOrMail(name);
            if (a == null) throw err(r, 1009, "账号不存在", "No such account");
            if (!s.useCode(name, r.p("Captcha"))) throw badCode(r);
            if (r.p("Password").length() < 6) throw err(r, 1010, "密码至少6位", "The password needs at least 6 characters");
            a.password = r.p("Password");
            return AppServer.noData();
        };
        AppServer.add("/api/guards/reset-guard-password", reset::handle);
        AppServer.add("/api/guards-overseas/reset-guard-password", reset::handle);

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
        AppServer.add("/api/malls/voucher-info", (r, s) -> {
            Store.Account a = auth(r, s);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("VoucherCount", a.voucherCount);
            m.put("UsedVoucherCount", a.usedVoucherCount);
            return m;
        });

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
            Store.Child c = masterOf(r, s, a, r.p("DeviceUserId"));
            Store.Account g = s.accounts.get(r.p("GuardUserId"));
            if (g == null) throw err(r, 1009, "账号不存在", "No such account");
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
            return AppServer.noData();
        });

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
                rec.put("question", r.p("securityQuestion"));
                rec.put("answer", r.p("securityAnswer"));
                rec.put("createTime", System.currentTimeMillis());
                a.securityRecord = rec;
                return rec;
            }
            if (a.securityRecord == null) throw err(r, 1040, "尚未创建密码", "No password has been created");
            String answer = String.valueOf(a.securityRecord.get("answer"));
            if (r.has("securityQuestion") && !answer.isEmpty() && !answer.equals(r.p("securityQuestion"))) {
                throw err(r, 1041, "密保答案错误", "Wrong security answer");
            }
            return a.securityRecord;
        });
        AppServer.add("/api/systems/generate-bind-code", (r, s) -> {
            Store.Account a = auth(r, s);
            Store.Child c = guarded(r, s, a, r.p("DeviceUserId"));
            if (r.has("Udid")) c.udid = r.p("Udid");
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

    private static Store.Child findChild(Store s, Req r) {
        if (r.has("deviceUserId")) return s.children.get(r.p("deviceUserId"));
        String udid = r.has("udid") ? r.p("udid") : r.p("sn");
        for (Store.Child c : s.children.values()) {
            if (!udid.isEmpty() && (udid.equals(c.udid) || udid.equals(c.sn))) return c;
        }
        return null;
    }

    private static Object deviceState(Req r, Store s, Store.Child c) throws AppServer.ApiError {
        if (c == null) throw err(r, 500, "无设备状态", "No device state recorded");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("control", c.profileInstalled ? "1" : "0");
        m.put("isSupervised", String.valueOf(c.supervised));
        m.put("deviceUserId", c.deviceUserId);
        m.put("udid", c.udid);
        return m;
    }

    // ---------------------------------------------------------------- non-route answers

    /** The object store: GET/HEAD read (X-Data-Version header), PUT writes, POST ?append appends. */
    static Object oss(Req r, Store s, String key) {
        AppServer.Raw raw = new AppServer.Raw();
        raw.type = "application/json; charset=utf-8";
        Store.Obj o = s.object(key);
        switch (r.method) {
            case "PUT": {
                long v = s.putObject(key, new String(r.body, StandardCharsets.UTF_8));
                raw.headers.put("X-Data-Version", String.valueOf(v));
                return raw;
            }
            case "POST": {
                String existing = o == null || o.text == null ? "" : o.text;
                long position = r.pLong("position", existing.getBytes(StandardCharsets.UTF_8).length);
                if (position != existing.getBytes(StandardCharsets.UTF_8).length) {
                    raw.status = 409;
                    raw.headers.put("x-oss-next-append-position", String.valueOf(existing.getBytes(StandardCharsets.UTF_8).length));
                    return raw;
                }
                String next = existing + new String(r.body, StandardCharsets.UTF_8);
                long v = s.putObject(key, next);
                raw.headers.put("X-Data-Version", String.valueOf(v));
                raw.headers.put("x-oss-next-append-position", String.valueOf(next.getBytes(StandardCharsets.UTF_8).length));
                return raw;
            }
            default: {
                if (o == null && (r.params.containsKey("prefix") || r.params.containsKey("max-keys"))) return list(s, key, r.p("prefix"));
                if (o == null) {
                    raw.status = 404;
                    raw.headers.put("X-Data-Version", "0");
                    return raw;
                }
                raw.headers.put("X-Data-Version", String.valueOf(o.version));
                raw.headers.put("x-oss-next-append-position", String.valueOf(o.text.getBytes(StandardCharsets.UTF_8).length));
                raw.body = o.text.getBytes(StandardCharsets.UTF_8);
                return raw;
            }
        }
    }

    /** An OSS "list objects" answer (ListBucketResult XML) for the keys under [prefix], in key order. */
    private static Object list(Store s, String bucket, String prefix) {
        java.text.SimpleDateFormat iso = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", java.util.Locale.ROOT);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ListBucketResult><Name>")
                .append(esc(bucket)).append("</Name><Prefix>").append(esc(prefix))
                .append("</Prefix><Marker></Marker><MaxKeys>1000</MaxKeys><IsTruncated>false</IsTruncated>");
        for (String k : new java.util.TreeSet<>(s.objects.keySet())) {
            if (!k.startsWith(prefix)) continue;
            Store.Obj o = s.object(k);
            x.append("<Contents><Key>").append(esc(k)).append("</Key><LastModified>").append(iso.format(new java.util.Date(o.modified)))
                    .append("</LastModified><ETag>\"").append(o.version).append("\"</ETag><Type>Normal</Type><Size>")
                    .append(o.text.getBytes(StandardCharsets.UTF_8).length).append("</Size><StorageClass>Standard</StorageClass></Contents>");
        }
        AppServer.Raw raw = new AppServer.Raw();
        raw.type = "application/xml";
        raw.body = x.append("</ListBucketResult>").toString().getBytes(StandardCharsets.UTF_8);
        return raw;
    }

    // ------------------------------------------------------------ main hub (SignalR JSON protocol, long polling)
    static final String HUB = "/mainhub";
    private static final char RS = 0x1e;

    /**
     * The app's command hub: negotiate offers long polling; a GET poll hands out the frames waiting for the
     * guardian (waiting up to two seconds, else a ping), a POST carries the client's frames (handshake,
     * invocations, pings), DELETE closes. "SendCommand"(deviceUserId, command JSON) puts the command in the
     * child's command list, as /api/guards/command does, and completes with its CommandId.
     */
    static Object hub(Req r, Store s, String path) throws Exception {
        AppServer.Raw raw = new AppServer.Raw();
        raw.type = "text/plain; charset=utf-8";
        if (path.equals(HUB + "/negotiate")) {
            String token = r.header("Authorization").replaceFirst("^Bearer ", "");
            String userId = s.sessions.get(token.isEmpty() ? r.token() : token);
            if (userId == null) {
                raw.status = 401;
                return raw;
            }
            String id = Store.hex(16);
            s.hubs.put(id, new Store.Hub(userId));
            Map<String, Object> transport = new LinkedHashMap<>();
            transport.put("transport", "LongPolling");
            transport.put("transferFormats", java.util.Collections.singletonList("Text"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("negotiateVersion", 1);
            m.put("connectionId", id);
            m.put("connectionToken", id);
            m.put("availableTransports", java.util.Collections.singletonList(transport));
            return AppServer.Raw.json(m);
        }
        Store.Hub h = s.hubs.get(r.p("id"));
        if (h == null) {
            raw.status = 404;
            return raw;
        }
        switch (r.method) {
            case "DELETE":
                h.closed = true;
                s.hubs.remove(r.p("id"));
                return raw;
            case "GET": {
                if (h.closed) {
                    raw.status = 204;
                    return raw;
                }
                if (!h.polled) { // the transport's first poll only opens it
                    h.polled = true;
                    return raw;
                }
                String first = h.out.poll(2, java.util.concurrent.TimeUnit.SECONDS);
                StringBuilder body = new StringBuilder(first == null ? "{\"type\":6}" + RS : first);
                for (String next; (next = h.out.poll()) != null; ) body.append(next);
                raw.body = body.toString().getBytes(StandardCharsets.UTF_8);
                return raw;
            }
            default: {
                for (String frame : new String(r.body, StandardCharsets.UTF_8).split(String.valueOf(RS))) {
                    if (frame.trim().isEmpty()) continue;
                    JsonObject msg = JsonParser.parseString(frame).getAsJsonObject();
                    if (!h.handshaken) {
                        h.handshaken = true;
                        h.out.add(msg.has("protocol") && "json".equals(msg.get("protocol").getAsString()) ? "{}" + RS
                                : "{\"error\":\"Only the json protocol is served\"}" + RS);
                        continue;
                    }
                    int type = msg.has("type") ? msg.get("type").getAsInt() : 0;
                    if (type == 7) h.closed = true;
                    if (type != 1) continue;
                    Map<String, Object> done = new LinkedHashMap<>();
                    done.put("type", 3);
                    done.put("invocationId", msg.has("invocationId") ? msg.get("invocationId").getAsString() : "");
                    synchronized (s) {
                        try {
                            done.put("result", invoke(s, h, msg.get("target").getAsString(), msg.getAsJsonArray("arguments")));
                        } catch (RuntimeException e) {
                            done.remove("result");
                            done.put("error", e.getMessage());
                        }
                    }
                    if (msg.has("invocationId")) h.out.add(AppServer.gson().toJson(done) + RS);
                }
                return raw;
            }
        }
    }

    private static Object invoke(Store s, Store.Hub h, String target, JsonArray args) {
        if (!"SendCommand".equals(target)) throw new IllegalArgumentException("Unknown hub method " + target);
        Store.Child c = s.children.get(args.get(0).getAsString());
        if (c == null || !c.guardians.contains(h.guardUserId)) throw new IllegalArgumentException("You do not guard this device");
        JsonObject command = JsonParser.parseString(args.get(1).getAsString()).getAsJsonObject();
        Map<String, Object> cmd = new LinkedHashMap<>();
        String id = command.has("CommandId") ? command.get("CommandId").getAsString() : Store.hex(8);
        cmd.put("CommandId", id);
        cmd.put("Name", command.has("Name") ? command.get("Name").getAsString() : "");
        cmd.put("Parms", command.has("Parms") ? command.get("Parms").toString() : "[]");
        cmd.put("GuardUserId", h.guardUserId);
        cmd.put("Time", System.currentTimeMillis());
        c.commands.add(cmd);
        return id;
    }

    static Object unread(Store s, String userId) {
        Store.Account a = s.accounts.get(userId);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("unread_count", a == null ? 0 : a.unreadMessages);
        data.put("user_id", userId);
        data.put("timestamp", System.currentTimeMillis());
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", a == null ? 404 : 200);
        m.put("message", a == null ? "no such user" : "");
        m.put("data", data);
        m.put("timestamp", System.currentTimeMillis());
        m.put("success", a != null);
        return AppServer.Raw.json(m);
    }

    /** Any other path: a tiny HTML page naming the page, so web views load something. */
    static Object page(Req r) {
        String path = r.path;
        String name = path.replaceAll("/+$", "");
        name = name.substring(name.lastIndexOf('/') + 1);
        if (name.isEmpty()) name = "index";
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(name)
                + "</title></head><body><h1>" + esc(name) + "</h1><p>" + esc(path) + "</p></body></html>";
        AppServer.Raw raw = new AppServer.Raw();
        raw.type = "text/html; charset=utf-8";
        raw.body = html.getBytes(StandardCharsets.UTF_8);
        return raw;
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
