/*
 * Runs one of four no-argument actions on a SiteBlockingActivity, picked by the type given at
 * construction, for use as click or dismiss callbacks.
 */
package app.solrador;

import app.support.AppUtils;
import com.briteto.parent.siteblocking.SiteBlockingActivity;
import com.drabelia.mkbase.utils.ToastUtils;
import com.yiqicheng.parental.R;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SiteBlockingCallbackLambda implements Function0 {
    public final int type;
    public final SiteBlockingActivity activity;

    public SiteBlockingCallbackLambda(SiteBlockingActivity siteBlockingActivity, int i) {
        this.type = i;
        this.activity = siteBlockingActivity;
    }

    @Override
    public final Object invoke() {
        int i = this.type;
        Unit unit = Unit.INSTANCE;
        SiteBlockingActivity siteBlockingActivity = this.activity;
        switch (i) {
            case 0:
                AppUtils companion = SiteBlockingActivity.companion;
                siteBlockingActivity.refresh(true);
                return unit;
            case 1:
                AppUtils companion2 = SiteBlockingActivity.companion;
                ((MutableState) siteBlockingActivity.editingRule).setValue(null);
                return unit;
            case 2:
                // Type 2 empties the URL input before showing the success toast, which takes its
                // text from the word_successful resource.
                AppUtils companion3 = SiteBlockingActivity.companion;
                ((MutableState) siteBlockingActivity.urlInput).setValue("");
                ToastUtils.show(siteBlockingActivity.getString(R.string.word_successful));
                return unit;
            // Any type other than 0 to 2 clears the edited rule like type 1, but only when
            // getSaving() is false. During a save the call leaves editingRule unchanged.
            default:
                AppUtils companion4 = SiteBlockingActivity.companion;
                if (!siteBlockingActivity.getSaving()) {
                    ((MutableState) siteBlockingActivity.editingRule).setValue(null);
                }
                return unit;
        }
    }
}
