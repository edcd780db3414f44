// Stand-in for Huawei HMS Map Kit internals (not served): the success result.
package com.huawei.hms.maps.foundation.consts;

public final class ResultCodes {
    public static final ReturnInfo SUCCESS = new ReturnInfo(0, "success");

    private ResultCodes() {
    }
}
