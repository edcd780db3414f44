// Stand-in for Huawei HMS Map Kit internals (not served; R8-renamed copyright-notice click
// handler). The stand-in map shows no copyright notice, so a click does nothing.
package com.huawei.hms.maps.provider.copyright;

import android.view.View;

public class bae {
    public static void m(bae handler, View view) {
    }
}
