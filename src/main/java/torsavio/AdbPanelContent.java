/*
 * Holds everything the main activation screen needs: the UI state, title and detail text, two
 * enable flags and seven callbacks. When invoked, it hands them with the composer to
 * SuperControlScreens.SuperControlScreen. The callbacks are passed on in the order they were
 * received, so the constructor's argument order decides which screen action each one drives.
 */
package torsavio;

import kotlin.Unit;
import androidx.compose.runtime.Composer;
import j1.ComposeSlots;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AdbPanelContent implements Function2 {
    public final TorsaVioUiState state;
    public final String titleText;
    public final String detailText;
    public final boolean primaryEnabled;
    public final boolean secondaryEnabled;
    public final Function0 firstAction;
    public final Function0 secondAction;
    public final Function0 thirdAction;
    public final Function0 fourthAction;
    public final Function0 fifthAction;
    public final Function0 sixthAction;
    public final Function0 seventhAction;

    public AdbPanelContent(TorsaVioUiState torsaVioUiState, String str, String str2, boolean z, boolean z2, Function0 function0, Function0 function02, Function0 function03, Function0 function04, Function0 function05, Function0 function06, Function0 function07, int i) {
        this.state = torsaVioUiState;
        this.titleText = str;
        this.detailText = str2;
        this.primaryEnabled = z;
        this.secondaryEnabled = z2;
        this.firstAction = function0;
        this.secondAction = function02;
        this.thirdAction = function03;
        this.fourthAction = function04;
        this.fifthAction = function05;
        this.sixthAction = function06;
        this.seventhAction = function07;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Changed flags are built from the constant 1 rather than an incoming value, so every
        // invocation requests a forced render.
        int iR = ComposeSlots.updateChangedFlags(1);
        SuperControlScreens.SuperControlScreen(this.state, this.titleText, this.detailText, this.primaryEnabled, this.secondaryEnabled, this.firstAction, this.secondAction, this.thirdAction, this.fourthAction, this.fifthAction, this.sixthAction, this.seventhAction, (Composer) obj, iR, 0);
        return Unit.INSTANCE;
    }
}
