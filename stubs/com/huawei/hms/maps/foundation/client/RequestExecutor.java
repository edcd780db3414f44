// Stand-in for Huawei HMS Map Kit internals (not served): runs a client call and logs its time.
package com.huawei.hms.maps.foundation.client;

import com.huawei.hms.maps.utils.LogM;

public class RequestExecutor {
    public interface Call<R> {
        R run();
    }

    private final String clientName;
    private final RequestContext<?> request;

    public RequestExecutor(String clientName, RequestContext<?> request) {
        this.clientName = clientName;
        this.request = request;
    }

    public <R> R execute(Call<R> call) {
        long start = System.currentTimeMillis();
        try {
            return call.run();
        } finally {
            LogM.d(clientName, "request " + request.getApi() + " took " + (System.currentTimeMillis() - start) + " ms");
        }
    }
}
