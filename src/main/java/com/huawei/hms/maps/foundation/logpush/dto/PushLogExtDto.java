/*
 * Base record for the push log types: it holds an optional JSON object ext and ten extra text
 * slots, and converts them to and from a JSONObject that subclasses extend. Each slot has a
 * one-argument setter that delegates to a two-argument one with an empty name. The two-argument
 * setter turns a null or empty value into "" and, when a name is given, stores "name : value".
 * toJSONObject writes ext as a JSON string and writes only non-empty slots, under keys extra_01 to
 * extra_10. fromJSONObject reads those keys back through the one-argument setters, so stored text
 * comes back unchanged.
 */
package com.huawei.hms.maps.foundation.logpush.dto;

import android.text.TextUtils;

import com.huawei.hms.maps.utils.LogM;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * PushLogExtDto
 */
public class PushLogExtDto {
    /**
     * ext information
     */
    private JSONObject ext;

    /**
     * extra information 01
     */
    private String extra01;

    /**
     * extra information 02
     */
    private String extra02;

    /**
     * extra information 03
     */
    private String extra03;

    /**
     * extra information 04
     */
    private String extra04;

    /**
     * extra information 05
     */
    private String extra05;

    /**
     * extra information 06
     */
    private String extra06;

    /**
     * extra information 07
     */
    private String extra07;

    /**
     * extra information 08
     */
    private String extra08;

    /**
     * extra information 09
     */
    private String extra09;

    /**
     * extra information 10
     */
    private String extra10;

    /**
     * PushLogExtDto constructor
     */
    public PushLogExtDto() {
    }

    /**
     * getExt
     *
     * @return JSONObject
     */
    public JSONObject getExt() {
        // Returns the held object itself, so changes the caller makes to it show up in later
        // toJSONObject output.
        return ext;
    }

    /**
     * getExtra01
     *
     * @return String
     */
    public String getExtra01() {
        return extra01;
    }

    /**
     * getExtra02
     *
     * @return String
     */
    public String getExtra02() {
        return extra02;
    }

    /**
     * getExtra03
     *
     * @return String
     */
    public String getExtra03() {
        return extra03;
    }

    /**
     * getExtra04
     *
     * @return String
     */
    public String getExtra04() {
        return extra04;
    }

    /**
     * getExtra05
     *
     * @return String
     */
    public String getExtra05() {
        return extra05;
    }

    /**
     * getExtra06
     *
     * @return String
     */
    public String getExtra06() {
        return extra06;
    }

    /**
     * getExtra07
     *
     * @return String
     */
    public String getExtra07() {
        return extra07;
    }

    /**
     * getExtra08
     *
     * @return String
     */
    public String getExtra08() {
        return extra08;
    }

    /**
     * getExtra09
     *
     * @return String
     */
    public String getExtra09() {
        return extra09;
    }

    /**
     * getExtra10
     *
     * @return String
     */
    public String getExtra10() {
        return extra10;
    }

    /**
     * setExt
     *
     * @param ext JSONObject
     */
    public void setExt(JSONObject ext) {
        // The reference is stored as given; with null, toJSONObject writes no ext key.
        this.ext = ext;
    }

    /**
     * setExtra01
     *
     * @param value String
     */
    public void setExtra01(String value) {
        // An empty name makes the two-argument setter store the value alone, with no label.
        setExtra01("", value);
    }

    /**
     * setExtra01
     *
     * @param extraName String
     * @param value String
     */
    public void setExtra01(String extraName, String value) {
        // null and "" both become "", so a slot is never null once any of its setters has run;
        // toJSONObject then leaves it out.
        if (TextUtils.isEmpty(value)) {
            value = "";
        }
        // A null or empty name stores the value as is; otherwise the slot gets a label. For
        // example, ("zoom", "12") stores "zoom : 12" and ("zoom", null) stores "zoom : ".
        if (TextUtils.isEmpty(extraName)) {
            this.extra01 = value;
        } else {
            this.extra01 = extraName + " : " + value;
        }
    }

    /**
     * setExtra02
     *
     * @param value String
     */
    public void setExtra02(String value) {
        setExtra02("", value);
    }

