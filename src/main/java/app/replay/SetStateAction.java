/*
 * Callback that writes a fixed int into a MutableState each time it is invoked; both branches do
 * the same, so the action code does not change the effect.
 */
package app.replay;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.MutableState;

public final class SetStateAction implements Function0 {
    public final int action;
    public final int value;
    public final MutableState state;

    /**
     * The argument order is value, state, then action.
     */
    public SetStateAction(int value, MutableState state, int action) {
        this.action = action;
        this.value = value;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.action) {
            case 0:
                // The int is boxed to an Integer when it is stored in the state.
                this.state.setValue(this.value);
                return unit;
            default:
                this.state.setValue(this.value);
                return unit;
        }
    }
}
