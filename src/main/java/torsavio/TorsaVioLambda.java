/*
 * Coroutine body with two behaviours chosen by mode, both acting on the same TorsaVioActivity.
 * Mode 0 starts a connection attempt: it posts a dispatcher action and then a pair of connecting
 * and allow-debugging strings to the UI thread, and schedules a poll with no delay. Any other mode
 * ends an attempt by writing a copied UI state back to the activity and clearing its activating
 * flag. create copies mode and activity into a fresh instance, and invoke builds one through
 * create and runs its body straight away.
 */
package torsavio;

import app.bootstrap.ActionDispatcher;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import com.briteto.parent.androidusb.TorsaVioActivity;
import com.yiqicheng.parental.R;
import kotlinx.coroutines.CoroutineScope;
import g8.ResourceUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class TorsaVioLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int mode;
    public final TorsaVioActivity activity;

    public TorsaVioLambda(TorsaVioActivity torsaVioActivity, Continuation continuation2, int i) {
        super(2, continuation2);
        this.mode = i;
        this.activity = torsaVioActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                CoroutineScope coroutineScope = (CoroutineScope) obj;
                Continuation continuation = (Continuation) obj2;
                // Each call runs on a new instance from create, so runs never share body state;
                // the body finishes without suspending, so Unit is returned directly.
                TorsaVioLambda torsaVioLambda = (TorsaVioLambda) create(coroutineScope, continuation);
                Unit unit = Unit.INSTANCE;
                torsaVioLambda.invokeSuspend(unit);
                return unit;
            default:
                CoroutineScope coroutineScope2 = (CoroutineScope) obj;
                Continuation continuation2 = (Continuation) obj2;
                TorsaVioLambda torsaVioLambda2 = (TorsaVioLambda) create(coroutineScope2, continuation2);
                Unit unit2 = Unit.INSTANCE;
                torsaVioLambda2.invokeSuspend(unit2);
                return unit2;
        }
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        switch (this.mode) {
            case 0:
                return new TorsaVioLambda(this.activity, continuation2, 0);
            default:
                return new TorsaVioLambda(this.activity, continuation2, 1);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.mode;
        Unit unit = Unit.INSTANCE;
        TorsaVioActivity torsaVioActivity = this.activity;
        switch (i) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                a8.m_2.T(obj);
                ActionDispatcher actionDispatcher = new ActionDispatcher(10);
                torsaVioActivity.runOnUi(actionDispatcher);
                String strS = ResourceUtils.getString(torsaVioActivity, R.string.sc_connecting_device);
                String strS2 = ResourceUtils.getString(torsaVioActivity, R.string.adb_allow_debug);
                torsaVioActivity.runOnUi((kotlin.jvm.functions.Function1<TorsaVioUiState, TorsaVioUiState>) s -> s.copy(strS, strS2, s.getDeviceName(), true, false, false, false, s.getOperationRunning(), s.getSuperControlEnabled(), s.getSeamlessMirroringEnabled()));
                // A delay of zero makes the first poll run without waiting.
                torsaVioActivity.postPoll(0L);
                return unit;
            default:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                a8.m_2.T(obj);
                // Only working (slot 3) and operationRunning (slot 7) are set to false; every
                // other field is copied unchanged.
                TorsaVioUiState s = torsaVioActivity.getState(); torsaVioActivity.setState(s.copy(s.getStatusText(), s.getStatusDetail(), s.getDeviceName(), false, s.getError(), s.getConnectionReady(), s.getOperationSucceeded(), false, s.getSuperControlEnabled(), s.getSeamlessMirroringEnabled()));
                // Runs after the state update, so both the UI state and the activity's flag are
                // reset by the time this body returns.
                torsaVioActivity.setActivating(false);
                return unit;
        }
    }
}
