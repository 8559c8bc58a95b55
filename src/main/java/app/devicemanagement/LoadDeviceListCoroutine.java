/*
 * Coroutine body that fills the view model's device list. It uses the list it was given or, when
 * that is null, fetches activations from the current service with a get-activations request. Each
 * raw AccountDevice becomes a UiAccountDevice. The result replaces the view model's devices, and
 * emitDevices publishes it together with Idle. The body never suspends, and any exception is
 * rethrown unchanged.
 */
package app.devicemanagement;

import app.auth.AccountDeviceParser;
import app.auth.AuthorizationManager;
import app.auth.DeviceAuthorizer;
import kotlinx.coroutines.CoroutineScope;
import app.service2.ServerRequest;
import kotlin.ResultKt;

import account.UiAccountDevice;

import android.sax.Element;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.devicemanagement.model.AccountDevice;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

@DebugMetadata(c = "com.evsanor.pressreader.android.devicemanagement.DeviceManagementViewModel$loadDeviceList$1", f = "DeviceManagementViewModel.kt", l = {}, m = "invokeSuspend")
public final class LoadDeviceListCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Null means the devices are fetched from the server; a non-null list is converted as given.
    public final List<AccountDevice> devices;
    public final DeviceManagementViewModel viewModel;

    public LoadDeviceListCoroutine(DeviceManagementViewModel deviceManagementViewModel, List<AccountDevice> list, Continuation<? super LoadDeviceListCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = deviceManagementViewModel;
        this.devices = list;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new LoadDeviceListCoroutine(this.viewModel, this.devices, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        LoadDeviceListCoroutine loadDeviceListCoroutine = (LoadDeviceListCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        loadDeviceListCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            kotlin.ResultKt.throwOnFailure(obj);
            DeviceManagementViewModel deviceManagementViewModel = this.viewModel;
            List list = this.devices;
            Iterable<AccountDevice> iterable2 = list;
            if (list == null) {
                // No list given: fetch the activations from the server.
                DeviceAuthorizer deviceAuthorizer = deviceManagementViewModel.api;
                AuthorizationManager authorizationManager = deviceAuthorizer.settingsStore;
                Service service = deviceAuthorizer.serviceManager.getCurrentService();
                Objects.requireNonNull(authorizationManager);
                ServerRequest serverRequest = new ServerRequest("get-activations", false);
                // The parser adds a device to loadedDevices for each activation element it meets.
                // The loop below reads that list after execute returns.
                Element child = serverRequest.root.getChild("activation");
                ArrayList<AccountDevice> loadedDevices = new ArrayList<>();
                iterable2 = loadedDevices;
                child.setStartElementListener(new AccountDeviceParser(loadedDevices, 0));
                serverRequest.execute(service, null);
            }
            DeviceManagementViewModel deviceManagementViewModel2 = this.viewModel;
            // Presizes to the source's size when it is a collection, and to 10 otherwise.
            ArrayList<UiAccountDevice> obj2 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable2, 10));
            for (AccountDevice accountDevice : iterable2) {
                Objects.requireNonNull(deviceManagementViewModel2);
                Service currentService = app.core.Services.getDefaultService();
                // lastActiveAt is multiplied by 1000 to get the milliseconds Date needs, so
                // 1,000,000 becomes 1,000,000,000. A device is current when its activation number
                // equals the default service's token; with no default service the token is null.
                UiAccountDevice uiAccountDevice = new UiAccountDevice(accountDevice.getActivationNumber(), accountDevice.getClientNumber(), accountDevice.getClientName(), new Date(accountDevice.getLastActiveAt() * 1000), Intrinsics.areEqual(currentService != null ? currentService.token : null, accountDevice.getActivationNumber()));
                obj2.add(uiAccountDevice);
            }
            // The converted list replaces the old one whole before it is emitted.
            deviceManagementViewModel.devices = obj2;
            this.viewModel.emitDevices();
            return Unit.INSTANCE;
        } catch (Throwable throwable) {
            // Rethrows the original throwable unchanged, checked exceptions included; this throw
            // never completes normally.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original object is thrown as it is. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
