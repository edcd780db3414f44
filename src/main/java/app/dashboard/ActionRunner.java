/*
 * Zero-argument callback that runs one of two actions for a dashboard notice fragment, chosen by
 * mode. Mode 1 opens the notification troubleshooting help page in an in-app web view. Mode 0, or
 * any other value, asks the fragment to refresh. It always returns Unit, since a Kotlin Function0
 * must return a value.
 */
package app.dashboard;

import app.bootstrap.AppUrls;

import app.bootstrap.MkWebBridge;

import app.ui.SwitchLambda;

import com.drabelia.mkwebview.MKWebViewActivity;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function1;

public final class ActionRunner implements Function0 {

    public final int mode;
    public final NoticeDataFragment fragment;

    public ActionRunner(NoticeDataFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        NoticeDataFragment fragment = this.fragment;
        switch (mode) {
            case 0:
                fragment.onRefreshClicked();
                break;
            case 1:
                MKWebViewActivity.Companion.start(fragment.getContext(), AppUrls.getHelpUrl("notification-message-troubleshooting"),
                        MkWebBridge.Companion.getInstance(), (Function1) new SwitchLambda(3));
                break;
            default:
                fragment.onRefreshClicked();
                break;
        }
        return unit;
    }
}
