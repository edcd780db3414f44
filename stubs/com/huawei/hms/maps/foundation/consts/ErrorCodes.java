// Stand-in for Huawei HMS Map Kit internals (not served): the failure results the clients report.
package com.huawei.hms.maps.foundation.consts;

public final class ErrorCodes {
    public static final ReturnInfo NO_CONTENT = new ReturnInfo(204, "no content");
    public static final ReturnInfo PARAM_ERROR = new ReturnInfo(400, "param error");
    public static final ReturnInfo INTERNAL_ERROR = new ReturnInfo(500, "internal error");
    public static final ReturnInfo NETWORK_ERROR = new ReturnInfo(1001, "network error");
    public static final ReturnInfo GRS_URL_EMPTY = new ReturnInfo(1002, "grs url empty");
    public static final ReturnInfo HTTP_ERROR = new ReturnInfo(1003, "http error");

    private ErrorCodes() {
    }
}
