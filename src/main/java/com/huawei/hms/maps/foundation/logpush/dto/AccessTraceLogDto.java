/*
 * Holds one traced API call (request id, API name, error code, caller code, start and end times)
 * on top of the extra fields inherited from PushLogExtDto, and converts it to and from a
 * JSONObject. toJSONObject first takes the object built by PushLogExtDto and then adds this
 * class's keys. fromJSONObject lets the base read its keys before reading its own, so both
 * directions share one flat key space. Getters and setters are plain field access, and the setters
 * apply no checks.
 */
package com.huawei.hms.maps.foundation.logpush.dto;

import android.text.TextUtils;

import com.huawei.hms.maps.utils.LogM;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * AccessTraceLogDto
 */
public class AccessTraceLogDto extends PushLogExtDto {
    /**
     * request ID
     */
    private String requestId;

    /**
     * api name
     */
    private String apiName;

    /**
     * error code
     */
    private String errorCode;

    /**
     * call from
     */
    private int callFrom;

    /**
     * start time
     */
    private long startTime;

    /**
     * end time
     */
    private long endTime;

    /**
     * AccessTraceLogDto constructor
     */
    public AccessTraceLogDto() {
        // The three strings start as "" rather than null, so the getters return "" until set.
        // toJSONObject omits these fields in that state because TextUtils.isEmpty treats "" like
        // null.
        this.requestId = "";
        this.apiName = "";
        this.errorCode = "";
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
     * getApiName
     *
     * @return String
     */
    public String getApiName() {
        return apiName;
    }

    /**
     * getErrorCode
     *
     * @return String
     */
    public String getErrorCode() {
        return errorCode;
    }

    /**
     * getCallFrom
     *
     * @return int
     */
    public int getCallFrom() {
        return callFrom;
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
        // Starting from the base object places ext and the extra_NN keys alongside this class's
        // keys in one flat object.
        JSONObject jsonObject = super.toJSONObject();

        try {
            // String fields are written only when non-empty, so a key missing from the output
            // means the value was null or "".
            if (!TextUtils.isEmpty(this.requestId)) {
                jsonObject.put("requestId", this.requestId);
            }
            if (!TextUtils.isEmpty(this.apiName)) {
                jsonObject.put("apiName", this.apiName);
            }
            if (!TextUtils.isEmpty(this.errorCode)) {
                jsonObject.put("errorCode", this.errorCode);
            }
            // callFrom and both times are written unconditionally, so values that were never set
            // appear as 0.
            jsonObject.put("callFrom", this.callFrom);
            jsonObject.put("startTime", this.startTime);
            jsonObject.put("endTime", this.endTime);
        } catch (JSONException e) {
            // A JSONException ends the try block, so keys not yet written are left out and the
            // partly filled object is still returned.
            LogM.d("AccessTraceLogDTO", "toJSonObject() json error");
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
        return "AccessTraceLogDTO{"
                + " requestId='" + requestId + '\''
                + ", apiName='" + apiName + '\''
                + ", errorCode='" + errorCode + '\''
                + ", callFrom='" + callFrom + '\''
                + ", startTime=" + startTime
                + ", endTime=" + endTime + '}';
    }

    /**
     * setCallFrom
     *
     * @param callFrom int
     */
    public void setCallFrom(int callFrom) {
        this.callFrom = callFrom;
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
     * setErrorCode
     *
     * @param errorCode String
     */
    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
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
     * setApiName
     *
     * @param apiName String
     */
    public void setApiName(String apiName) {
        this.apiName = apiName;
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
     * fromJSONObject
     *
     * @param jsonObject JSONObject
     */
    @Override
    public void fromJSONObject(JSONObject jsonObject) {
        // Base keys are read first. The base catches its own JSONException, so a failure there
        // does not stop the keys below from being read.
        super.fromJSONObject(jsonObject);

        try {
            // isNull is true both for an absent key and for a JSON null, so either case leaves the
            // field at its current value; for example {"apiName":"x"} changes only apiName.
            if (!jsonObject.isNull("requestId")) {
                this.setRequestId(jsonObject.getString("requestId"));
            }
            if (!jsonObject.isNull("apiName")) {
                this.setApiName(jsonObject.getString("apiName"));
            }
            if (!jsonObject.isNull("errorCode")) {
                this.setErrorCode(jsonObject.getString("errorCode"));
            }
            if (!jsonObject.isNull("callFrom")) {
                // getInt and getLong throw JSONException when the value cannot be read as a
                // number. The catch below then skips every later key, and keys already set keep
                // their new values.
                this.setCallFrom(jsonObject.getInt("callFrom"));
            }
            if (!jsonObject.isNull("startTime")) {
                this.setStartTime(jsonObject.getLong("startTime"));
            }
            if (!jsonObject.isNull("endTime")) {
                this.setEndTime(jsonObject.getLong("endTime"));
            }
        } catch (JSONException e) {
            LogM.d("AccessTraceLogDTO", "fromJsonObject() json error");
        }
    }
}
