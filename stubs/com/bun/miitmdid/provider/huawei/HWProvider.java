// Stand-in for the MSA OAID SDK's Huawei provider (not served; R8-renamed callbacks). It keeps the
// AAID/ODID results or errors handed to it by its listeners; nothing queries Huawei services, so by
// itself it never has an id.
package com.bun.miitmdid.provider.huawei;

import com.huawei.hms.aaid.entity.AAIDResult;
import com.huawei.hms.support.api.opendevice.OdidResult;

public class HWProvider {
    private volatile String aaid;
    private volatile String odid;
    private volatile Exception aaidError;
    private volatile Exception odidError;

    /** AAID query failed. */
    public static void a(HWProvider provider, Exception e) {
        provider.aaidError = e;
    }

    /** ODID query failed. */
    public static void c(HWProvider provider, Exception e) {
        provider.odidError = e;
    }

    /** AAID query succeeded. */
    public static void d(HWProvider provider, AAIDResult result) {
        provider.aaid = result == null ? null : result.getId();
    }

    /** ODID query succeeded. */
    public static void e(HWProvider provider, OdidResult result) {
        provider.odid = result == null ? null : result.getId();
    }

    public String getAAID() { return aaid; }

    public String getOAID() { return odid; }

    public boolean isSupported() { return odid != null; }

    public Exception getAAIDError() { return aaidError; }

    public Exception getOAIDError() { return odidError; }
}
