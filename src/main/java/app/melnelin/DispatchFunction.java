/*
 * Packs many small callbacks into one object: invoke picks its behaviour from kind, while
 * onFailure and onResponse serve as an OkHttp Callback that resumes a coroutine. The meaning of
 * receiver and argument depends on kind, and each branch casts them, so a wrong pairing fails with
 * ClassCastException only when invoked. Most kinds turn an index into a list item and hand it to
 * the receiver; the others handle key events, remove a waiting continuation, cancel a call or
 * build a numbered request.
 */
package app.melnelin;

import android.view.InputDevice;
import android.view.KeyEvent;

import app.bootstrap.ActionDispatcher;

import app.coroutine.UserSelectionManager;
import app.keyboard.InteractionMode;
import app.keyboard.KeyMatcher;
import app.keyboard.ModeController;
import app.ui.SwitchHolder;
import app.ui.SwitchLambda;
import app.ui.SwitchingFunction2;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import focus.NavigationHost;
import focus.NavigationHostImpl;

import kotlin.jvm.functions.Function1;

import home.WebConfigAction;

import input.KeyEvents;

import app.crypto.NetworkState;

import androidx.compose.ui.text.input.TextInputSession;

import requests.HttpClient;
import requests.RequestData;
import requests.TrackedRequest;

import kotlin.ResultKt;

