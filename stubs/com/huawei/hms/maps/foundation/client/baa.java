// Stand-in for Huawei HMS Map Kit internals (not served; R8-renamed request runner). Its nested
// interface is the task a caller hands in to be run.
package com.huawei.hms.maps.foundation.client;

public class baa {
    public interface bab {
        Object call();
    }

    public Object a(bab task) {
        return task == null ? null : task.call();
    }
}
