/*
 * Builds a new snapshot from a captured one and hands it to setBindUser. Which of the two boolean
 * copy arguments are derived, and how, depends on mode. The two constructors differ only in
 * parameter order, and that order alone decides the mode.
 */
package app.melnelin;

import com.briteto.parent.melnelin.MelneLinActivity;

import app.cyreria.MelneLinSnapshot;

public final class MelneLinStateAction implements kotlin.jvm.functions.Function0 {
    public final int mode;
    public final MelneLinActivity activity;
    public final MelneLinSnapshot profile;
    public final boolean enabled;
    public final boolean force;

    /**
     * Mode 0 constructor, taking profile before enabled; the mode 1 constructor below takes
     * enabled before profile.
     */
    public MelneLinStateAction(MelneLinActivity activity, MelneLinSnapshot profile, boolean enabled, boolean force) {
        mode = 0;
        this.activity = activity;
        this.profile = profile;
        this.enabled = enabled;
        this.force = force;
    }

    public MelneLinStateAction(MelneLinActivity activity, boolean enabled, MelneLinSnapshot profile, boolean force) {
        mode = 1;
        this.activity = activity;
        this.enabled = enabled;
        this.profile = profile;
        this.force = force;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        kotlin.Unit unit = gk.b0_2.a;
        MelneLinActivity activity = this.activity;
        switch (mode) {
            case 0:
                MelneLinSnapshot profile = this.profile;
                boolean enabled = this.enabled;
                // The fourth copy argument becomes false only when enabled is false and force is
                // true; otherwise it keeps the snapshot's controlPaused. For example,
                // enabled=false with force=true gives false, and enabled=true keeps controlPaused.
                activity.setBindUser(MelneLinSnapshot.copy(profile, null, enabled, !enabled && force ? false : profile.controlPaused, 0, 415));
                return unit;
            default:
                boolean showIcon = this.enabled;
                MelneLinSnapshot snapshot = this.profile;
                // A true enabled always yields true for the third copy argument, while false keeps
                // showLauncherIcon. force passes straight through as the fourth argument, and both
                // branches pass null, 0 and 415.
                activity.setBindUser(MelneLinSnapshot.copy(snapshot, null, showIcon ? true : snapshot.showLauncherIcon, this.force, 0, 415));
                return unit;
        }
    }
}
