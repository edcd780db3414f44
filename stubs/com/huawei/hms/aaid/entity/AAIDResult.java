// Stand-in for Huawei HMS AAID (not served): the anonymous app id a successful query returns.
package com.huawei.hms.aaid.entity;

public class AAIDResult {
    private String id;

    public String getId() { return id; }

    public void setId(String id) { this.id = id; }
}
