// Stand-in for JsBridge (com.github.lzyzsd.jsbridge, not served): a native handler the page
// calls by name; it gets the page's data and answers through the callback.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, OnBridgeCallback function);
}
