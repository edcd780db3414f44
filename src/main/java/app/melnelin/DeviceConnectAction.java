/*
 * Puts three no-argument actions behind one Function0, chosen by kind: start a data load in a
 * coroutine scope, open a USB device connection for a controller, or build named descriptors for a
 * service spec. The int field count means something different in each: a load count, a connection
 * generation or a number of descriptors. The two object fields hold the scope and list state, the
 * controller and device, or the service name and spec. invoke returns Unit for the first two kinds
 * and the descriptor array for the third.
 */
package app.melnelin;

import android.hardware.usb.UsbDevice;

import com.cmic.gen.sdk.auth.ConnectionResultRunnable;
import com.briteto.parent.melnelin.MelneLinActivity;
import com.briteto.parent.valvano.manager.ValvaNoConnectionController;
import com.briteto.parent.valvano.manager.ValvaNoOpenResult;
import com.briteto.parent.valvano.model.ValvaNoConnectionStatus;

import app.childcompanion.MelneLinCompanion;
import androidx.compose.foundation.lazy.LazyListState;
import app.serial.SwitchLambda;
import app.serial.descriptors.ProtoDescriptors;
import app.serial.descriptors.ProtoField;
import app.serial.registry.ServiceRegistry;
import app.serial.spec.ServiceSpec;
import app.tasks.ResultKt;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

/* DeviceConnectAction kinds:
 * 0 launch DataLoadSuspendLambda(count, host) in the scope
 * 1 if the generation is still current, open the USB connection and post the result on the UI thread
 * other build one descriptor per element name of the spec
 */
public final class DeviceConnectAction implements Function0 {
    public final int kind;
    /**
     * Kind 0 passes this to DataLoadSuspendLambda, kind 1 checks it against the controller's
     * current generation, and kind 2 uses it as the array length.
     */
    public final int count;
    public final Object first;
    public final Object second;

    /**
     * This constructor is fixed to kind 2; count must not exceed the length of method.names,
     * because the loop reads names[0] through names[count - 1].
     */
    public DeviceConnectAction(int count, String serviceFullName, ServiceSpec method) {
        this.kind = 2;
        this.count = count;
        this.first = serviceFullName;
        this.second = method;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0: {
                CoroutineScope scope = (CoroutineScope) first;
                LazyListState host = (LazyListState) second;
                MelneLinCompanion companion = MelneLinActivity.companion;
                coroutines.CoroutineLauncher.launch(scope, null, new DataLoadSuspendLambda(count, 0, host, null), 3);
                return unit;
            }
            case 1: {
                ValvaNoConnectionController controller = (ValvaNoConnectionController) first;
                UsbDevice bound = (UsbDevice) second;
                // If the generation is no longer current, the open is skipped entirely and nothing
                // is posted to the UI thread.
                if (controller.isCurrentGeneration(count)) {
                    Object unwrapped;
                    try {
                        // Any Throwable from the open is kept as a Result failure, so the branch
                        // below can turn it into an OPEN_FAILED result instead of letting it
                        // escape invoke.
                        Object opened = controller.openUsbConnection(bound);
                        unwrapped = opened;
                    } catch (Throwable e) {
                        Object activity = ResultKt.createFailure(e);
                        unwrapped = activity;
                    }
                    Throwable failureUnwrap = ResultKt.exceptionOrNull(unwrapped);
                    if (failureUnwrap != null) {
                        controller.logEvent("connect_exception type=" + failureUnwrap.getClass().getSimpleName());
                        ValvaNoConnectionStatus state = ValvaNoConnectionStatus.OPEN_FAILED;
                        // The detail names the exception class, so an IOException gives
                        // "error|stage=open|type=IOException"; the two trailing fields are null.
                        ValvaNoOpenResult result = new ValvaNoOpenResult(state, ("error|stage=open|type=" + failureUnwrap.getClass().getSimpleName()), null, null);
                        unwrapped = result;
                    }
                    // On success the opened value passes through unchanged, so openUsbConnection
                    // must return an ValvaNoOpenResult.
                    ValvaNoOpenResult result = (ValvaNoOpenResult) unwrapped;
                    android.app.Activity activity = controller.activity;
                    // The result reaches the runnable together with the controller, the same
                    // generation and 1, and it runs through the runOnUiThread of the controller's
                    // activity.
                    ConnectionResultRunnable onUiThread = new ConnectionResultRunnable(controller, count, 1, result);
                    activity.runOnUiThread(onUiThread);
                }
                return unit;
            }
            default: {
                String serviceFullName = (String) first;
                ServiceSpec method = (ServiceSpec) second;
                int count0 = count;
                // A count of 0 skips the loop and returns an empty array; a negative count throws
                // NegativeArraySizeException here.
                ProtoField[] descriptors = new ProtoField[count0];
                int index = 0;
                while (index < count0) {
                    int tag = index + 1;
                    // With serviceFullName "pkg.Svc", names {"A", "B"} and count 2, the names
                    // built are "pkg.Svc.A" and "pkg.Svc.B".
                    String name = serviceFullName + "." + method.names[index];
                    // Each descriptor is built with the default kind, an empty child array and a
                    // new SwitchLambda of kind 16.
                    ProtoField field = ServiceRegistry.build(name, ProtoDescriptors.defaultKind, new ProtoField[0], new SwitchLambda(16));
                    descriptors[index] = field;
                    index = tag;
                }
                return descriptors;
            }
        }
    }

    /**
     * The generation is stored in count, the same field the other kinds use as a count or a size.
     */
    public DeviceConnectAction(ValvaNoConnectionController controller, int generation, UsbDevice bound) {
        this.kind = 1;
        this.first = controller;
        this.count = generation;
        this.second = bound;
    }

    /**
     * Kind 0 stores the scope in first and the list state in second.
     */
    public DeviceConnectAction(CoroutineScope scope, LazyListState host, int count) {
        this.kind = 0;
        this.first = scope;
        this.second = host;
        this.count = count;
    }
}
