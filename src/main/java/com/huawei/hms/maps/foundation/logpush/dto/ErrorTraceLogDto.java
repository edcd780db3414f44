/*
 * Holds an error record (scenario, message and a Throwable) over the extra fields inherited from
 * PushLogExtDto, and converts it to and from a JSONObject. Only scenario and message pass through
 * JSON. The Throwable is kept in memory by its setter and getter, and neither toJSONObject nor
 * fromJSONObject reads or writes it.
 */
package com.huawei.hms.maps.foundation.logpush.dto;

import android.text.TextUtils;

import com.huawei.hms.maps.utils.LogM;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ErrorTraceLogDto
 */
public class ErrorTraceLogDto extends PushLogExtDto {
    /**
     * scenario
     */
    private String scenario;

    /**
     * message
     */
    private String message;

    /**
     * throwable
     */
    private Throwable throwable;

    /**
     * ErrorTraceLogDto constructor
     */
    public ErrorTraceLogDto() {
        // All three fields start null, so the getters return null until the matching setter runs.
        super();
    }

    /**
     * getScenario
     *
     * @return String
     */
    public String getScenario() {
        return scenario;
    }

    /**
     * getMessage
     *
     * @return String
     */
    public String getMessage() {
        return message;
    }

    /**
     * getThrowable
     *
     * @return Throwable
     */
    public Throwable getThrowable() {
        return throwable;
    }

    /**
     * toJSonObject
     *
     * @return JSONObject
     */
    @Override
    public JSONObject toJSONObject() {
        // Builds on the base object's ext and extra_NN keys.
        JSONObject jsonObject = super.toJSONObject();

        try {
            // scenario and message are written only when non-empty, so a record with neither set
            // carries just the base keys.
            if (!TextUtils.isEmpty(this.scenario)) {
                jsonObject.put("scenario", this.scenario);
            }
            if (!TextUtils.isEmpty(this.message)) {
                jsonObject.put("message", this.message);
            }
        } catch (JSONException e) {
            LogM.d("ErrorTraceLogDTO", "toJSonObject() json error");
        }

        return jsonObject;
    }

    /**
     * toString
     *
     * @return String
     */
    @Override
    public String toString() {
        return "ErrorTraceLogDTO{" + " scenario = "
                + scenario + '\''
                + ", message='" + message + '\'' + '}';
    }

    /**
     * setScenario
     *
     * @param scenario String
     */
    public void setScenario(String scenario) {
        this.scenario = scenario;
    }

    /**
     * setMessage
     *
     * @param message String
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * setThrowable
     *
     * @param throwable Throwable
     */
    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }

    /**
     * fromJSONObject
     *
     * @param jsonObject JSONObject
     */
    @Override
    public void fromJSONObject(JSONObject jsonObject) {
        // Base keys are read first, and keys below that are absent or JSON null leave the field
        // unchanged. The throwable is never restored, so a parsed record returns null from
        // getThrowable unless setThrowable is called.
        super.fromJSONObject(jsonObject);

        try {
            if (!jsonObject.isNull("scenario")) {
                this.setScenario(jsonObject.getString("scenario"));
            }
            if (!jsonObject.isNull("message")) {
                this.setMessage(jsonObject.getString("message"));
            }
        } catch (JSONException e) {
            LogM.d("ErrorTraceLogDTO", "fromJsonObject() json error");
        }
    }
}
