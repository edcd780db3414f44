// Stand-in for the app's own server API (not available): the helpers the API groups share, the
// object store, the main hub and the web pages; each group's endpoints are in its own class.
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

    static AppServer.ApiError err(Req r, int code, String zh, String en) {
        return new AppServer.ApiError(code, AppServer.msg(r, zh, en));
    }

    /** The account of the session token the request carries. */
    static Store.Account auth(Req r, Store s) throws AppServer.ApiError {
        String userId = s.sessions.get(r.token());
        Store.Account a = userId == null ? null : s.accounts.get(userId);
        if (a == null) throw err(r, 401, "登录已失效，请重新登录", "Your login has expired, please sign in again");
        return a;
    }

    /** A child the account guards. */
    static Store.Child guarded(Req r, Store s, Store.Account a, String deviceUserId) throws AppServer.ApiError {
        Store.Child c = s.children.get(deviceUserId);
        if (c == null) throw err(r, 404, "设备用户不存在", "No such device user");
        if (!c.guardians.contains(a.id)) throw err(r, 403, "无权操作该设备", "You do not guard this device");
        return c;
    }

    static Store.Child masterOf(Req r, Store s, Store.Account a, String deviceUserId) throws AppServer.ApiError {
        Store.Child c = guarded(r, s, a, deviceUserId);
        if (!a.id.equals(c.masterUserId)) throw err(r, 403, "只有主监护人可以操作", "Only the main guardian can do this");
        return c;
    }

    static Map<String, Object> loginModel(Store s, Store.Account a, boolean newUser, Req r) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("isLogin", true);
        m.put("NewUser", newUser);
        m.put("Token", s.newSession(a));
        m.put("UserId", a.id);
        m.put("OAID", r.p("OAID"));
        return m;
    }

    static boolean isPhone(String v) {
        return v.matches("\\+?[0-9]{5,20}");
    }

    static boolean isMail(String v) {
        return v.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    static Object issue(Req r, Store s, String name, boolean mail) throws AppServer.ApiError {
        if (mail ? !isMail(name) : !isPhone(name)) {
            throw mail ? err(r, 1002, "邮箱格式不正确", "Invalid e-mail address") : err(r, 1002, "手机号格式不正确", "Invalid phone number");
        }
        s.issueCode(name);
        return AppServer.noData();
    }

    static AppServer.ApiError badCode(Req r) {
        return err(r, 1003, "验证码错误或已过期", "The verification code is wrong or has expired");
    }

    static TimeZone zone(Req r) {
        if (!r.has("UTCOffSet")) return TimeZone.getDefault();
        long v = r.pLong("UTCOffSet", 0);
        long ms = Math.abs(v) > 86400 ? v : v * 1000;
        return new SimpleTimeZone((int) ms, "UTC");
    }

    static String fileId(String key) {
        int slash = key.lastIndexOf('/');
        int dot = key.lastIndexOf('.');
        return dot > slash ? key.substring(slash + 1, dot) : key.substring(slash + 1);
    }

    static Map<String, Object> bindUser(Store.Child c, Store s) {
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

    static Map<String, Object> card(Store.Child c) {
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

    static Map<String, Object> userInfo(Store s, Store.Account a) {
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
        m.put("IsSetSeniorPassword", a.seniorPassword != null);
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

    static Map<String, Object> dailyData(Store s, Store.Account a, TimeZone tz) {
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
        m.put("RemoteAudioRecord", uploadedToday(s, a, "audio/", today, tz));
        m.put("RemoteCameraRecord", uploadedToday(s, a, "photo/", today, tz));
        return m;
    }

    /** How many recordings or photos ([folder]) the account's children uploaded today, as the app reads it ("" for none). */
    static String uploadedToday(Store s, Store.Account a, String folder, String today, TimeZone tz) {
        int n = 0;
        synchronized (s.children) {
            for (Store.Child c : s.children.values()) {
                if (!c.guardians.contains(a.id)) continue;
                for (Map.Entry<String, Store.Obj> e : s.objects.entrySet()) {
                    if (e.getKey().startsWith(folder + c.deviceId + "/") && today.equals(AppServer.day(e.getValue().modified, tz))) n++;
                }
            }
        }
        if (n == 0) return "";
        JsonObject o = new JsonObject();
        o.addProperty("Count", n);
        o.addProperty("UpdateTime", today);
        return o.toString();
    }

    /** What one package adds to the account's limits, by the package name a voucher spend names: name, limit, amount. */
    static final String[][] PACKAGES = {
            {"拍照录音增量包", "CameraAudioLimit", "1"}, {"同屏监管增量包", "ScreenLimit", "1800"},
            {"高级同屏增量包", "SeniorScreenLimit", "1800"}, {"连续录像增量包", "ContinuousVideoLimit", "1800"},
            {"连续录音增量包", "ContinuousAudioLimit", "1800"},
    };

    /** A package spent (a voucher used): its limit grows by one package's amount on top of what it is now. */
    static void grantPackage(Store s, Store.Account a, String expand) {
        Map<String, Object> now = dailyData(s, a, TimeZone.getDefault());
        for (String[] p : PACKAGES) {
            if (expand == null || !expand.contains(p[0])) continue;
            a.limits.put(p[1], ((Number) now.get(p[1])).longValue() + Long.parseLong(p[2]));
        }
    }

    /** Finds the child whose strategy (or setting) object has this id, guarded by the account. */
    static Store.Child byStrategy(Req r, Store s, Store.Account a, String strategyId, boolean setting) throws AppServer.ApiError {
        for (Store.Child c : s.children.values()) {
            String key = setting ? c.settingKey : c.strategyKey;
            if (fileId(key).equals(strategyId)) {
                if (!c.guardians.contains(a.id)) break;
                return c;
            }
        }
        throw err(r, 404, "策略不存在", "No such strategy");
    }

    static void checkVersion(Req r, Store s, String key, String param) throws AppServer.ApiError {
        Store.Obj o = s.object(key);
        long current = o == null ? 0 : o.version;
        if (r.pLong(param, -1) != current) throw err(r, 519, "数据版本不一致，请刷新后重试", "The data changed in the meantime, please retry");
    }

    static String mode(Req r) {
        String m = r.p("Mode").trim();
        return m.isEmpty() ? "FREE" : m;
    }

    static JsonElement jsonOrEmpty(Req r, String name) {
        JsonElement e = r.pJson(name);
        return e == null ? new JsonArray() : e;
    }

    static void unbind(Store s, Store.Child c, String guardUserId) {
        c.guardians.remove(guardUserId);
        if (c.guardians.isEmpty()) {
            s.children.remove(c.deviceUserId);
        } else if (guardUserId.equals(c.masterUserId)) {
            c.masterUserId = c.guardians.iterator().next();
        }
    }

    static void register() {
        SignInRoutes.register();
        AccountRoutes.register();
        FamilyRoutes.register();
        RuleRoutes.register();
        SystemRoutes.register();
        DeviceRoutes.register();
    }

    static Store.Child findChild(Store s, Req r) {
        if (r.has("deviceUserId")) return s.children.get(r.p("deviceUserId"));
        String udid = r.has("udid") ? r.p("udid") : r.p("sn");
        for (Store.Child c : s.children.values()) {
            if (!udid.isEmpty() && (udid.equals(c.udid) || udid.equals(c.sn))) return c;
        }
        return null;
    }

    /** An iPhone's MDM control: "2" managed (the profile on a supervised iPhone), "1" the profile only, "0" none. */
    static String control(Store.Child c) {
        return c.profileInstalled ? (c.supervised ? "2" : "1") : "0";
    }

    static Object deviceState(Req r, Store s, Store.Child c) throws AppServer.ApiError {
        if (c == null) throw err(r, 500, "无设备状态", "No device state recorded");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("control", control(c));
        m.put("isSupervised", String.valueOf(c.supervised));
        m.put("deviceUserId", c.deviceUserId);
        m.put("udid", c.udid);
        return m;
    }

    // ---------------------------------------------------------------- non-route answers

    /** The object store: GET/HEAD read (X-Data-Version header), PUT writes, POST ?append appends, DELETE removes. */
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
            case "DELETE": { // the OSS client's DeleteObject, addressed by path: bucket/key
                s.objects.remove(key.substring(key.indexOf('/') + 1));
                raw.status = 204;
                return raw;
            }
            default: { // a signed address of the OSS client (GetObject, e.g. a picture) is by path too: bucket/key
                if (r.params.containsKey("Signature")) o = s.object(key.substring(key.indexOf('/') + 1));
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
    static Object list(Store s, String bucket, String prefix) {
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
    static final char RS = 0x1e;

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

    static Object invoke(Store s, Store.Hub h, String target, JsonArray args) {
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

    /** Any other path: a tiny HTML page naming the page, so web views load something; a missing picture (.png) is made. */
    static Object page(Req r) throws java.io.IOException {
        String path = r.path;
        String name = path.replaceAll("/+$", "");
        name = name.substring(name.lastIndexOf('/') + 1);
        if (name.isEmpty()) name = "index";
        if (name.endsWith(".png")) return picture(name);
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(name)
                + "</title></head><body><h1>" + esc(name) + "</h1><p>" + esc(path) + "</p></body></html>";
        AppServer.Raw raw = new AppServer.Raw();
        raw.type = "text/html; charset=utf-8";
        raw.body = html.getBytes(StandardCharsets.UTF_8);
        return raw;
    }

    /** A picture the art of which is missing: a small PNG of one colour, its hue picked by the number in [name]. */
    static Object picture(String name) throws java.io.IOException {
        String digits = name.replaceAll("\\D", "");
        int rgb = java.awt.Color.HSBtoRGB(digits.isEmpty() ? 0f : Integer.parseInt(digits) % 12 / 12f, 0.6f, 0.9f);
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(32, 32, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 32; y++) for (int x = 0; x < 32; x++) image.setRGB(x, y, rgb);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        AppServer.Raw raw = new AppServer.Raw();
        raw.type = "image/png";
        raw.body = out.toByteArray();
        return raw;
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
