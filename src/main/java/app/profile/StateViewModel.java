package app.profile;

import app.util.StateFlowKt;

import androidx.lifecycle.CoroutineLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.m_2;

import kotlin.coroutines.EmptyCoroutineContext;

import app.channels.Channel;
import app.channels.MutableEventFlow;

import app.flow.Flow;

import app.extensions.ViewExtensions;

public final class StateViewModel extends ViewModel {
    public final MutableEventFlow eventFlow;
    public final CoroutineLiveData state;

    public StateViewModel() {
        // The same channel both receives events through eventFlow and feeds the state flow, so
        // anything sent on eventFlow shows up in state.
        Channel channel = ViewExtensions.createChannel(-1, null, 6);
        this.eventFlow = (MutableEventFlow) channel;
        Flow state = StateFlowKt.asFlow(channel);
        EmptyCoroutineContext context = EmptyCoroutineContext.INSTANCE;
        // block that collects the flow into the live data
        m_2 stateLiveData = new m_2(state, null);
        // The live data keeps collecting for 5000 ms after its last observer leaves, so a brief
        // detach does not restart the flow.
        this.state = new CoroutineLiveData(context, 5000L, stateLiveData);
    }
}
