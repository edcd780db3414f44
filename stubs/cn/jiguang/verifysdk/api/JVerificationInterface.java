// Stand-in for JVerification (not served): operator one-tap login cannot be had here. init reports
// failure (code 8004), verification is never enabled, pre-login answers 7001 and login answers
// 6001, each on the main thread; the page is never shown.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class JVerificationInterface {
    public static final int CODE_INIT_FAILED = 8004;
    public static final int CODE_PRELOGIN_FAILED = 7001;
    public static final int CODE_LOGIN_FAILED = 6001;
    private static final String NOT_AVAILABLE = "verification service not available";

    private static volatile boolean initSuccess;
    private static volatile JVerifyUIConfig customUIConfig;

    private JVerificationInterface() {
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static void init(Context context, int timeoutMs, RequestCallback<String> callback) {
        initSuccess = false;
        if (callback != null) post(() -> callback.onResult(CODE_INIT_FAILED, NOT_AVAILABLE));
    }

    /**
     * For callers that pass a callback of another type: a RequestCallback is told the failure,
     * anything else is not called (it cannot take a code and message).
     */
    @SuppressWarnings("unchecked")
    public static void init(Context context, int timeoutMs, Object callback) {
        if (callback instanceof RequestCallback) {
            init(context, timeoutMs, (RequestCallback<String>) callback);
        } else {
            initSuccess = false;
        }
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static boolean checkVerifyEnable(Context context) {
        return false;
    }

    public static void preLogin(boolean enableSms, Context context, int timeoutMs, PreLoginListener listener) {
        if (listener != null) post(() -> listener.onResult(CODE_PRELOGIN_FAILED, NOT_AVAILABLE, null));
    }

    public static void preLogin(Context context, int timeoutMs, PreLoginListener listener) {
        preLogin(false, context, timeoutMs, listener);
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
        customUIConfig = config;
    }

    public static JVerifyUIConfig getCustomUIConfig() {
        return customUIConfig;
    }

    public static void loginAuth(Context context, boolean autoFinish, VerifyListener listener,
                                 AuthPageEventListener eventListener) {
        if (listener != null) post(() -> listener.onResult(CODE_LOGIN_FAILED, NOT_AVAILABLE, null, null));
    }

    public static void loginAuth(Context context, VerifyListener listener) {
        loginAuth(context, true, listener, null);
    }

    public static void dismissLoginAuthActivity() {
    }
}
