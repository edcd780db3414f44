/*
 * Writes a stored string into the snapshot's bindUser and then hands the activity a copy of the
 * snapshot that carries the same, now changed, bindUser object. The mode picks whether the string
 * becomes the name or the avatar.
 */
package app.melnelin;

import com.briteto.parent.melnelin.MelneLinActivity;

import app.cyreria.MelneLinSnapshot;

/**
 * Updates the bound user's name (mode 0) or avatar (other modes) and pushes a new snapshot.
 */
public final class ChildProfileEditAction implements kotlin.jvm.functions.Function0 {
    /**
     * Zero selects the name; every other value, negative ones included, selects the avatar.
     */
    public final int mode;
    public final MelneLinSnapshot profile;
    public final String value;
    public final MelneLinActivity activity;

    public ChildProfileEditAction(MelneLinSnapshot profile, String value, MelneLinActivity activity, int mode) {
        this.mode = mode;
        this.profile = profile;
        this.value = value;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        kotlin.Unit unit = gk.b0_2.a;
        MelneLinActivity activity = this.activity;
        String value = this.value;
        switch (mode) {
            case 0:
                profile.bindUser.setName(value);
                // bindUser is mutated in place before the copy is made, so the original profile
                // snapshot also sees the new value. Both branches pass false, false, 0 and 510 to
                // copy unchanged.
                activity.setBindUser(MelneLinSnapshot.copy(profile, profile.bindUser, false, false, 0, 510));
                return unit;
            default:
                profile.bindUser.setAvatar(value);
                activity.setBindUser(MelneLinSnapshot.copy(profile, profile.bindUser, false, false, 0, 510));
                return unit;
        }
    }
}
