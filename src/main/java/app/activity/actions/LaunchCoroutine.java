/*
 * A click callback that launches a DataLoadSuspendLambda on scope for a fixed list index and
 * LazyListState. Kind 0 passes 1 as the lambda's second argument, and any other kind passes 2.
 * Each call starts a new coroutine and returns Unit without waiting for it.
 */
package app.activity.actions;

import app.melnelin.DataLoadSuspendLambda;

import coroutines.CoroutineLauncher;
import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import androidx.compose.foundation.lazy.LazyListState;

public final class LaunchCoroutine implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final CoroutineScope scope;
    public final LazyListState state;

    public final int index;

    /**
     * Argument order is scope, state, index, kind. ColorItemComposable builds it with kind 0 and
     * the row index.
     */
    public LaunchCoroutine(CoroutineScope coroutineScope, LazyListState stateHolder, int i, int i2) {
        this.kind = i2;
        this.scope = coroutineScope;
        this.state = stateHolder;
        this.index = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        CoroutineScope coroutineScope = this.scope;
        LazyListState stateHolder = this.state;
        switch (i) {
            case 0:
                CoroutineLauncher.launch(coroutineScope, null, new DataLoadSuspendLambda(index, 1, stateHolder, null), 3);
                return Unit.INSTANCE;
            default:
                CoroutineLauncher.launch(coroutineScope, null, new DataLoadSuspendLambda(index, 2, stateHolder, null), 3);
                return Unit.INSTANCE;
        }
    }
}