    /**
     * setExtra02
     *
     * @param extraName String
     * @param value String
     */
    public void setExtra02(String extraName, String value) {
        // Slots 02 to 10 follow the same rule: an empty value becomes "", and a non-empty name
        // adds the "name : " prefix.
        if (TextUtils.isEmpty(value)) {
            value = "";
        }
        if (TextUtils.isEmpty(extraName)) {
            this.extra02 = value;
        } else {
            this.extra02 = extraName + " : " + value;
        }
    }

    /**
     * setExtra03
     *
     * @param value String
     */
    public void setExtra03(String value) {
        setExtra03("", value);
    }

    /**
     * setExtra03
     *
     * @param extraName String
     * @param value String
     */
    public void setExtra03(String extraName, String value) {
        if (TextUtils.isEmpty(value)) {
            value = "";
        }
        if (TextUtils.isEmpty(extraName)) {
            this.extra03 = value;
        } else {
            this.extra03 = extraName + " : " + value;
        }
    }

    /**
     * setExtra04
     *
     * @param value String
     */
    public void setExtra04(String value) {
        setExtra04("", value);
    }

    /**
     * setExtra04
     *
     * @param extraName String
     * @param value String
     */
    public void setExtra04(String extraName, String value) {
        if (TextUtils.isEmpty(value)) {
            value = "";
        }
        if (TextUtils.isEmpty(extraName)) {
            this.extra04 = value;
        } else {
            this.extra04 = extraName + " : " + value;
        }
    }

    /**
     * setExtra05
     *
     * @param value String
     */
    public void setExtra05(String value) {
        setExtra05("", value);
    }

    /**
     * setExtra05
     *
     * @param extraName String
     * @param value String
     */
    public void setExtra05(String extraName, String value) {
        if (TextUtils.isEmpty(value)) {
            value = "";
        }
        if (TextUtils.isEmpty(extraName)) {
            this.extra05 = value;
        } else {
            this.extra05 = extraName + " : " + value;
        }
    }

    /**
     * setExtra06
     *
     * @param value String
     */
    public void setExtra06(String value) {
        setExtra06("", value);
    }

    /**
     * setExtra06
     *
     * @param extraName String
     * @param value String
     */
    public void setExtra06(String extraName, String value) {
        if (TextUtils.isEmpty(value)) {
            value = "";
        }
        if (TextUtils.isEmpty(extraName)) {
            this.extra06 = value;
        } else {
            this.extra06 = extraName + " : " + value;
        }
    }

    /**
     * setExtra07
     *
     * @param value String
     */
    public void setExtra07(String value) {
        setExtra07("", value);
    }

    /**
     * setExtra07
     *
     * @param extraName String
     * @param value String
     */
    public void setExtra07(String extraName, String value) {
        if (TextUtils.isEmpty(value)) {
            value = "";
        }
        if (TextUtils.isEmpty(extraName)) {
            this.extra07 = value;
        } else {
            this.extra07 = extraName + " : " + value;
        }
    }

    /**
     * setExtra08
     *
     * @param value String
     */
    public void setExtra08(String value) {
        setExtra08("", value);
    }

    /**
     * setExtra08
     *
     * @param extraName String
     * @param value String
     */
    public void setExtra08(String extraName, String value) {
        if (TextUtils.isEmpty(value)) {
            value = "";
        }
        if (TextUtils.isEmpty(extraName)) {
            this.extra08 = value;
        } else {
            this.extra08 = extraName + " : " + value;
        }
    }

    /**
     * setExtra09
     *
     * @param value String
     */
    public void setExtra09(String value) {
        setExtra09("", value);
    }

    /**
     * setExtra09
     *
     * @param extraName String
     * @param value String
     */
    public void setExtra09(String extraName, String value) {
        if (TextUtils.isEmpty(value)) {
            value = "";
        }
        if (TextUtils.isEmpty(extraName)) {
            this.extra09 = value;
        } else {
            this.extra09 = extraName + " : " + value;
        }
    }

    /**
     * setExtra10
     *
     * @param value String
     */
    public void setExtra10(String value) {
        setExtra10("", value);
    }

    /**
     * setExtra10
     *
     * @param extraName String
     * @param value String
     */
    public void setExtra10(String extraName, String value) {
        if (TextUtils.isEmpty(value)) {
            value = "";
        }
        if (TextUtils.isEmpty(extraName)) {
            this.extra10 = value;
        } else {
            this.extra10 = extraName + " : " + value;
        }
    }

