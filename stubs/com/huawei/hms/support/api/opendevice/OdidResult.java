// Stand-in for Huawei HMS OpenDevice (not served): the open device id a successful query returns.
package com.huawei.hms.support.api.opendevice;

public class OdidResult {
    private String id;

    public String getId() { return id; }

    public void setId(String id) { this.id = id; }
}
