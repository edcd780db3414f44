// Stand-in for Aliyun ACCS (not served): turns a JSON object into a map of its keys to string values.
package com.taobao.accs.utl;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class JsonUtility {
    private JsonUtility() {
    }

    public static Map<String, String> toMap(JSONObject json) {
        if (json == null) return null;
        Map<String, String> map = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, json.optString(key));
        }
        return map;
    }
}
