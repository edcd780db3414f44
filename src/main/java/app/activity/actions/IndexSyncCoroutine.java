/*
 * A one-shot coroutine body that reads the index held in state, looks up the list value at that
 * index, and passes it to onChange when it differs from initial. Kind 0 touches
 * TemporaryAccessActivity.Companion and other kinds touch StrategyRuleEditActivity.factory, but
 * both branches otherwise run the same check. create copies every field into a fresh instance
 * bound to the new continuation. invoke creates that instance and runs it at once.
 */
package app.activity.actions;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.support.AppUtils;

import kotlin.ResultKt;

import com.briteto.parent.strategy.activity.StrategyRuleEditActivity;
import com.briteto.parent.temporaryaccess.TemporaryAccessActivity;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import androidx.compose.runtime.State;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import java.util.List;

public final class IndexSyncCoroutine extends SuspendLambda
        implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Kind 0 or any other value. create passes it on, so a copy runs the same branch.
     */
    public final int kind;
    /**
     * Holds a list index or null.
     */
    public final State state;
    public final List items;

    /**
     * The value already in effect. onChange fires only when the looked-up value differs from it.
     */
    public final int initial;
    /**
     * Receives the new value boxed as an Integer.
     */
    public final kotlin.jvm.functions.Function1 onChange;

    public IndexSyncCoroutine(State mutableIntState, List list, int i, kotlin.jvm.functions.Function1 function1, Continuation continuation2, int i2) {
        super(2, continuation2);
        this.kind = i2;
        this.state = mutableIntState;
        this.items = list;
        this.initial = i;
        this.onChange = function1;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        // Both branches build the same instance except for the kind passed on.
        switch (this.kind) {
            case 0:
                break;
            default:
                kotlin.jvm.functions.Function1 function1 = this.onChange;
                return new IndexSyncCoroutine(this.state, this.items, this.initial, function1, continuation2, 1);
        }
        kotlin.jvm.functions.Function1 function12 = this.onChange;
        return new IndexSyncCoroutine(this.state, this.items, this.initial, function12, continuation2, 0);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation2 = (Continuation) obj2;
        switch (i) {
            case 0:
                IndexSyncCoroutine indexSyncCoroutine = (IndexSyncCoroutine) create(coroutineScope, continuation2);
                Unit unit = Unit.INSTANCE;
                // The body has no suspension point, so invokeSuspend finishes within this call,
                // and invoke returns Unit without checking for COROUTINE_SUSPENDED.
                indexSyncCoroutine.invokeSuspend(unit);
                return unit;
            default:
                IndexSyncCoroutine indexSyncCoroutine2 = (IndexSyncCoroutine) create(coroutineScope, continuation2);
                Unit unit2 = Unit.INSTANCE;
                indexSyncCoroutine2.invokeSuspend(unit2);
                return unit2;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Number numIntValue;
        int i = this.kind;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        Unit unit = Unit.INSTANCE;
        kotlin.jvm.functions.Function1 function1 = this.onChange;
        int i2 = this.initial;
        List list = this.items;
        State mutableIntState = this.state;
        switch (i) {
            case 0:
                // Rethrows if the coroutine was resumed with a failure.
                ResultKt.throwOnFailure(obj);
                TemporaryAccessTags tags = TemporaryAccessActivity.Companion;
                Integer num = (Integer) mutableIntState.getValue();
                // Example: state 2, items [10, 20, 30] and initial 20 give 30, which differs, so
                // onChange(30) runs. A null state, an index outside the list or a null element
                // ends with no call.
                if (num != null && (numIntValue = (Integer) CollectionsKt.getOrNull(list, num.intValue())) != null) {
                    int iIntValue = numIntValue.intValue();
                    if (iIntValue != i2) {
                        function1.invoke(new Integer(iIntValue));
                    }
                }
                return unit;
            default:
                ResultKt.throwOnFailure(obj);
                AppUtils factory = StrategyRuleEditActivity.factory;
                Integer num2 = (Integer) mutableIntState.getValue();
                if (num2 != null && (numIntValue = (Integer) CollectionsKt.getOrNull(list, num2.intValue())) != null) {
                    int iIntValue2 = numIntValue.intValue();
                    if (iIntValue2 != i2) {
                        function1.invoke(new Integer(iIntValue2));
                    }
                }
                return unit;
        }
    }
}
