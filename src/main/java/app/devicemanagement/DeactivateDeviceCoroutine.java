/*
 * Coroutine body that deactivates one device. It calls the authorizer's unregisterDevice with the
 * activation number, the client number and an optional username taken from the extras. On success
 * it drops that device from the view model's cached list and republishes the list. If anything
 * fails, the view model gets a ViewState.Error event and the throwable is logged with Timber. The
 * body never suspends, so invoke finishes the whole job in one pass and returns Unit.
 */
package app.devicemanagement;

import account.UiAccountDevice;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;
import kotlin.Result;
import kotlin.Unit;

@DebugMetadata(c = "com.evsanor.pressreader.android.devicemanagement.DeviceManagementViewModel$deactivateDevice$1", f = "DeviceManagementViewModel.kt", l = {}, m = "invokeSuspend")
public final class DeactivateDeviceCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Set by create to the coroutine's scope receiver; invokeSuspend only casts it.
    public Object scope;
    public final DeviceManagementViewModel viewModel;
    public final Bundle extras;
    public final String activationNumber;
    public final String clientNumber;

    public DeactivateDeviceCoroutine(DeviceManagementViewModel deviceManagementViewModel, String str, String str2, Bundle bundle, Continuation<? super DeactivateDeviceCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = deviceManagementViewModel;
        this.activationNumber = str;
        this.clientNumber = str2;
        this.extras = bundle;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each launch gets a fresh instance carrying the same captured arguments, so runs share no
        // mutable state.
        DeactivateDeviceCoroutine deactivateDeviceCoroutine = new DeactivateDeviceCoroutine(this.viewModel, this.activationNumber, this.clientNumber, this.extras, (Continuation) continuation);
        deactivateDeviceCoroutine.scope = obj;
        return (Continuation<Unit>) (Continuation) deactivateDeviceCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        DeactivateDeviceCoroutine deactivateDeviceCoroutine = (DeactivateDeviceCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        deactivateDeviceCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object obj2;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        DeviceManagementViewModel deviceManagementViewModel = this.viewModel;
        String str = this.activationNumber;
        String str2 = this.clientNumber;
        Bundle bundle = this.extras;
        try {
            // The username is read from the "username" key of the extras; a null bundle sends a
            // null username.
            deviceManagementViewModel.api.unregisterDevice(str, str2, bundle != null ? bundle.getString("username") : null);
            List<UiAccountDevice> list = deviceManagementViewModel.devices;
            ArrayList arrayList = new ArrayList();
            // Keeps every device whose activationNumber differs from the deactivated one. For
            // example, [A, B, C] with B removed gives [A, C]. Duplicates of B are all dropped.
            for (Object obj3 : list) {
                if (!Intrinsics.areEqual(((UiAccountDevice) obj3).activationNumber, str)) {
                    arrayList.add(obj3);
                }
            }
            // The field is replaced only after unregisterDevice returns. emitDevices then sends a
            // copy of the list and queues Idle.
            deviceManagementViewModel.devices = arrayList;
            deviceManagementViewModel.emitDevices();
            obj2 = Unit.INSTANCE;
        } catch (Throwable throwable) {
            obj2 = ResultKt.createFailure(throwable);
        }
        DeviceManagementViewModel deviceManagementViewModel2 = this.viewModel;
        // A successful run leaves Unit here, so failure stays null and no error is sent.
        Throwable failure = obj2 instanceof Result.Failure ? ((Result.Failure) obj2).exception : null;
        if (failure != null) {
            deviceManagementViewModel2.emitEvent(new ViewState.Error(false));
            Timber.e(failure);
        }
        return Unit.INSTANCE;
    }
}
