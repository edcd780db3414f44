/*
 * Exposes a suspending call that clears the WebView cache through WebCacheUtil.
 */
package com.drabelia.mkwebview

import com.drabelia.mkwebview.utils.WebCacheUtil

suspend fun onItemClickMoreClearCache() {
    WebCacheUtil.clearWebViewCache()
}
