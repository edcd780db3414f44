/*
 * Persists SDK config and per-channel failure lists in one private SharedPreferences file held in
 * a static field. Each accessor returns the caller's default or does nothing until init creates
 * the prefs, so init (or reset, which calls it) must run first. Failure lists are comma-joined
 * strings, appended one channel at a time and read back as arrays.
 */
package cn.jiguang.verifysdk.storage;

import android.content.Context;
import android.content.SharedPreferences;

import logging.LogFormatter;

public class ConfigStore {

    private static SharedPreferences prefs;

    /**
     * Splits the stored verify failures on commas, so "a,b" returns {"a","b"}; with no prefs or no
     * stored value the caller's array comes back.
     */
    public static String[] getVerifyFailChannels(String[] channels) {
        if (prefs == null) {
            return channels;
        }
        String str = prefs.getString("channel_fail_v", null);
        if (str != null) {
            String[] fails = str.split(",");
            if (fails.length > 0) {
                return fails;
            }
        }
        return channels;
    }

    /**
     * Same lookup for login failures, kept under a separate key.
     */
    public static String[] getLoginFailChannels(String[] channels) {
        if (prefs == null) {
            return channels;
        }
        String str = prefs.getString("channel_fail_l", null);
        if (str != null) {
            String[] fails = str.split(",");
            if (fails.length > 0) {
                return fails;
            }
        }
        return channels;
    }

    public static String getConfig(String def) {
        if (prefs == null) {
            return def;
        }
        return prefs.getString("config", def);
    }

    public static long getConfigBirth(long def) {
        if (prefs == null) {
            return def;
        }
        return prefs.getLong("config_birth", def);
    }

    public static void setConfig(String value) {
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("config", value);
        // Stamps the write time with the config, which getConfigBirth reads back.
        edit.putLong("config_birth", System.currentTimeMillis());
        edit.apply();
    }

    public static void reset(Context context) {
        // Initializes first so the clear can wipe every key, config and failure lists alike.
        init(context);
        if (prefs != null) {
            prefs.edit().clear().apply();
        }
    }

    public static void addVerifyChannelFail(String channel) {
        if (prefs == null) {
            return;
        }
        String old = getString("channel_fail_v", "");
        SharedPreferences.Editor edit = prefs.edit();
        // An empty list stores the channel alone to avoid a leading comma; otherwise adding "b" to
        // "a" stores "a,b", and repeats are kept.
        edit.putString("channel_fail_v", old.isEmpty() ? channel : LogFormatter.concat(old, ",", channel));
        edit.apply();
    }

    public static void addLoginChannelFail(String channel) {
        if (prefs == null) {
            return;
        }
        String old = getString("channel_fail_l", "");
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("channel_fail_l", old.isEmpty() ? channel : LogFormatter.concat(old, ",", channel));
        edit.apply();
    }

    public static void clearChannelFails() {
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor edit = prefs.edit();
        edit.remove("channel_fail_v");
        edit.remove("channel_fail_l");
        edit.apply();
    }

    private static String getString(String key, String def) {
        if (prefs == null) {
            return def;
        }
        return prefs.getString(key, def);
    }

    public static void init(Context context) {
        // Only the first context is used; later calls keep the existing prefs.
        if (prefs == null) {
            prefs = context.getSharedPreferences("cn.jiguang.jverify_v4", Context.MODE_PRIVATE);
        }
    }
}
