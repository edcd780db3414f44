// Stand-in for the app's own server API (not available): a small working server on the JDK's
// HttpServer, bound to 127.0.0.1 on a free port, that keeps accounts, verification codes,
// sessions, child devices, guardians, rules, stored objects and reported data in memory and
// answers each endpoint the app calls from what it was sent.
//
// Start with AppServer.start() (returns the base URL, e.g. http://127.0.0.1:41234), stop with
// AppServer.stop(). The same API is also served over https (httpsUrl(), a second server with a
// self-signed key made at start), as the device-management (MDM) calls are made only over https. The static methods below let tests put in what a child device would have
// reported and read back what the app sent.
package appserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

public final class AppServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static HttpServer server;
    private static HttpsServer tlsServer;
    private static String baseUrl;
    private static String httpsUrl;
    private static Store store = new Store();

    private AppServer() {
    }

    // ---------------------------------------------------------------- lifecycle

    /** Starts the server (once) on 127.0.0.1 and a free port; returns its base URL. */
    public static synchronized String start() {
        if (server != null) return baseUrl;
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
            s.createContext("/", AppServer::handle);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "appserver");
                t.setDaemon(true);
                return t;
            }));
            s.start();
            server = s;
            baseUrl = "http://127.0.0.1:" + s.getAddress().getPort();
            HttpsServer t = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
            t.setHttpsConfigurator(new HttpsConfigurator(selfSigned()));
            t.createContext("/", AppServer::handle);
            t.setExecutor(s.getExecutor());
            t.start();
            tlsServer = t;
            httpsUrl = "https://127.0.0.1:" + t.getAddress().getPort();
            return baseUrl;
        } catch (IOException | java.security.GeneralSecurityException | InterruptedException e) {
            throw new IllegalStateException("app server could not start", e);
        }
    }

    /** A TLS context with a key pair and self-signed certificate for 127.0.0.1, made now by the JDK's keytool. */
    private static javax.net.ssl.SSLContext selfSigned()
            throws IOException, java.security.GeneralSecurityException, InterruptedException {
        java.nio.file.Path store = java.nio.file.Files.createTempDirectory("appserver-tls").resolve("key.p12");
        char[] pass = "appserver".toCharArray();
        Process p = new ProcessBuilder(java.nio.file.Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", "appserver", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=127.0.0.1",
                "-ext", "SAN=ip:127.0.0.1", "-validity", "30", "-storetype", "PKCS12", "-keystore", store.toString(),
                "-storepass", new String(pass)).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IOException("keytool: " + out);
        java.security.KeyStore ks = java.security.KeyStore.getInstance("PKCS12");
        try (java.io.InputStream in = java.nio.file.Files.newInputStream(store)) {
            ks.load(in, pass);
        }
        javax.net.ssl.KeyManagerFactory kmf = javax.net.ssl.KeyManagerFactory.getInstance(javax.net.ssl.KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        // The first provider's TLS (under Robolectric that is Conscrypt, whose EC support the JDK's own TLS can't use).
        javax.net.ssl.SSLContext tls = javax.net.ssl.SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        return tls;
    }

    /** Stops the server and forgets all state. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        if (tlsServer != null) {
            tlsServer.stop(0);
            tlsServer = null;
        }
        baseUrl = null;
        httpsUrl = null;
        store = new Store();
    }

    /** Forgets all state; the server keeps running. */
    public static synchronized void reset() {
        store = new Store();
    }

    public static synchronized String baseUrl() {
        return baseUrl;
    }

    /** The same API over https (the self-signed certificate is trusted only where certificates are not checked). */
    public static synchronized String httpsUrl() {
        return httpsUrl;
    }

    public static synchronized boolean isRunning() {
        return server != null;
    }

    /** A tiny main to try the server by hand with curl. */
    public static void main(String[] args) throws InterruptedException {
        System.out.println(start());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- test API: accounts

    /** The verification code last issued for this phone number or e-mail (null if none). */
    public static String lastCode(String phoneOrMail) {
        Store.Code c = store.codes.get(Store.key(phoneOrMail));
        return c == null ? null : c.code;
    }

    /** Creates an account with a password; returns its user id. */
    public static String createAccount(String phoneOrMail, String password) {
        Store.Account a = store.byPhoneOrMail(phoneOrMail);
        if (a == null) {
            boolean mail = phoneOrMail.contains("@");
            a = store.newAccount(mail ? "" : phoneOrMail, mail ? phoneOrMail : "");
        }
        a.password = password == null ? "" : password;
        return a.id;
    }

    /** The user id of the account with this phone number or e-mail, or null. */
    public static String userId(String phoneOrMail) {
        Store.Account a = store.byPhoneOrMail(phoneOrMail);
        return a == null ? null : a.id;
    }

    /** Opens a session for the account as a login would; returns the token. */
    public static String sessionFor(String userId) {
        return store.newSession(account(userId));
    }

    /** Sets the membership expiry (epoch ms) of an account; 0 means never a member. */
    public static void setMembership(String userId, long expiryMillis, long seniorExpiryMillis) {
        Store.Account a = account(userId);
        a.expiryTimestamp = expiryMillis;
        a.seniorExpiryTimestamp = seniorExpiryMillis;
    }

    /** Sets the account's WeChat auto-renewal signing, as WeChat's pay notice would. */
    public static void setWechatSigned(String userId, boolean signed, String productType) {
        Store.Account a = account(userId);
        a.wechatSigned = signed;
        a.wechatProductType = productType;
    }

    public static void setVouchers(String userId, int count, int used) {
        Store.Account a = account(userId);
        a.voucherCount = count;
        a.usedVoucherCount = used;
    }

    public static void setUnreadMessages(String userId, int count) {
        account(userId).unreadMessages = count;
    }

    /** Overrides one daily quota (ScreenLimit, SeniorScreenLimit, ContinuousVideoLimit ...). */
    public static void setDailyLimit(String userId, String name, long seconds) {
        account(userId).limits.put(name, seconds);
    }

    /** The account's day's data, as /api/guards/daily-data answers it (each quota and the seconds used). */
    public static Map<String, Object> dailyData(String userId) {
        return Routes.dailyData(store, account(userId), TimeZone.getDefault());
    }

    /** A paid order the server has not yet reported to the app (read by unreported-order). */
    public static void addPayRecord(String userId, String contentName, int amount, String currency) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Id", Store.hex(8));
        m.put("ContentType", "vip");
        m.put("ContentName", contentName);
        m.put("ContentId", contentName);
        m.put("ContentNumber", 1);
        m.put("PaymentChannel", "Pay");
        m.put("Currency", currency);
        m.put("CurrencyAmount", amount);
        m.put("reported", false);
        account(userId).payRecords.add(m);
    }

    /** The operate points the app recorded for this account (PointCode, DeviceUserId, Expand). */
    public static List<Map<String, Object>> operatePoints(String userId) {
        return new ArrayList<>(account(userId).operatePoints);
    }

    // ---------------------------------------------------------------- test API: children

    /** An activation code a child device can use to bind to this guardian. */
    public static String activationCode(String guardUserId) {
        account(guardUserId);
        String code = Store.digits(8);
        store.activationCodes.put(code, guardUserId);
        return code;
    }

    /**
     * A child device activates with a code: it shows in the guardian's device list as not yet
     * authorised. Returns the device id, or null for an unknown code.
     */
    public static String childActivates(String activationCode, String childName, String model, String brand, String sn) {
        String guard = store.activationCodes.remove(activationCode);
        if (guard == null) return null;
        Store.Pending p = new Store.Pending();
        p.deviceId = Store.hex(12);
        p.guardUserId = guard;
        p.cdkey = activationCode;
        p.name = childName == null ? "" : childName;
        p.model = model == null ? "" : model;
        p.brand = brand == null ? "" : brand;
        p.sn = sn == null ? "" : sn;
        p.cardNo = "C" + Store.digits(10);
        store.pending.put(p.deviceId, p);
        return p.deviceId;
    }

    /** The activated device finishes authorisation: it becomes a bound child. Returns deviceUserId. */
    public static String childAuthorizes(String deviceId) {
        Store.Pending p = store.pending.remove(deviceId);
        if (p == null) return null;
        Store.Child c = store.newChild(p.guardUserId, p.name, p.model, p.brand, p.sn);
        store.children.remove(c.deviceUserId);
        c.deviceId = p.deviceId;
        c.cardNo = p.cardNo;
        c.cdkey = p.cdkey;
        store.children.put(c.deviceUserId, c);
        return c.deviceUserId;
    }

    /** Binds a child device to the guardian at once; returns the device user id. */
    public static String bindChild(String guardUserId, String childName, String model, String brand, String sn) {
        account(guardUserId);
        return store.newChild(guardUserId, childName, model, brand, sn).deviceUserId;
    }

    /** The channel the child's device was bound through (GENERAL unless set). */
    public static void setChildChannel(String deviceUserId, String channel) {
        child(deviceUserId).channel = channel;
    }

    public static String childDeviceId(String deviceUserId) {
        return child(deviceUserId).deviceId;
    }

    public static String childSn(String deviceUserId) {
        return child(deviceUserId).sn;
    }

    public static String childModel(String deviceUserId) {
        return child(deviceUserId).model;
    }

    public static String childName(String deviceUserId) {
        return child(deviceUserId).name;
    }

    public static String childAvatar(String deviceUserId) {
        return child(deviceUserId).avatar;
    }

    public static void setChildOnline(String deviceUserId, boolean online, boolean screenLock) {
        Store.Child c = child(deviceUserId);
        c.online = online;
        c.screenLock = screenLock;
    }

    /** The guardians of a child, master first. */
    public static List<String> guardians(String deviceUserId) {
        Store.Child c = child(deviceUserId);
        List<String> out = new ArrayList<>();
        out.add(c.masterUserId);
        for (String g : c.guardians) if (!g.equals(c.masterUserId)) out.add(g);
        return out;
    }

    public static String master(String deviceUserId) {
        return child(deviceUserId).masterUserId;
    }

    public static boolean isBound(String deviceUserId) {
        return store.children.containsKey(deviceUserId);
    }

    /** A HarmonyOS child's control type ("APP" or "ROM"), as its device reports it. */
    public static void setMdmType(String deviceUserId, String mdmType) {
        child(deviceUserId).mdmType = mdmType;
    }

    /** The MDM control the server holds for a child's iPhone: "2" managed (supervised, profile installed), "1", "0" none. */
    public static String mdmControl(String deviceUserId) {
        return Routes.control(child(deviceUserId));
    }

    /**
     * What the server does once a child device's upload has landed (a new state, location, rules, a request): it
     * invokes [target] on each open hub connection of the child's guardians, with the child's device-user id and
     * [args] (for example "OnDeviceState" with the time, "OnApplyApplication" with the object's path). Returns how
     * many connections were told.
     */
    public static int hubNotify(String deviceUserId, String target, Object... args) {
        Store.Child c = child(deviceUserId);
        List<Object> arguments = new ArrayList<>();
        arguments.add(deviceUserId);
        arguments.addAll(java.util.Arrays.asList(args));
        Map<String, Object> frame = new java.util.LinkedHashMap<>();
        frame.put("type", 1);
        frame.put("target", target);
        frame.put("arguments", arguments);
        int told = 0;
        for (Store.Hub h : new ArrayList<>(store.hubs.values())) {
            if (h.closed || !h.handshaken || !c.guardians.contains(h.guardUserId)) continue;
            h.out.add(gson().toJson(frame) + Routes.RS);
            told++;
        }
        return told;
    }

    /** Ends every open hub connection from the server's side, as a server restart does: their next poll is refused. */
    public static void dropHubs() {
        for (Store.Hub h : store.hubs.values()) h.closed = true;
    }

    /** The commands the app sent for this child (Name, Parms, CommandId, Time). */
    public static List<Map<String, Object>> commands(String deviceUserId) {
        return new ArrayList<>(child(deviceUserId).commands);
    }

    /**
     * The child's phone answers a command: an "OnCommand" invocation (CommandId, Name, Parms) goes to every open
     * hub connection of the child's guardians, as the live channel delivers a child's answers.
     */
    public static synchronized void childAnswers(String deviceUserId, String commandId, String name, List<String> parms) {
        Store.Child c = child(deviceUserId);
        Map<String, Object> command = new LinkedHashMap<>();
        command.put("CommandId", commandId);
        command.put("Name", name);
        command.put("Parms", parms);
        Map<String, Object> frame = new LinkedHashMap<>();
        frame.put("type", 1);
        frame.put("target", "OnCommand");
        frame.put("arguments", java.util.Collections.singletonList(command));
        for (Store.Hub h : store.hubs.values()) {
            if (!h.closed && c.guardians.contains(h.guardUserId)) h.out.add(GSON.toJson(frame) + Routes.RS);
        }
    }

    /** The notices the app sent about this child (GuardUserId, NotifyType, Content, Time). */
    public static List<Map<String, Object>> notices(String deviceUserId) {
        return new ArrayList<>(child(deviceUserId).notices);
    }

    /** The key of the child's strategy object (JSON list of strategy tables, one per Mode). */
    public static String strategyKey(String deviceUserId) {
        return child(deviceUserId).strategyKey;
    }

    /** The key of the child's settings object (JSON list of {Mode, Setting:[...]}). */
    public static String settingKey(String deviceUserId) {
        return child(deviceUserId).settingKey;
    }

    /** The child's device info answered on /device/info (JSON text). */
    public static void putDeviceInfo(String deviceUserId, String json) {
        child(deviceUserId).deviceInfo = JsonParser.parseString(json);
    }

    /** The child's installed apps answered on /device/appList (JSON text). */
    public static void putAppList(String deviceUserId, String json) {
        child(deviceUserId).appList = JsonParser.parseString(json);
    }

    public static String profileControls(String deviceUserId) {
        JsonElement e = child(deviceUserId).profileControls;
        return e == null ? null : e.toString();
    }

    // ---------------------------------------------------------------- test API: reported data

    /**
     * Stores an object as the child device would upload it; its data version goes up by one.
     * Keys the app reads: app-use-historys/DEVICEID/yyyyMMdd.json, usedata-logs/MODEL/SN/DATE.json,
     * app-location-history/DEVICEID/DAY.json, app-location-realtime/MODEL/SN.json,
     * device-state/MODEL/SN.json, device-state-iosmdm/DEVICEUSERID.json,
     * paydata/MODEL/SN/DATE.json, app-config/USERID.json, and the strategy/setting keys above.
     */
    public static long putObject(String key, String text) {
        return store.putObject(key, text);
    }

    public static String getObject(String key) {
        Store.Obj o = store.object(key);
        return o == null ? null : o.text;
    }

    public static long objectVersion(String key) {
        Store.Obj o = store.object(key);
        return o == null ? 0 : o.version;
    }

    public static void putUsageHistory(String deviceUserId, String yyyyMMdd, String json) {
        putObject("app-use-historys/" + child(deviceUserId).deviceId + "/" + yyyyMMdd + ".json", json);
    }

    public static void putRealtimeLocation(String deviceUserId, String json) {
        Store.Child c = child(deviceUserId);
        putObject("app-location-realtime/" + c.model + "/" + c.sn + ".json", json);
    }

    public static void putLocationHistory(String deviceUserId, String day, String json) {
        putObject("app-location-history/" + child(deviceUserId).deviceId + "/" + day + ".json", json);
    }

    public static void putDeviceState(String deviceUserId, String json) {
        Store.Child c = child(deviceUserId);
        putObject("device-state/" + c.model + "/" + c.sn + ".json", json);
    }

    public static void putUseLog(String deviceUserId, String date, String json) {
        Store.Child c = child(deviceUserId);
        putObject("usedata-logs/" + c.model + "/" + c.sn + "/" + date + ".json", json);
    }

    public static void putPayData(String deviceUserId, String date, String json) {
        Store.Child c = child(deviceUserId);
        putObject("paydata/" + c.model + "/" + c.sn + "/" + date + ".json", json);
    }

    // ---------------------------------------------------------------- test API: service data

    public static void addBanner(String code, String name, String icon, String url, boolean show) {
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("Code", code);
        b.put("Name", name);
        b.put("Icon", icon);
        b.put("Url", url);
        b.put("IsShow", show);
        synchronized (store.banners) {
            store.banners.add(b);
        }
    }

    public static void putAppIcon(String packageName, String iconUrl) {
        store.appIcons.put(packageName, iconUrl);
    }

    public static void putConfig(String typeCode, String key, String value) {
        store.configs.computeIfAbsent(typeCode, k -> new LinkedHashMap<>()).put(key, value);
    }

    /** Publishes an app version answered by guard-version for that package name. */
    public static void publishVersion(String packageName, String versionName, long versionCode, boolean mustUpdate, String downloadUrl, String message) {
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("Version", versionName);
        v.put("VersionCode", versionCode);
        v.put("UpdateType", mustUpdate ? 1 : 0);
        v.put("PackageName", packageName);
        v.put("UpdateMessage", message);
        v.put("IsPopupBox", true);
        v.put("DownloadUrl", downloadUrl);
        store.versions.put(packageName, v);
    }

    public static void publishMdmVersion(String os, long versionCode, String url) {
        store.mdmVersions.put(os, new long[]{versionCode});
        store.mdmUrls.put(os, url);
    }

    public static void setIpInfo(String country, String city, String timezone) {
        store.ipCountry = country;
        store.ipCity = city;
        store.ipTimezone = timezone;
    }

    /** A place the map search answers for keywords it contains. */
    public static void addPlace(String name, String address, double lat, double lng) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("name", name);
        m.put("address", address);
        m.put("lonlat", lng + "," + lat);
        m.put("hotPointID", Store.hex(6));
        synchronized (store.places) {
            store.places.add(m);
        }
    }

    /** Every request seen: method, path, params, token. */
    public static List<Map<String, Object>> requests() {
        synchronized (store.requests) {
            return new ArrayList<>(store.requests);
        }
    }

    private static Store.Account account(String userId) {
        Store.Account a = store.accounts.get(userId);
        if (a == null) throw new IllegalArgumentException("no account " + userId);
        return a;
    }

    private static Store.Child child(String deviceUserId) {
        Store.Child c = store.children.get(deviceUserId);
        if (c == null) throw new IllegalArgumentException("no child " + deviceUserId);
        return c;
    }

    // ---------------------------------------------------------------- HTTP

    /** An answer with no data in the envelope: an error's code, or 200 with the reason a lookup found nothing. */
    static final class ApiError extends Exception {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A reply that is not wrapped in the envelope. */
    static final class Raw {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body = new byte[0];
        final Map<String, String> headers = new LinkedHashMap<>();

        static Raw json(Object o) {
            Raw r = new Raw();
            r.body = (o instanceof String ? (String) o : GSON.toJson(o)).getBytes(StandardCharsets.UTF_8);
            return r;
        }
    }

    interface Handler {
        Object handle(Req r, Store s) throws Exception;
    }

    private static final Object NO_DATA = new Object();
    private static final Map<String, Handler> ROUTES = new HashMap<>();

    private static void handle(HttpExchange ex) throws IOException {
        Object result;
        Store s = store;
        try {
            Req r = new Req(ex);
            Map<String, Object> seen = new LinkedHashMap<>();
            seen.put("method", r.method);
            seen.put("path", r.path);
            seen.put("params", new LinkedHashMap<>(r.params));
            seen.put("token", r.token());
            synchronized (s.requests) {
                s.requests.add(seen);
            }
            String path = r.path.length() > 1 && r.path.endsWith("/") ? r.path.substring(0, r.path.length() - 1) : r.path;
            Handler h = ROUTES.get(path.toLowerCase(Locale.ROOT));
            if (h != null) {
                synchronized (s) {
                    result = h.handle(r, s);
                }
            } else if (path.equals(Routes.HUB) || path.startsWith(Routes.HUB + "/")) {
                result = Routes.hub(r, s, path); // a poll waits for frames: not under the store's lock
            } else if (path.startsWith("/oss/")) {
                synchronized (s) {
                    result = Routes.oss(r, s, java.net.URI.create(path).getPath().substring(5)); // keys are stored decoded ("Pixel 8")
                }
            } else if (path.startsWith("/api/unread-messages/count/")) {
                result = Routes.unread(s, path.substring("/api/unread-messages/count/".length()));
            } else if (path.startsWith("/api/") || path.startsWith("/device/")) {
                result = new ApiError(404, "Not found: " + path);
            } else {
                result = Routes.page(r);
            }
        } catch (ApiError e) {
            result = e;
        } catch (Exception e) {
            result = new ApiError(500, String.valueOf(e));
        }
        Raw raw;
        if (result instanceof Raw) {
            raw = (Raw) result;
        } else if (result instanceof ApiError) {
            ApiError e = (ApiError) result;
            raw = Raw.json(envelope(e.code, e.getMessage(), null));
        } else {
            raw = Raw.json(envelope(200, "OK", result == NO_DATA ? null : result));
        }
        ex.getResponseHeaders().set("Content-Type", raw.type);
        for (Map.Entry<String, String> h : raw.headers.entrySet()) ex.getResponseHeaders().set(h.getKey(), h.getValue());
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(raw.status, head || raw.body.length == 0 ? -1 : raw.body.length);
        if (!head && raw.body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(raw.body);
            }
        }
        ex.close();
    }

    private static Map<String, Object> envelope(int code, String message, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Code", code);
        m.put("Message", message);
        m.put("Data", data);
        m.put("Timestamp", System.currentTimeMillis());
        return m;
    }

    static String msg(Req r, String zh, String en) {
        return r.chinese() ? zh : en;
    }

    static String day(long millis, TimeZone tz) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        f.setTimeZone(tz);
        return f.format(new Date(millis));
    }

    static JsonArray array(String text) {
        try {
            JsonElement e = text == null || text.isEmpty() ? null : JsonParser.parseString(text);
            return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        } catch (RuntimeException e) {
            return new JsonArray();
        }
    }

    /** The table of the given Mode in a JSON list of tables, created when missing. */
    static JsonObject table(JsonArray tables, String mode) {
        for (JsonElement e : tables) {
            if (e.isJsonObject() && e.getAsJsonObject().has("Mode") && mode.equals(e.getAsJsonObject().get("Mode").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        JsonObject t = new JsonObject();
        t.addProperty("Level", 0);
        t.addProperty("Mode", mode);
        tables.add(t);
        return t;
    }

    static void edit(Store s, String key, String mode, Consumer<JsonObject> change) {
        Store.Obj o = s.object(key);
        JsonArray tables = array(o == null ? null : o.text);
        change.accept(table(tables, mode));
        s.putObject(key, tables.toString());
    }

    static Gson gson() {
        return GSON;
    }

    static void route(String path, Handler h) {
        ROUTES.put(path.toLowerCase(Locale.ROOT), h);
    }

    static Object noData() {
        return NO_DATA;
    }

    static {
        Routes.register();
    }

    static void add(String path, Handler h) {
        route(path, h);
    }
}
