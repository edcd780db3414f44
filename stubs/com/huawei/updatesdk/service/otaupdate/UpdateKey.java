// Stand-in for Huawei AppGallery update SDK (not served): the extras of an update-check result.
package com.huawei.updatesdk.service.otaupdate;

public final class UpdateKey {
    public static final String STATUS = "status";
    public static final String FAIL_CODE = "failcause";
    public static final String INFO = "updatesdk_update_info";
    public static final String MUST_UPDATE = "compulsoryUpdateCancel";

    /** Values of STATUS. */
    public static final int PARAMER_ERROR = 1;
    public static final int CONNECT_ERROR = 2;
    public static final int NO_UPGRADE_INFO = 3;
    public static final int CANCEL = 4;
    public static final int INSTALL_FAILED = 5;
    public static final int CHECK_FAILED = 6;
    public static final int HAS_UPGRADE_INFO = 7;
    public static final int MARKET_FORBID = 8;
    public static final int IN_MARKET_UPDATING = 9;

    private UpdateKey() {
    }
}
