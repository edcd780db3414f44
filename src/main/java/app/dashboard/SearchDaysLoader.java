/*
 * Coroutine body that selects the most recent search day on the dashboard. It reads the search-day
 * list from the DashboardMgr singleton and takes its last entry. It publishes that entry to the
 * shared selected-date LiveData and then stores it on the fragment. It finishes in one step
 * without suspending and returns Unit.
 */
package app.dashboard;

import androidx.lifecycle.MutableLiveData;

import com.briteto.parent.dashboard.viewmodel.DashboardMgr;
import com.briteto.parent.location.model.FootPrintDateModel;

import java.util.ArrayList;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class SearchDaysLoader extends SuspendLambda implements Function2<Object, Object, Object> {

    public final DashboardFragment fragment;

    public SearchDaysLoader(DashboardFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public Continuation create(Object value, Continuation continuation) {
        // Each launch gets a fresh instance bound to the same fragment and the new continuation.
        return new SearchDaysLoader(fragment, continuation);
    }

    @Override
    public Object invoke(Object first, Object second) {
        // The scope argument is only cast; the body works with the fragment and the manager.
        return ((SearchDaysLoader) create((CoroutineScope) first, (Continuation) second)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object buffer) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows any failure carried in the resume value before doing work.
        ResultKt.throwOnFailure(buffer);

        ArrayList<FootPrintDateModel> searchList =
                DashboardMgr.Companion.getInstance().getSearchDays();

        // CollectionsKt.last throws NoSuchElementException on an empty list, so an empty search
        // list ends the coroutine with that exception.
        FootPrintDateModel lastDateModel = CollectionsKt.last(searchList);

        ((MutableLiveData) DashboardMgr.Companion.getInstance()
                .getSelectedDataModelLiveData())
                .setValue(lastDateModel);

        // The LiveData is set before this field, so observers run while the fragment still holds
        // the previous selection.
        fragment.selectedDataModel = lastDateModel;

        return Unit.INSTANCE;
    }
}
