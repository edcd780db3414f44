package com.drabelia.mkwebview.bridge

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.github.lzyzsd.jsbridge.IWebView
import com.github.lzyzsd.jsbridge.OnBridgeCallback
import org.json.JSONArray
import org.json.JSONObject

/**
 * Native side of the page's WebViewJavascriptBridge, on a plain WebView. The page queues its
 * calls and signals with a "yy://__QUEUE_MESSAGE__/" navigation; the native side fetches the
 * queue, which comes back as "yy://return/_fetchQueue/<json>". Each message is either a call
 * {handlerName, data, callbackId} or an answer {responseId, responseData}. Native calls and
 * answers go to the page through _handleMessageFromNative. Calls made before the page is loaded
 * wait until [onPageFinished] has injected the bridge script.
 */
class SafeBridgeHelper(private val webView: IWebView) {

    private val handlers = HashMap<String, (String, OnBridgeCallback?) -> Unit>()
    private val responseCallbacks = HashMap<String, (String?) -> Unit>()
    private var startupMessages: MutableList<JSONObject>? = ArrayList()
    private var uniqueId = 0L
    private val mainHandler = Handler(Looper.getMainLooper())

    fun registerHandler(name: String, handler: (String, OnBridgeCallback?) -> Unit) {
        handlers[name] = handler
    }

    fun unregisterHandler(name: String) {
        handlers.remove(name)
    }

    /** Calls the page's handler [name] with [data]; [callback] gets its answer. */
    fun callHandler(name: String, data: String?, callback: (String?) -> Unit) {
        val message = JSONObject()
        message.put("handlerName", name)
        if (data != null) message.put("data", data)
        val callbackId = "JAVA_CB_${++uniqueId}_${System.currentTimeMillis()}"
        responseCallbacks[callbackId] = callback
        message.put("callbackId", callbackId)
        queueMessage(message)
    }

    /** Injects the bridge script and sends the calls that waited for the page. */
    fun onPageFinished() {
        webView.loadUrl("javascript:$BRIDGE_JS")
        val pending = startupMessages
        startupMessages = null
        pending?.forEach { dispatchMessage(it) }
    }

    /** True when [url] is a bridge signal, which is handled here and must not be loaded. */
    fun shouldOverrideUrlLoading(url: String?): Boolean {
        url ?: return false
        return when {
            url.startsWith(RETURN_DATA) -> {
                handleReturnData(url)
                true
            }
            url.startsWith(OVERRIDE_SCHEMA) -> {
                flushMessageQueue()
                true
            }
            else -> false
        }
    }

    private fun queueMessage(message: JSONObject) {
        val pending = startupMessages
        if (pending != null) pending.add(message) else dispatchMessage(message)
    }

    private fun dispatchMessage(message: JSONObject) {
        val json = message.toString()
            .replace("\\", "\\\\")
            .replace("'", "\\'")
            .replace("\u2028", "\\u2028")
            .replace("\u2029", "\\u2029")
        val script = "javascript:WebViewJavascriptBridge._handleMessageFromNative('$json');"
        if (Looper.myLooper() == Looper.getMainLooper()) webView.loadUrl(script)
        else mainHandler.post { webView.loadUrl(script) }
    }

    private fun flushMessageQueue() {
        webView.loadUrl("javascript:WebViewJavascriptBridge._fetchQueue();")
    }

    private fun handleReturnData(url: String) {
        val body = url.removePrefix(RETURN_DATA)
        val slash = body.indexOf('/')
        if (slash < 0) return
        val function = body.substring(0, slash)
        val data = Uri.decode(body.substring(slash + 1))
        if (function != FETCH_QUEUE || data.isEmpty()) return
        val list = try {
            JSONArray(data)
        } catch (e: Exception) {
            Log.e(TAG, "bad bridge queue: $e")
            return
        }
        for (i in 0 until list.length()) {
            val message = list.optJSONObject(i) ?: continue
            handleMessage(message)
        }
    }

    private fun handleMessage(message: JSONObject) {
        val responseId = message.optString("responseId")
        if (responseId.isNotEmpty()) {
            val callback = responseCallbacks.remove(responseId)
            callback?.invoke(message.optStringOrNull("responseData"))
            return
        }
        val callbackId = message.optString("callbackId")
        val answer: OnBridgeCallback = if (callbackId.isNotEmpty()) {
            object : OnBridgeCallback {
                override fun onCallBack(data: String?) {
                    val response = JSONObject()
                    response.put("responseId", callbackId)
                    if (data != null) response.put("responseData", data)
                    queueMessage(response)
                }
            }
        } else {
            object : OnBridgeCallback {
                override fun onCallBack(data: String?) {}
            }
        }
        val name = message.optString("handlerName")
        val handler = handlers[name]
        if (handler == null) {
            Log.w(TAG, "no bridge handler for $name")
            return
        }
        handler(message.optStringOrNull("data") ?: "", answer)
    }

    private fun JSONObject.optStringOrNull(key: String): String? =
        if (has(key) && !isNull(key)) get(key).toString() else null

    companion object {
        private const val TAG = "SafeBridgeHelper"
        private const val OVERRIDE_SCHEMA = "yy://"
        private const val RETURN_DATA = "yy://return/"
        private const val FETCH_QUEUE = "_fetchQueue"

        /** The page-side bridge, installed once per page. */
        private val BRIDGE_JS = """
(function(){
if (window.WebViewJavascriptBridge && window.WebViewJavascriptBridge.inited) return;
var queue=[],handlers={},callbacks={},uid=1,frame=document.createElement('iframe');
frame.style.display='none';document.documentElement.appendChild(frame);
function send(msg,cb){if(cb){var id='cb_'+(uid++)+'_'+Date.now();callbacks[id]=cb;msg.callbackId=id;}
queue.push(msg);frame.src='yy://__QUEUE_MESSAGE__/';}
var bridge={inited:true,
registerHandler:function(n,h){handlers[n]=h;},
callHandler:function(n,d,cb){if(typeof d==='function'){cb=d;d=null;}send({handlerName:n,data:d},cb);},
send:function(d,cb){send({data:d},cb);},
_fetchQueue:function(){var s=JSON.stringify(queue);queue=[];frame.src='yy://return/_fetchQueue/'+encodeURIComponent(s);},
_handleMessageFromNative:function(json){var m=JSON.parse(json);
if(m.responseId){var cb=callbacks[m.responseId];if(cb){cb(m.responseData);delete callbacks[m.responseId];}return;}
var reply=m.callbackId?function(d){send({responseId:m.callbackId,responseData:d});}:function(){};
var h=handlers[m.handlerName];if(h){h(m.data,reply);}}};
window.WebViewJavascriptBridge=bridge;
var ev=document.createEvent('Events');ev.initEvent('WebViewJavascriptBridgeReady');ev.bridge=bridge;document.dispatchEvent(ev);
})();
""".trimIndent().replace("\n", "")
    }
}
