// Stand-in for Huawei HMS Map Kit internals (not served; R8-renamed log uploader). Log reports go
// nowhere: b() drops what is queued.
package com.huawei.hms.maps.foundation.logpush;

import java.util.ArrayList;
import java.util.List;

public class baa {
    private final List<Object> queued = new ArrayList<>();

    public synchronized void a(Object log) { queued.add(log); }

    public synchronized void b() { queued.clear(); }

    public synchronized int c() { return queued.size(); }
}
