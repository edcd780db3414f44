// Stand-in for SFragmentation (not served): a fragment result record (b = requestCode,
// c = resultCode, d = result bundle, under their R8 field names).
package com.weikaiyun.fragmentation.record;

import android.os.Bundle;

public class ResultRecord {
    public int b;
    public int c;
    public Bundle d;

    public ResultRecord() {
    }

    /** R8 constructor with a marker argument. */
    public ResultRecord(int unused) {
    }
}
