// Stand-in for the MSA OAID SDK (not served): device ids cannot be had here. The certificate cannot
// be checked without the vendor library, so InitCert refuses it, and no id is ever given.
package com.bun.miitmdid.core;

import android.content.Context;

public final class MdidSdkHelper {
    private static volatile String certPem;

    private MdidSdkHelper() {
    }

    /** Keeps the certificate text and answers false: it is not accepted (no SDK to check it). */
    public static boolean InitCert(Context context, String pem) {
        certPem = pem;
        return false;
    }

    public static String getCertPem() {
        return certPem;
    }
}
