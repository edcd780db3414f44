/*
 * Routes taps on PersonalInfoActivity controls by a branch index given at construction, so one
 * class serves several buttons. Index 0 closes the activity. Indices 1 to 4 open web pages built
 * from AppUrls.getWebUrl() plus a path and query. Index 5 passes LOGOUT to setUserState, and any
 * other value passes DELETE_ACCOUNT.
 */
package app.login.check;

import android.view.View;

import com.briteto.parent.me.PersonalInfoActivity;

import app.bootstrap.AppUrls;
import app.guard3.AppRequestHelper;

public final class PersonalInfoClickListener implements View.OnClickListener {
    /**
     * Negative values and values above 5 all reach the default case and request account deletion.
     */
    public final int branch;
    public final PersonalInfoActivity activity;

    public PersonalInfoClickListener(PersonalInfoActivity activity, int branch) {
        this.branch = branch;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.branch;
        PersonalInfoActivity activity = this.activity;
        switch (i) {
            case 0:
                AppRequestHelper appRequestHelper = PersonalInfoActivity.bindingFactory;
                activity.finish();
                return;
            case 1:
                AppRequestHelper appRequestHelper2 = PersonalInfoActivity.bindingFactory;
                AppUrls appUrls = AppUrls.INSTANCE;
                // The path is appended straight to the base URL; no separator is added here.
                activity.openWebPage(AppUrls.getWebUrl() + "myform?language=${language}");
                return;
            case 2:
                AppRequestHelper appRequestHelper3 = PersonalInfoActivity.bindingFactory;
                AppUrls appUrls2 = AppUrls.INSTANCE;
                activity.openWebPage(AppUrls.getWebUrl() + "order?language=${language}");
                return;
            case 3:
                AppRequestHelper appRequestHelper4 = PersonalInfoActivity.bindingFactory;
                AppUrls appUrls3 = AppUrls.INSTANCE;
                // This page alone gets the extra isHead=1 query parameter.
                activity.openWebPage(AppUrls.getWebUrl() + "giftCenter?language=${language}&isHead=1");
                return;
            case 4:
                AppRequestHelper appRequestHelper5 = PersonalInfoActivity.bindingFactory;
                AppUrls appUrls4 = AppUrls.INSTANCE;
                activity.openWebPage(AppUrls.getWebUrl() + "changePhone?language=${language}");
                return;
            case 5:
                AppRequestHelper appRequestHelper6 = PersonalInfoActivity.bindingFactory;
                // Logout and deletion share setUserState and differ only in the PersonalInfoAction
                // constant passed.
                activity.setUserState(PersonalInfoAction.LOGOUT);
                return;
            default:
                AppRequestHelper appRequestHelper7 = PersonalInfoActivity.bindingFactory;
                // Only this default case passes DELETE_ACCOUNT, so any index not matched above
                // ends here.
                activity.setUserState(PersonalInfoAction.DELETE_ACCOUNT);
                return;
        }
    }
}