    /**
     * toJSONObject
     *
     * @return JSONObject
     */
    public JSONObject toJSONObject() {
        // A new object is built on every call, and subclasses add their keys to it after this
        // returns.
        JSONObject jsonObject = new JSONObject();

        try {
            if (this.ext != null) {
                // ext is stored as its string form, not as a nested object, so the output holds
                // one text value that fromJSONObject parses back.
                jsonObject.put("ext", ext.toString());
            }
            // Slots that are null or "" are left out, so a slot set from a null value with no name
            // never appears in the output.
            if (!TextUtils.isEmpty(extra01)) {
                jsonObject.put("extra_01", extra01);
            }
            if (!TextUtils.isEmpty(extra02)) {
                jsonObject.put("extra_02", extra02);
            }
            if (!TextUtils.isEmpty(extra03)) {
                jsonObject.put("extra_03", extra03);
            }
            if (!TextUtils.isEmpty(extra04)) {
                jsonObject.put("extra_04", extra04);
            }
            if (!TextUtils.isEmpty(extra05)) {
                jsonObject.put("extra_05", extra05);
            }
            if (!TextUtils.isEmpty(extra06)) {
                jsonObject.put("extra_06", extra06);
            }
            if (!TextUtils.isEmpty(extra07)) {
                jsonObject.put("extra_07", extra07);
            }
            if (!TextUtils.isEmpty(extra08)) {
                jsonObject.put("extra_08", extra08);
            }
            if (!TextUtils.isEmpty(extra09)) {
                jsonObject.put("extra_09", extra09);
            }
            if (!TextUtils.isEmpty(extra10)) {
                jsonObject.put("extra_10", extra10);
            }
        } catch (JSONException e) {
            // A JSONException skips the remaining slots, and the object built so far is still
            // returned.
            LogM.d("PushLogExtDTO", "toJSonObject() json error");
        }

        return jsonObject;
    }

    /**
     * fromJSONObject
     *
     * @param jsonObject JSONObject
     */
    public void fromJSONObject(JSONObject jsonObject) {
        // Keys are read in the order ext, extra_01 through extra_10, and a JSONException at any
        // step stops the rest.
        try {
            if (!jsonObject.isNull("ext")) {
                // The ext string is parsed into a new JSONObject. Text that is not a valid JSON
                // object throws here, before any slot is read, so ext and all ten slots stay
                // unchanged.
                this.setExt(new JSONObject(jsonObject.getString("ext")));
            }

            // Each slot is read through the one-argument setter, so stored text such as "zoom :
            // 12" comes back as the same text rather than gaining a second label.
            if (!jsonObject.isNull("extra_01")) {
                this.setExtra01(jsonObject.getString("extra_01"));
            }
            if (!jsonObject.isNull("extra_02")) {
                this.setExtra02(jsonObject.getString("extra_02"));
            }
            if (!jsonObject.isNull("extra_03")) {
                this.setExtra03(jsonObject.getString("extra_03"));
            }
            if (!jsonObject.isNull("extra_04")) {
                this.setExtra04(jsonObject.getString("extra_04"));
            }
            if (!jsonObject.isNull("extra_05")) {
                this.setExtra05(jsonObject.getString("extra_05"));
            }
            if (!jsonObject.isNull("extra_06")) {
                this.setExtra06(jsonObject.getString("extra_06"));
            }
            if (!jsonObject.isNull("extra_07")) {
                this.setExtra07(jsonObject.getString("extra_07"));
            }
            if (!jsonObject.isNull("extra_08")) {
                this.setExtra08(jsonObject.getString("extra_08"));
            }
            if (!jsonObject.isNull("extra_09")) {
                this.setExtra09(jsonObject.getString("extra_09"));
            }
            if (!jsonObject.isNull("extra_10")) {
                // An absent or JSON-null key leaves the slot unchanged, while a present empty
                // string sets it to "".
                this.setExtra10(jsonObject.getString("extra_10"));
            }
        } catch (JSONException e) {
            LogM.d("PushLogExtDTO", "fromJsonObject() json error");
        }
    }
}
