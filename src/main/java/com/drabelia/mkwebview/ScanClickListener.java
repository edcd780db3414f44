/*
 * Click listener for the scan screen that calls back into the owning ScanActivity.
 */
package com.drabelia.mkwebview;

import android.view.View;

/**
 * 扫码页点击监听器
 */
public final class ScanClickListener implements View.OnClickListener {
    public final ScanActivity activity;
    public final int index;

    // 构造方法
    public ScanClickListener(ScanActivity activity,int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Index 0 runs back handling; every other index goes to the album handler.
        if(this.index == 0){
            this.activity.onBackClick();
        }else{
            this.activity.onAlbumClick();
        }
    }
}
