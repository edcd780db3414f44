// Stand-in for Huawei AppGallery update SDK (not served): told the outcome of an update check. The
// status arrives in the intent under UpdateKey.STATUS.
package com.huawei.updatesdk.service.otaupdate;

import android.content.Intent;

public interface CheckUpdateCallBack {
    void onUpdateInfo(Intent intent);

    void onMarketInstallInfo(Intent intent);

    void onMarketStoreError(int responseCode);

    void onUpdateStoreError(int responseCode);
}
