// Stand-in for JVerification (not served): told the outcome of a pre-login (number pre-fetch).
package cn.jiguang.verifysdk.api;

import org.json.JSONObject;

public interface PreLoginListener {
    void onResult(int code, String content, JSONObject operatorReturn);
}