import androidx.compose.runtime.MutableState;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class DispatchFunction implements Callback, Function1 {
    /**
     * Selects the invoke branch: 0 to 17 have their own cases and any other value takes the
     * default branch. The Callback methods ignore it.
     */
    public final int kind;
    public final Object receiver;
    public final Object argument;

    public DispatchFunction(int kind, Object receiver, Object argument) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    /**
     * A canceled call resumes nothing, so failures that arrive after cancellation are dropped;
     * otherwise the IOException resumes the continuation as a failure.
     */
    @Override
    public final void onFailure(Call call, IOException iOException) {
        if (!call.isCanceled()) {
            ((Continuation) this.argument).resumeWith(ResultKt.createFailure(iOException));
        }
    }

    /**
     * Resumes the continuation with the Response as a successful value. Whenever this object is
     * used as a Callback, argument must be a Continuation, for both callback methods.
     */
    @Override
    public final void onResponse(Call call, Response response) {
        ((Continuation) this.argument).resumeWith(response);
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            // Index kinds read value as a Number and fetch that position from the list in
            // argument; an index out of range throws from get before the receiver runs. Kinds 0
            // and 14 need an ArrayList there, not just a List. Kind 0 also passes the index, so
            // value 2 calls the receiver with 2 and list.get(2).
            case 0:
                int it = ((Number) value).intValue();
                return ((kotlin.jvm.functions.Function2) this.receiver).invoke(Integer.valueOf(it), ((ArrayList) this.argument).get(it));
            case 1:
                androidx.compose.ui.input.key.KeyEvent wrapper = (androidx.compose.ui.input.key.KeyEvent) value;
                KeyEvent event = wrapper.getNativeKeyEvent();
                MutableState state = (MutableState) this.argument;
                // The branch always returns false, so the key event is never reported as consumed;
                // it only forces state to false while the SwitchHolder is off.
                if (!((SwitchHolder) this.receiver).isOn()) {
                    state.setValue(Boolean.FALSE);
                }
                return Boolean.FALSE;
            case 2:
                int it2 = ((Number) value).intValue();
                return ((SwitchLambda) this.receiver).invoke(((List) this.argument).get(it2));
            case 3:
                // Removes this continuation from the NetworkState's callbacks while holding the
                // state's lock object, so the removal cannot overlap other code that locks it; the
                // Throwable is not examined.
                Throwable th = (Throwable) value;
                NetworkState networkState = (NetworkState) this.receiver;
                Object lock = networkState.lock;
                Continuation continuation = (Continuation) this.argument;
                synchronized (lock) {
                    ((ArrayList) networkState.callbacks).remove(continuation);
                }
                return Unit.INSTANCE;
            case 4:
                int it3 = ((Number) value).intValue();
                return ((SwitchLambda) this.receiver).invoke(((List) this.argument).get(it3));
            case 5:
                int it4 = ((Number) value).intValue();
                return ((WebConfigAction) this.receiver).invoke(((List) this.argument).get(it4));
            case 6:
                int it5 = ((Number) value).intValue();
                return ((WebConfigAction) this.receiver).invoke(((List) this.argument).get(it5));
            case 7:
                androidx.compose.ui.input.key.KeyEvent wrapper2 = (androidx.compose.ui.input.key.KeyEvent) value;
                KeyEvent event2 = wrapper2.getNativeKeyEvent();
                boolean handledBack;
                // Back key up while selecting clears the selection
                if (((ModeController) this.receiver).getMode() == InteractionMode.Selection && event2.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    // Only type 1 counts as handled. A back key of any other type while selecting
                    // returns false and leaves the selection alone.
                    int type = KeyEvents.getType(event2);
                    handledBack = true;
                    if (type == 1) {
                        ((UserSelectionManager) this.argument).select(null);
                    } else {
                        handledBack = false;
                    }
                } else {
                    handledBack = false;
                }
                return handledBack;
            case 8:
                androidx.compose.ui.input.key.KeyEvent wrapper3 = (androidx.compose.ui.input.key.KeyEvent) value;
                KeyEvent event3 = wrapper3.getNativeKeyEvent();
                NavigationHost navigationHost = (NavigationHost) this.receiver;
                InputDevice device = event3.getDevice();
                // A null device, a virtual device, an event type other than 2 or a source equal to
                // SOURCE_KEYBOARD all leave handledKey false.
                boolean handledKey = false;
                // D-pad keys from a physical, non-keyboard device move focus
                if (device != null && (device.supportsSource(InputDevice.SOURCE_DPAD)
                        && (!device.isVirtual() && (KeyEvents.getType(event3) == 2 && event3.getSource() != InputDevice.SOURCE_KEYBOARD)))) {
                    // Each direction maps to its own moveFocus code and returns whatever moveFocus
                    // reports; a key not listed here leaves handledKey false.
                    if (KeyMatcher.matches(KeyEvent.KEYCODE_DPAD_UP, event3)) {
                        handledKey = ((NavigationHostImpl) navigationHost).moveFocus(5);
                    } else if (KeyMatcher.matches(KeyEvent.KEYCODE_DPAD_DOWN, event3)) {
                        handledKey = ((NavigationHostImpl) navigationHost).moveFocus(6);
                    } else if (KeyMatcher.matches(KeyEvent.KEYCODE_DPAD_LEFT, event3)) {
                        handledKey = ((NavigationHostImpl) navigationHost).moveFocus(3);
                    } else if (KeyMatcher.matches(KeyEvent.KEYCODE_DPAD_RIGHT, event3)) {
                        handledKey = ((NavigationHostImpl) navigationHost).moveFocus(4);
                    } else if (KeyMatcher.matches(KeyEvent.KEYCODE_DPAD_CENTER, event3)) {
                        // Center shows the software keyboard when a TextInputSession exists, and
                        // it reports the key as handled even when there is none.
                        TextInputSession session = ((ModeController) this.argument).inputSession;
                        if (session != null) {
                            session.showSoftwareKeyboard();
                        }
                        handledKey = true;
                    }
                }
                return handledKey;
            case 9:
                Throwable th2 = (Throwable) value;
                // Cancels the Call in receiver, swallowing anything thrown while cancelling so the
                // branch returns Unit; the Throwable passed in is ignored.
                try {
                    ((Call) this.receiver).cancel();
                } catch (Throwable th3) {
                }
                return Unit.INSTANCE;
            case 10:
                RequestData requestData = (RequestData) value;
                long id;
                // Reads and advances HttpClient.nextId under HttpClient.lock, so two concurrent
                // callers of this branch cannot get the same id: with nextId 5, this request gets
                // 5 and nextId becomes 6.
                synchronized (HttpClient.lock) {
                    id = HttpClient.nextId;
                    HttpClient.nextId = 1 + id;
                }
                // Receiver and argument become the request's two observers, in that order.
                Function1 firstObserver = (Function1) this.receiver;
                Function1 secondObserver = (Function1) this.argument;
                return new TrackedRequest(id, requestData, firstObserver, secondObserver);
            case 11:
                int it6 = ((Number) value).intValue();
                // Kinds 11, 13, 14 and 16 pass only the item, while kinds 12, 15, 17 and the
                // default pass the index followed by the item.
                return ((ActionDispatcher) this.receiver).invoke(((List) this.argument).get(it6));
            case 12:
                int it7 = ((Number) value).intValue();
                return ((SwitchingFunction2) this.receiver).invoke(Integer.valueOf(it7), ((List) this.argument).get(it7));
            case 13:
                int it8 = ((Number) value).intValue();
                return ((ActionDispatcher) this.receiver).invoke(((List) this.argument).get(it8));
            case 14:
                int it9 = ((Number) value).intValue();
                return ((ActionDispatcher) this.receiver).invoke(((ArrayList) this.argument).get(it9));
            case 15:
                int it10 = ((Number) value).intValue();
                return ((SwitchingFunction2) this.receiver).invoke(Integer.valueOf(it10), ((List) this.argument).get(it10));
            case 16:
                int it11 = ((Number) value).intValue();
                return ((ActionDispatcher) this.receiver).invoke(((List) this.argument).get(it11));
            case 17:
                int it12 = ((Number) value).intValue();
                return ((SwitchingFunction2) this.receiver).invoke(Integer.valueOf(it12), ((List) this.argument).get(it12));
            default:
                int it13 = ((Number) value).intValue();
                return ((SwitchingFunction2) this.receiver).invoke(Integer.valueOf(it13), ((List) this.argument).get(it13));
        }
    }
}
