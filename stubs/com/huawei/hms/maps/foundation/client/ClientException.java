// Stand-in for Huawei HMS Map Kit internals (not served): a failed map-service request with its
// result code.
package com.huawei.hms.maps.foundation.client;

import com.huawei.hms.maps.foundation.consts.ReturnInfo;

public class ClientException extends Exception {
    private final ReturnInfo returnInfo;
    private final int httpCode;

    public ClientException(ReturnInfo returnInfo, String message, int httpCode, Throwable cause) {
        super(message, cause);
        this.returnInfo = returnInfo;
        this.httpCode = httpCode;
    }

    public ReturnInfo getReturnInfo() { return returnInfo; }

    public int getHttpCode() { return httpCode; }
}
