// Stand-in for the app's own server API (not available): the in-memory state of AppServer
// (accounts, codes, sessions, child devices, guardians, stored objects and reported data).
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class Store {
    static final SecureRandom RANDOM = new SecureRandom();
    /** A verification code stays valid this long. */
    static final long CODE_TTL_MS = 10 * 60 * 1000L;

    static final class Account {
        String id;
        String phone = "";
        String mail = "";
        String password = "";
        String name = "";
        String avatar = "";
        String unionId = "";
        String openId = "";
        String source = "";
        long createTime;
        long expiryTimestamp;
        long seniorExpiryTimestamp;
        int voucherCount;
        int usedVoucherCount;
        int unreadMessages;
        String pushDeviceId = "";
        final Map<String, String> thirdParty = new LinkedHashMap<>();
        final List<Map<String, Object>> payRecords = new ArrayList<>();
        final List<Map<String, Object>> operatePoints = new ArrayList<>();
        Map<String, Object> securityRecord;
        /** The security (senior) password set on the securityPassword page; null when none is set. */
        String seniorPassword;
        /** The outcome of the last answer on the securityPassword page (set, reset or check), until the app reads it. */
        Boolean seniorCheck;
        /** WeChat auto-renewal signing (set by tests, as the WeChat pay notice would). */
        boolean wechatSigned;
        String wechatProductType = "";
        String parentDeviceState = "";
        /** Daily quota overrides set by tests (ScreenLimit, SeniorScreenLimit ...). */
        final Map<String, Long> limits = new LinkedHashMap<>();
    }

    static final class Code {
        final String code;
        final long issuedAt;

        Code(String code, long issuedAt) {
            this.code = code;
            this.issuedAt = issuedAt;
        }
    }

    /** A child device and its user, bound to one or more guardians. */
    static final class Child {
        String deviceUserId;
        String deviceId;
        String name = "";
        String avatar = "";
        String language = "";
        String screenSync = "";
        String userName = "";
        String sn = "";
        String mac = "";
        String model = "";
        String brand = "";
        String mdmType = "";
        String channel = "GENERAL";
        String cardNo;
        String cdkey;
        String paymentType = "Parent";
        long cardExpiryTimestamp;
        String masterUserId;
        String udid = "";
        boolean supervised;
        boolean profileInstalled;
        boolean online;
        boolean screenLock;
        boolean screenOff;
        long activeTime;
        String strategyKey;
        String settingKey;
        final LinkedHashSet<String> guardians = new LinkedHashSet<>();
        final List<Map<String, Object>> commands = new ArrayList<>();
        final List<Map<String, Object>> notices = new ArrayList<>();
        JsonElement profileControls;
        JsonElement deviceInfo;
        JsonElement appList;
    }

    /** A device that was activated for a guardian but is not yet fully authorised. */
    static final class Pending {
        String deviceId;
        String guardUserId;
        String cdkey;
        String name = "";
        String model = "";
        String sn = "";
        String brand = "";
        String cardNo;
        boolean isUse = true;
    }

    static final class Obj {
        String text;
        long version;
        /** When the object was last written (epoch millis). */
        long modified;
    }

    /** One main-hub (SignalR) connection of a guardian, on the long-polling transport. */
    static final class Hub {
        final String guardUserId;
        /** Frames waiting for the guardian's next poll. */
        final java.util.concurrent.LinkedBlockingQueue<String> out = new java.util.concurrent.LinkedBlockingQueue<>();
        boolean polled;
        boolean handshaken;
        volatile boolean closed;

        Hub(String guardUserId) {
            this.guardUserId = guardUserId;
        }
    }

    final Map<String, Account> accounts = Collections.synchronizedMap(new LinkedHashMap<>());
    final Map<String, Code> codes = new ConcurrentHashMap<>();
    final Map<String, String> sessions = new ConcurrentHashMap<>();
    final Map<String, Child> children = Collections.synchronizedMap(new LinkedHashMap<>());
    final Map<String, Pending> pending = new ConcurrentHashMap<>();
    /** activation code -> guardian user id */
    final Map<String, String> activationCodes = new ConcurrentHashMap<>();
    /** iOS bind code -> device user id */
    final Map<String, String> bindCodes = new ConcurrentHashMap<>();
    final Map<String, Obj> objects = new ConcurrentHashMap<>();
    /** main-hub connection token -> connection */
    final Map<String, Hub> hubs = new ConcurrentHashMap<>();
    /** guardian id -> day (yyyy-MM-dd) -> counter type -> seconds */
    final Map<String, Map<String, Map<String, Long>>> daily = new ConcurrentHashMap<>();
    final List<Map<String, Object>> banners = new ArrayList<>();
    final Map<String, String> appIcons = new ConcurrentHashMap<>();
    /** typeCode -> key -> value */
    final Map<String, Map<String, String>> configs = new ConcurrentHashMap<>();
    /** package name -> published version (AppCloudModel fields) */
    final Map<String, Map<String, Object>> versions = new ConcurrentHashMap<>();
    /** os -> published MDM manager version */
    final Map<String, long[]> mdmVersions = new ConcurrentHashMap<>();
    final Map<String, String> mdmUrls = new ConcurrentHashMap<>();
    final List<Map<String, Object>> places = new ArrayList<>();
    final List<Map<String, Object>> requests = new ArrayList<>();
    String ipCountry = "CN";
    String ipCity = "";
    String ipTimezone = "Asia/Shanghai";

    static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(RANDOM.nextInt(10));
        return sb.toString();
    }

    static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static String key(String phoneOrMail) {
        return phoneOrMail == null ? "" : phoneOrMail.trim().toLowerCase();
    }

    Account byPhoneOrMail(String phoneOrMail) {
        String k = key(phoneOrMail);
        if (k.isEmpty()) return null;
        for (Account a : accounts.values()) {
            if (k.equals(key(a.phone)) || k.equals(key(a.mail))) return a;
        }
        return null;
    }

    Account newAccount(String phone, String mail) {
        Account a = new Account();
        a.id = hex(12);
        a.phone = phone == null ? "" : phone.trim();
        a.mail = mail == null ? "" : mail.trim();
        String who = !a.phone.isEmpty() ? a.phone : a.mail;
        a.name = who.length() > 4 ? who.substring(who.length() - 4) : who;
        a.createTime = System.currentTimeMillis();
        accounts.put(a.id, a);
        return a;
    }

    /** Issues a new code for the account name, replacing any earlier one. */
    String issueCode(String phoneOrMail) {
        String code = digits(6);
        codes.put(key(phoneOrMail), new Code(code, System.currentTimeMillis()));
        return code;
    }

    /** True when the code is the one last issued for the name and still fresh; it is used up. */
    boolean useCode(String phoneOrMail, String code) {
        Code c = codes.get(key(phoneOrMail));
        if (c == null || code == null || !c.code.equals(code.trim())) return false;
        if (System.currentTimeMillis() - c.issuedAt > CODE_TTL_MS) return false;
        codes.remove(key(phoneOrMail));
        return true;
    }

    String newSession(Account a) {
        String token = hex(24);
        sessions.put(token, a.id);
        return token;
    }

    Obj object(String key) {
        return objects.get(key);
    }

    long putObject(String key, String text) {
        Obj o = objects.computeIfAbsent(key, k -> new Obj());
        synchronized (o) {
            o.text = text;
            o.version = o.version + 1;
            o.modified = System.currentTimeMillis();
            return o.version;
        }
    }

    Child newChild(String guardUserId, String name, String model, String brand, String sn) {
        Child c = new Child();
        c.deviceUserId = hex(12);
        c.deviceId = hex(12);
        c.name = name == null ? "" : name;
        c.userName = c.name;
        c.model = model == null ? "" : model;
        c.brand = brand == null ? "" : brand;
        c.sn = sn == null || sn.isEmpty() ? hex(6).toUpperCase() : sn;
        c.mac = "02:00:00:" + hex(1) + ":" + hex(1) + ":" + hex(1);
        c.cardNo = "C" + digits(10);
        c.cdkey = hex(8).toUpperCase();
        c.masterUserId = guardUserId;
        c.guardians.add(guardUserId);
        c.activeTime = System.currentTimeMillis();
        String strategyId = hex(10);
        c.strategyKey = "strategys/" + strategyId + ".json";
        c.settingKey = "strategys-setting/" + hex(10) + ".json";
        putObject(c.strategyKey, new JsonArray().toString());
        putObject(c.settingKey, new JsonArray().toString());
        children.put(c.deviceUserId, c);
        return c;
    }
}
