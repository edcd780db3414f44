package app.melnelin;

import app.cyreria.MelneLinSnapshot;
import app.guard3.AppRequestHelper;
import com.briteto.parent.melnelin.MelneLinActivity;
import com.briteto.parent.me.viewmodel.SecuritySettingManager;
import com.drabelia.mkbase.utils.PreferenceDelegate;

/**
 * The two constructors differ only in argument order: the activity-first one sets kind 0 and the
 * suspend-first one sets kind 1, so argument order alone picks the branch.
 */
public final class SuspendControlTask implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final MelneLinActivity activity;
    public final MelneLinSnapshot policy;
    public final boolean suspend;

    public SuspendControlTask(MelneLinActivity melneLinActivity, MelneLinSnapshot melneLinSnapshot, boolean suspend) {
        this.kind = 0;
        this.activity = melneLinActivity;
        this.policy = melneLinSnapshot;
        this.suspend = suspend;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = gk.b0_2.a;
        MelneLinSnapshot melneLinSnapshot = this.policy;
        MelneLinActivity melneLinActivity = this.activity;
        switch (this.kind) {
            case 0:
                AppRequestHelper companion = MelneLinActivity.companion;
                long currentTimeMillis = System.currentTimeMillis();
                PreferenceDelegate preferenceDelegate = melneLinActivity.hideIconLock;
                // Index 1 selects the property descriptor passed to the hideIconLock delegate's
                // setter and must stay aligned with that delegate.
                kotlin.reflect.KProperty<?> property = MelneLinActivity.propertyDelegates[1];
                // The current time is stored before the section is shown.
                preferenceDelegate.setValue(melneLinActivity, property, currentTimeMillis);
                // Computed once so the state action and the save coroutine get the same value.
                boolean isUnsupportedCnDevice = MelneLinActivity.isUnsupportedCnDevice(melneLinSnapshot);
                melneLinActivity.showAdvancedSection(new MelneLinStateAction(melneLinActivity, melneLinSnapshot, this.suspend, isUnsupportedCnDevice), new SaveSettingsCoroutine(melneLinActivity, this.suspend, isUnsupportedCnDevice, null, 0));
                return unit;
            default:
                AppRequestHelper companionHelper = MelneLinActivity.companion;
                if (this.suspend) {
                    // Suspending requires passing the security check first.
                    SecuritySettingManager.Companion.getInstance().checkWhen("SuspendControl", melneLinActivity, new SecurityCheckListener(melneLinActivity, melneLinSnapshot));
                } else {
                    // Resuming skips the security check, and both actions receive false for every
                    // flag.
                    melneLinActivity.showAdvancedSection(new MelneLinStateAction(melneLinActivity, false, melneLinSnapshot, false), new SaveSettingsCoroutine(melneLinActivity, false, false, null, 1));
                }
                return unit;
        }
    }

    public SuspendControlTask(boolean suspend, MelneLinActivity melneLinActivity, MelneLinSnapshot melneLinSnapshot) {
        this.kind = 1;
        this.suspend = suspend;
        this.activity = melneLinActivity;
        this.policy = melneLinSnapshot;
    }
}
