// Stand-in for Huawei HMS Map Kit internals (not served): a response carrying its result code.
package com.huawei.hms.maps.foundation.dto;

import com.huawei.hms.maps.foundation.consts.ReturnInfo;

public class BaseResponseDTO {
    private int returnCode = -1;
    private String returnDesc;

    public void updateReturnInfo(ReturnInfo info) {
        if (info == null) return;
        returnCode = info.getCode();
        returnDesc = info.getMessage();
    }

    public int getReturnCode() { return returnCode; }

    public String getReturnDesc() { return returnDesc; }

    public boolean isSuccess() { return returnCode == 0; }
}
