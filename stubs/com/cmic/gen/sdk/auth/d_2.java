// Stand-in for the CMCC operator-login SDK (not served; R8-renamed timeout task). No operator
// login runs here, so c() has nothing to time out.
package com.cmic.gen.sdk.auth;

public class d_2 {
    public static void c(d_2 task) {
    }
}
