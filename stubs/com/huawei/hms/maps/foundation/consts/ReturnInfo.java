// Stand-in for Huawei HMS Map Kit internals (not served): a result code with its message.
package com.huawei.hms.maps.foundation.consts;

public class ReturnInfo {
    private final int code;
    private final String message;

    public ReturnInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() { return code; }

    public String getMessage() { return message; }

    public boolean hasCode(int other) { return code == other; }

    @Override
    public String toString() {
        return code + ":" + message;
    }
}
