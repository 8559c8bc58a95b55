package app.profile;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.evsanor.pressreader.android.core.Service;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class StateViewModel extends ViewModel {
    public final Channel<Boolean> eventFlow;
    public final LiveData<Boolean> state;

    public StateViewModel() {
        // The same channel both receives events through eventFlow and feeds the state flow, so
        // anything sent on eventFlow shows up in state.
        Channel<Boolean> channel = ChannelKt.Channel(Channel.CONFLATED, BufferOverflow.SUSPEND, null);
        this.eventFlow = channel;
        Flow<Boolean> state = FlowKt.receiveAsFlow(channel);
        EmptyCoroutineContext context = EmptyCoroutineContext.INSTANCE;
        // The live data keeps collecting for 5000 ms after its last observer leaves, so a brief
        // detach does not restart the flow.
        this.state = FlowLiveDataConversions.asLiveData(state, context, 5000L);
    }

    /** The profile changed elsewhere (password, personal info): observers of state reload it. */
    public void onProfileUpdated() {
        eventFlow.offer(true);
    }

    /** Only a registered account can be deleted; a device account has none to delete. */
    public boolean canDeleteAccount(Service service) {
        return service != null && !service.isDeviceAccount();
    }
}
