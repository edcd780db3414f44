/*
 * Wraps TemporaryAccessActivity.drawContent as a Function2 of composer and changed flags. Kind 0
 * honours the flags and skips when nothing changed. Kind 1 always draws and passes updated flag 1.
 */
package app.activity.actions;

import com.briteto.parent.temporaryaccess.TemporaryAccessActivity;

import kotlin.Unit;

import j1.Composer;
import j1.ComposeScope;
import j1.ComposeSlots;

public final class ContentLambda implements kotlin.jvm.functions.Function2 {
    public final int kind;

    public final TemporaryAccessActivity activity;

    public ContentLambda(TemporaryAccessActivity temporaryAccessActivity) {
        this.kind = 0;
        this.activity = temporaryAccessActivity;
    }

    /**
     * The int parameter is not read, so any call to this constructor gives kind 1.
     */
    public ContentLambda(TemporaryAccessActivity temporaryAccessActivity, int i) {
        this.kind = 1;
        this.activity = temporaryAccessActivity;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object changed) {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        TemporaryAccessActivity temporaryAccessActivity = this.activity;
        ComposeScope composeScope = (ComposeScope) scope;
        Integer num = (Integer) changed;
        switch (i) {
            case 0:
                int iIntValue = num.intValue();
                TemporaryAccessTags tags2 = TemporaryAccessActivity.Companion;
                Composer composer = (Composer) composeScope;
                // Flags whose low two bits are 2 (unchanged, bit 1 clear) let the composer skip to
                // the group end instead of drawing.
                if (composer.shouldExecute(iIntValue & 1, (iIntValue & 3) != 2)) {
                    temporaryAccessActivity.drawContent(0, composer);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            default:
                num.intValue();
                TemporaryAccessTags tags = TemporaryAccessActivity.Companion;
                // The incoming flags are unboxed but discarded, and drawContent gets
                // updateChangedFlags(1) every time.
                temporaryAccessActivity.drawContent(ComposeSlots.updateChangedFlags(1), (ComposeScope) scope);
                return unit;
        }
    }
}
