/*
 * Holds the cached device list and a DeviceAuthorizer. It publishes the list and screen states
 * through two channels that are exposed as flows with receiveAsFlow, so each value reaches only
 * one collector. Coroutines replace devices and then call emitDevices, which sends a copy of the
 * list and then the Idle state.
 */
package app.devicemanagement;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import account.UiAccountDevice;
import app.auth.DeviceAuthorizer;
import app.fragment.FlowExtensionsKt;
import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.flow.FlowKt;

import java.util.List;

import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.SendChannel;
import kotlin.collections.EmptyList;
import java.util.ArrayList;
import kotlinx.coroutines.channels.ChannelKt;
import kotlinx.coroutines.flow.Flow;
import kotlin.jvm.internal.Intrinsics;

public final class DeviceManagementViewModel extends ViewModel {
    public List<UiAccountDevice> devices;
    public final DeviceAuthorizer api;
    public final Flow devicesFlow;
    public final SendChannel eventsChannel;
    public final Flow eventsFlow;
    public final SendChannel devicesChannel;

    public DeviceManagementViewModel(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.api = new DeviceAuthorizer(context, false);
        this.devices = EmptyList.INSTANCE;
        // Capacity 0 makes this a rendezvous channel: a devices send waits until a collector takes
        // it.
        Channel deviceChannel = ChannelKt.Channel(0, kotlinx.coroutines.channels.BufferOverflow.SUSPEND, null);
        this.devicesChannel = (SendChannel) deviceChannel;
        this.devicesFlow = FlowKt.receiveAsFlow(deviceChannel);
        // Capacity -1 makes this a conflated channel, which keeps only the newest state. A Loading
        // sent before the screen collects is replaced by any later state.
        Channel eventChannel = ChannelKt.Channel(-1, kotlinx.coroutines.channels.BufferOverflow.SUSPEND, null);
        this.eventsChannel = (SendChannel) eventChannel;
        this.eventsFlow = FlowKt.receiveAsFlow(eventChannel);
        // The screen's first state is Loading, queued before anything collects it.
        emitEvent(ViewState.Loading.INSTANCE);
    }

    public final void emitDevices() {
        // The list is copied first, so the value sent does not change when devices is later
        // replaced.
        FlowExtensionsKt.send(this.devicesChannel, ViewModelKt.getViewModelScope(this), new ArrayList<>(this.devices));
        // Every list emission is followed by the Idle state, which shows the list.
        emitEvent(ViewState.Idle.INSTANCE);
    }

    public final void emitEvent(ViewState viewState) {
        FlowExtensionsKt.send(this.eventsChannel, ViewModelKt.getViewModelScope(this), viewState);
    }
}
