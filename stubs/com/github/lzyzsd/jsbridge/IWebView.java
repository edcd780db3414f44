// Stand-in for JsBridge (not served): the web view the bridge talks through (a context and
// loadUrl, which carries "javascript:" messages to the page).
package com.github.lzyzsd.jsbridge;

import android.content.Context;

public interface IWebView {
    Context getContext();

    void loadUrl(String url);
}
