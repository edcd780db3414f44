/*
 * Response wrapper with an int code, an untyped Object payload and a message. The defaults are 0,
 * null and null until setters run.
 */
package com.briteto.parent.screenshot.model;

public final class UseVoucherResponse {
    public static final int $stable = 8;
    private int Code;
    private Object Data;
    private String Message;

    public final int getCode() {
        return this.Code;
    }

    public final Object getData() {
        return this.Data;
    }

    public final String getMessage() {
        return this.Message;
    }

    public final void setCode(int i) {
        this.Code = i;
    }

    public final void setData(Object obj) {
        this.Data = obj;
    }

    public final void setMessage(String str) {
        this.Message = str;
    }
}
