/*
 * Chooses which body the status area shows from the current TorsaVioUiState. The idle content
 * appears only when nothing is working, there is no error, no connection is ready and the device
 * name is blank. The ready content, with its title and two actions, needs a ready connection with
 * no work, error or success. The error content needs an error with no work, and every other state
 * passes its own key and draws nothing.
 */
package torsavio;

import bl.StringUtils;
import kotlin.Unit;
import j1.ComposeScope;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AdbStateContent implements Function2 {
    public final TorsaVioUiState state;
    public final Function0 idleAction;
    public final String readyTitle;
    public final Function0 readyFirstAction;
    public final Function0 readySecondAction;
    public final Function0 errorAction;

    public AdbStateContent(TorsaVioUiState torsaVioUiState, Function0 function0, String str, Function0 function02, Function0 function03, Function0 function04) {
        this.state = torsaVioUiState;
        this.idleAction = function0;
        this.readyTitle = str;
        this.readyFirstAction = function02;
        this.readySecondAction = function03;
        this.errorAction = function04;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ComposeScope composeScope = (ComposeScope) obj;
        int iIntValue = ((Integer) obj2).intValue();
        // z is false only when the low two bits of the changed value are exactly 2; for example 6
        // gives 2 and so false, while 1 gives 1 and so true.
        boolean z = (iIntValue & 3) != 2;
        int i = iIntValue & 1;
        j1.s_2 composer = (j1.s_2) composeScope;
        if (composer.N(i, z)) {
            TorsaVioUiState torsaVioUiState = this.state;
            boolean working = torsaVioUiState.getWorking();
            boolean connectionReady = torsaVioUiState.getConnectionReady();
            boolean error = torsaVioUiState.getError();
            // The idle test runs first. A state whose only setting is a non-blank device name
            // fails it, fails the next two tests as well, and ends in the empty branch.
            if (!working && !error && !connectionReady && StringUtils.isBlank(torsaVioUiState.getDeviceName())) {
                composer.V(530482488);
                SuperControlScreens.IdleContent(this.idleAction, composer, 0);
                composer.p(false);
            } else if (connectionReady && !working && !error && !torsaVioUiState.getOperationSucceeded()) {
                composer.V(530485650);
                SuperControlScreens.ReadyContent(this.readyTitle, this.readyFirstAction, this.readySecondAction, composer, 0);
                composer.p(false);
            } else {
                if (error && !working) {
                    composer.V(530494216);
                    SuperControlScreens.ErrorContent(this.errorAction, composer, 0);
                } else {
                    composer.V(-739457832);
                }
                composer.p(false);
            }
        } else {
            composer.Q();
        }
        return Unit.INSTANCE;
    }
}
