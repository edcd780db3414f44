// Stand-in for Huawei HMS Map Kit internals (not served; R8-renamed auth-token fetcher). No Huawei
// account service is reachable, so no token is given.
package com.huawei.hms.maps.auth.auth;

import com.huawei.hms.maps.foundation.client.bad;

public class baa {
    public static Object n(baa fetcher, bad request, String apiKey) {
        return null;
    }
}
