// Stand-in for Huawei HMS Map Kit internals (not served; R8-renamed copyright-dialog click
// handler). The stand-in map shows no copyright dialog, so a click does nothing.
package com.huawei.hms.maps.provider.copyright;

import android.view.View;

public class bag {
    public static void a(bag handler, View view) {
    }
}
