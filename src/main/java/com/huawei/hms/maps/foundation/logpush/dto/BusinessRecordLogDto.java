/*
 * Holds a business record (request id, scenario, free-form message, start and end times) over the
 * extra fields inherited from PushLogExtDto, and converts it to and from a JSONObject.
 * toJSONObject extends the base object with these keys. fromJSONObject lets the base read its keys
 * first and then reads these, so the two methods mirror each other key for key.
 */
package com.huawei.hms.maps.foundation.logpush.dto;

import android.text.TextUtils;

import com.huawei.hms.maps.utils.LogM;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * BusinessRecordLogDto
 */
public class BusinessRecordLogDto extends PushLogExtDto {
    /**
     * request ID
     */
    private String requestId;

    /**
     * scenario
     */
    private String scenario;

    /**
     * message
     */
    private String message;

    /**
     * start time
     */
    private long startTime;

    /**
     * end time
     */
    private long endTime;

    /**
     * BusinessRecordLogDto constructor
     */
    public BusinessRecordLogDto() {
        // requestId and scenario start as "", but message is left null, so getMessage returns null
        // until it is set. toJSONObject omits all three in either state.
        this.requestId = "";
        this.scenario = "";
    }

    /**
     * getRequestID
     *
     * @return String
     */
    public String getRequestId() {
        return requestId;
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
     * getStartTime
     *
     * @return long
     */
    public long getStartTime() {
        return startTime;
    }

    /**
     * getEndTime
     *
     * @return long
     */
    public long getEndTime() {
        return endTime;
    }

    /**
     * toJSONObject
     *
     * @return JSONObject
     */
    @Override
    public JSONObject toJSONObject() {
        // The base object already carries ext and any non-empty extra_NN values.
        JSONObject jsonObject = super.toJSONObject();
        try {
            // The three string fields are written only when non-empty.
            if (!TextUtils.isEmpty(requestId)) {
                jsonObject.put("requestId", requestId);
            }
            if (!TextUtils.isEmpty(scenario)) {
                jsonObject.put("scenario", scenario);
            }
            if (!TextUtils.isEmpty(message)) {
                jsonObject.put("message", message);
            }
            // Both times are written unconditionally and appear as 0 when unset.
            jsonObject.put("startTime", startTime);
            jsonObject.put("endTime", endTime);
        } catch (JSONException e) {
            // A JSONException leaves the later keys out, but the object is still returned.
            LogM.d("BusinessRecordLogDTO", "toJSonObject() json error");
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
        return "BusinessRecordLogDTO{"
                + "requestId='" + requestId + '\''
                + ", scenario='" + scenario + '\''
                + ", message=" + message + '\''
                + ", startTime=" + startTime
                + ", endTime=" + endTime + '}';
    }

    /**
     * setStartTime
     *
     * @param startTime long
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * setEndTime
     *
     * @param endTime long
     */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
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
     * setRequestId
     *
     * @param requestId String
     */
    public void setRequestId(String requestId) {
        this.requestId = requestId;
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
     * fromJSONObject
     *
     * @param jsonObject JSONObject
     */
    @Override
    public void fromJSONObject(JSONObject jsonObject) {
        // Base keys are read first, and the base catches its own JSONException.
        super.fromJSONObject(jsonObject);

        try {
            // Absent or JSON-null keys keep the current field value; for example, input with only
            // "message" leaves requestId and scenario at the "" set by the constructor.
            if (!jsonObject.isNull("requestId")) {
                this.setRequestId(jsonObject.getString("requestId"));
            }
            if (!jsonObject.isNull("scenario")) {
                this.setScenario(jsonObject.getString("scenario"));
            }
            if (!jsonObject.isNull("message")) {
                this.setMessage(jsonObject.getString("message"));
            }
            if (!jsonObject.isNull("startTime")) {
                // A startTime that cannot be read as a long throws, and the catch then skips
                // endTime.
                this.setStartTime(jsonObject.getLong("startTime"));
            }
            if (!jsonObject.isNull("endTime")) {
                this.setEndTime(jsonObject.getLong("endTime"));
            }
        } catch (JSONException e) {
            LogM.d("BusinessRecordLogDTO", "fromJsonObject() json error");
        }
    }
}
