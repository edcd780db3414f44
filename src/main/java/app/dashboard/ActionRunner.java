package app.dashboard;

import app.bootstrap.AppUrls;

import app.bootstrap.MkWebBridge;

import app.ui.SwitchLambda;

import com.drabelia.mkwebview.MKWebViewActivity;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.reflect.KProperty;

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
        // Mode 0 refreshes, mode 1 opens the troubleshooting help page, and any other value
        // retries. Unit is always returned.
        switch (mode) {
            case 0:
                NoticeDataFragment.onRefreshClicked(fragment);
                break;
            case 1:
                KProperty[] kProperties = NoticeDataFragment.bindingProperties;
                MKWebViewActivity.Companion.start(fragment.getContext(), AppUrls.getHelpUrl("notification-message-troubleshooting"),
                        MkWebBridge.DEFAULT, new SwitchLambda(3));
                break;
            default:
                NoticeDataFragment.onRetryClicked(fragment);
                break;
        }
        return unit;
    }
}
