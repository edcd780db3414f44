/*
 * Holds an aggregated API access record over the extra fields inherited from PushLogExtDto, and
 * converts it to and from a JSONObject. The record has a request id, API name, caller code, error
 * code, start and end times, a cost time and a count. Serialization builds on the base object and
 * adds this class's keys. Parsing lets the base read first, then reads the rest in a fixed order.
 * The class has no constructor, so its string fields start null and its numeric fields start at 0.
 */
package com.huawei.hms.maps.foundation.logpush.dto;

import android.text.TextUtils;

import com.huawei.hms.maps.utils.LogM;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * AggregateAccessTraceLogDto
 */
public class AggregateAccessTraceLogDto extends PushLogExtDto {
    /**
     * request ID
     */
    private String requestId;

    /**
     * api name
     */
    private String apiName;

    /**
     * access number
     */
    private int count;

    /**
     * call from
     */
    private int callFrom;

    /**
     * costTime
     */
    private int costTime;

    /**
     * error code
     */
    private String errorCode;

    /**
     * start time
     */
    private long startTime;

    /**
     * end time
     */
    private long endTime;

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
     * getCount
     *
     * @return int
     */
    public int getCount() {
        return count;
    }

    /**
     * getCostTime
     *
     * @return int
     */
    public int getCostTime() {
        return costTime;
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
     * toJSONObject
     *
     * @return JSONObject
     */
    @Override
    public JSONObject toJSONObject() {
        // The base object already holds ext and the non-empty extra_NN keys, and the keys below
        // are added to that same flat object.
        JSONObject jsonObject = super.toJSONObject();
        try {
            // requestId and apiName are omitted when null or empty, which is the case for a fresh
            // instance.
            if (!TextUtils.isEmpty(this.requestId)) {
                jsonObject.put("requestId", this.requestId);
            }
            if (!TextUtils.isEmpty(this.apiName)) {
                jsonObject.put("apiName", this.apiName);
            }
            // errorCode has no emptiness check. An empty string is written as "", while a null
            // value adds no key, because put with a null value removes the name in org.json.
            jsonObject.put("errorCode", errorCode);
            // callFrom, the two times, costTime and count are written unconditionally, so values
            // that were never set appear as 0.
            jsonObject.put("callFrom", this.callFrom);
            jsonObject.put("startTime", this.startTime);
            jsonObject.put("endTime", this.endTime);
            jsonObject.put("costTime", this.costTime);
            jsonObject.put("count", this.count);
        } catch (JSONException e) {
            // On a JSONException the remaining puts are skipped and the partly filled object is
            // returned.
            LogM.d("AggregateAccessTraceLogDTO", "toJSonObject() json error");
        }

        return jsonObject;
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
     * getStartTime
     *
     * @return long
     */
    public long getStartTime() {
        return startTime;
    }

    /**
     * toString
     *
     * @return String
     */
    @Override
    public String toString() {
        return "AggregateAccessTraceLogDTO{"
                + " requestId='" + requestId + '\''
                + ", apiName='" + apiName + '\''
                + ", callFrom='" + callFrom + '\''
                + ", count='" + count + '\''
                + ", errorCode='" + errorCode + '\''
                + ", startTime=" + startTime
                + ", endTime=" + endTime + '}';
    }

    /**
     * setCount
     *
     * @param count int
     */
    public void setCount(int count) {
        this.count = count;
    }

    /**
     * setCostTime
     *
     * @param costTime int
     */
    public void setCostTime(int costTime) {
        this.costTime = costTime;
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
     * setStartTime
     *
     * @param startTime long
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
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
     * setRequestId
     *
     * @param requestId String
     */
    public void setRequestId(String requestId) {
        this.requestId = requestId;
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
     * fromJSONObject
     *
     * @param jsonObject JSONObject
     */
    @Override
    public void fromJSONObject(JSONObject jsonObject) {
        // The base reads ext and the extras first and catches its own JSONException, so its
        // failures do not block the keys below.
        super.fromJSONObject(jsonObject);

        try {
            // A key that is absent or JSON null leaves the field unchanged. For a fresh instance
            // that means null for strings and 0 for numbers, not "".
            if (!jsonObject.isNull("requestId")) {
                this.setRequestId(jsonObject.getString("requestId"));
            }
            if (!jsonObject.isNull("apiName")) {
                this.setApiName(jsonObject.getString("apiName"));
            }
            // A numeric key that cannot be read as a number throws and ends this block. Keys
            // checked earlier keep their new values, and every later key keeps its old value; for
            // example, a bad callFrom also leaves errorCode, the times, costTime and count
            // untouched.
            if (!jsonObject.isNull("callFrom")) {
                this.setCallFrom(jsonObject.getInt("callFrom"));
            }
            if (!jsonObject.isNull("errorCode")) {
                this.setErrorCode(jsonObject.getString("errorCode"));
            }
            if (!jsonObject.isNull("startTime")) {
                this.setStartTime(jsonObject.getLong("startTime"));
            }
            if (!jsonObject.isNull("endTime")) {
                this.setEndTime(jsonObject.getLong("endTime"));
            }
            if (!jsonObject.isNull("costTime")) {
                this.setCostTime(jsonObject.getInt("costTime"));
            }
            if (!jsonObject.isNull("count")) {
                this.setCount(jsonObject.getInt("count"));
            }
        } catch (JSONException e) {
            LogM.d("AggregateAccessTraceLogDTO", "fromJsonObject() json error");
        }
    }
}
