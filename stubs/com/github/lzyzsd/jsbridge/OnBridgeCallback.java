// Stand-in for JsBridge (not served): the reply channel of one bridge call.
package com.github.lzyzsd.jsbridge;

public interface OnBridgeCallback {
    void onCallBack(String data);
}
