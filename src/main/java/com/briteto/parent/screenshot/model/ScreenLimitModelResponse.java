/*
 * Response wrapper with an int code, a ScreenLimitModel payload and a message. Fields are mutable
 * through setters and default to 0, null and null until set.
 */
package com.briteto.parent.screenshot.model;

public final class ScreenLimitModelResponse {
    public static final int $stable = 8;
    private int Code;
    private ScreenLimitModel Data;
    private String Message;

    public final int getCode() {
        return this.Code;
    }

    public final ScreenLimitModel getData() {
        return this.Data;
    }

    public final String getMessage() {
        return this.Message;
    }

    public final void setCode(int i) {
        this.Code = i;
    }

    public final void setData(ScreenLimitModel screenLimitModel) {
        this.Data = screenLimitModel;
    }

    public final void setMessage(String str) {
        this.Message = str;
    }
}
