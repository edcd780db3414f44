/*
 * Response wrapper with an int code, a VoucherInfoData payload and a message. Set through setters,
 * the fields default to 0, null and null.
 */
package com.briteto.parent.screenshot.model;

public final class VoucherInfoResponse {
    public static final int $stable = 8;
    private int Code;
    private VoucherInfoData Data;
    private String Message;

    public final int getCode() {
        return this.Code;
    }

    public final VoucherInfoData getData() {
        return this.Data;
    }

    public final String getMessage() {
        return this.Message;
    }

    public final void setCode(int i) {
        this.Code = i;
    }

    public final void setData(VoucherInfoData voucherInfoData) {
        this.Data = voucherInfoData;
    }

    public final void setMessage(String str) {
        this.Message = str;
    }
}
