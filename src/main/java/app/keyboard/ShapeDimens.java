/*
 * Provides composable helpers for a handle. drawShadow shows handle content in a popup anchored at
 * the top center, with a semantics modifier built from the offset state. drawOutline draws a
 * spacer sized by outlineWidth and elevation and painted by BackgroundLambda. Both follow the
 * restart-group pattern: compute dirty bits, skip when nothing changed, then register a restart
 * block (BannerLambda or DispatchLambda) so the composer can re-run the function with the same
 * arguments.
 */
package app.keyboard;

import layouts.Spacers;
import app.screenshot.log.DispatchingFunction;
import kotlin.jvm.functions.Function1;
import handles.HandleContent;
import lambdas.ComposableLambdas;
import androidx.compose.ui.platform.InspectorInfo;
import resources.ResourceUtils;
import runtime.ComposeEmpty;
import runtime.ComposeScope;
import runtime.Composer;
import runtime.ScopeUpdater;
import selection.OffsetProvider;
import semantics.SemanticsModifier;
import androidx.compose.ui.Alignment;
import ui.ComposedModifier;
import ui.EmptyModifier;
import androidx.compose.ui.Modifier;

public abstract class ShapeDimens {
    public static final float elevation;
    public static final float outlineWidth;

    static {
        elevation = 25;
        // This works out to 25 * 2 / 2.4142137, which is about 20.71.
        outlineWidth = elevation * 2.0F / 2.4142137F;
    }

    public static final void drawShadow(OffsetProvider state, Modifier modifier, long size, ComposeScope composeScope, int changed) {
        Composer composer = (Composer) composeScope;
        composer.startRestartGroup(1776202187);
        // Dirty bits: 4 or 2 for state, 32 or 16 for modifier, and always 128 for size, which is
        // never compared; the caller's changed bits are merged in.
        int dirty = (composer.changed(state) ? 4 : 2) | changed | (composer.changed(modifier) ? 32 : 16) | 128;
        // 147 masks the force bit plus the state, modifier and size markers. A value of exactly
        // 146 means all three are unchanged and nothing is forced, and only then does the body
        // skip.
        if (composer.shouldExecute(dirty & 1, (dirty & 147) != 146)) {
            composer.startDefaults();
            int flags;
            // With the force bit set and valid defaults, the defaults block is skipped and the
            // passed size is kept. Otherwise size is reset, so a caller's size survives only on a
            // forced restart.
            if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
                // -897 is ~896, which clears bits 128, 256 and 512 (the size slot's bits) in both
                // branches.
                flags = dirty & -897;
            } else {
                flags = dirty & -897;
                // Unspecified size.
                size = 9205357640488583168L;
            }
            composer.endDefaults();
            int stateFlags = flags & 14;
            int stateChanged = 0;
            // The state bits equal 4 only when state was detected as changed, and that forces a
            // new semantics callback to be built.
            if (stateFlags == 4) {
                stateChanged = 1;
            }
            Object remembered = composer.rememberedValue();
            if (stateChanged != 0 || remembered == ComposeEmpty.EMPTY) {
                remembered = new DispatchingFunction(state, 14);
                composer.updateRememberedValue(remembered);
            }
            Modifier semanticsModifier = SemanticsModifier.semantics(modifier, false, (Function1) remembered);
            ResourceUtils.handlePopup(state, Alignment.Companion.getTopCenter(),
                    ComposableLambdas.rememberComposableLambda(-1653527038, new HandleContent(1, size, semanticsModifier), composer),
                    composer, stateFlags | 432);
        } else {
            composer.skipToGroupEnd();
        }

        // A null updater means there is no scope to restart; otherwise the block re-invokes this
        // function with the captured arguments.
        ScopeUpdater updater = composer.endRestartGroup();
        if (updater != null) {
            // The restart block captures the size after any reset above, not necessarily the
            // caller's original value.
            updater.block = new BannerLambda(state, modifier, size, changed);
        }
    }

    public static final void drawOutline(int changed, int defaults, ComposeScope composeScope, Modifier modifier) {
        Composer composer = (Composer) composeScope;
        composer.startRestartGroup(694251107);
        // Bit 0 of defaults means the modifier was omitted; dirty then marks it with 6 instead of
        // comparing it, and the empty modifier is used.
        int modifierDefault = defaults & 1;
        int dirty;
        if (modifierDefault != 0) {
            dirty = changed | 6;
        } else {
            dirty = (composer.changed(modifier) ? 4 : 2) | changed;
        }

        // (dirty & 3) != 2 runs the body unless the modifier is known to be unchanged and no force
        // bit is set.
        if (composer.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            if (modifierDefault != 0) {
                modifier = EmptyModifier.INSTANCE;
            }

            Modifier sizedModifier = androidx.compose.foundation.layout.c_2.l(modifier, outlineWidth, elevation);
            Object inspectorInfo = androidx.compose.ui.platform.InspectableValueKt.getNoInspectorInfo();
            Spacers.spacer(composer, ComposedModifier.composed(sizedModifier, BackgroundLambda.INSTANCE));
        } else {
            composer.skipToGroupEnd();
        }

        ScopeUpdater updater = composer.endRestartGroup();
        if (updater != null) {
            // This is variant 0 of DispatchLambda, carrying the defaults mask, so on restart an
            // omitted modifier is again replaced with the empty one.
            updater.block = new DispatchLambda(modifier, changed, defaults);
        }
    }
}
