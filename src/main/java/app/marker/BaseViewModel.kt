/*
 * Keeps screen state in a StateFlow, passes actions through a shared flow to the subclass's
 * handleAction, and delivers one-off effects through a conflated channel. setAction and setEffect
 * each launch in viewModelScope; the collector started in init calls handleAction for each action,
 * and handleAction reports back through setState and setEffect.
 */
package app.marker

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

abstract class BaseViewModel<Action : ViewEvent, State : Marker, Effect : app.marker.Effect> :
    ViewModel() {

    /**
     * createInitialState runs here, during base-class construction, so a subclass implementation
     * must not read its own properties, which are not initialized yet.
     */
    private val initialStateLazy = lazy { createInitialState() }
    @JvmField val stateFlow = MutableStateFlow(initialStateLazy.value)

    @JvmField val actionFlow = stateFlow.asStateFlow()
    /**
     * With no replay or buffer, an action emitted while no collector is subscribed is dropped.
     */
    private val actionChannel = MutableSharedFlow<Action>()
    private val actionSharedFlow = actionChannel.asSharedFlow()

    // Only the most recent undelivered effect is kept
    private val effectChannel = Channel<Effect>(Channel.CONFLATED)
    val effectFlow = effectChannel.receiveAsFlow()

    /** For Java callers, which read the state through this getter. */
    fun getActionFlow(): StateFlow<State> = actionFlow

    abstract fun createInitialState(): State
    protected abstract fun handleAction(action: Action)

    fun setAction(action: Action) {
        viewModelScope.launch {
            actionChannel.emit(action)
        }
    }

    protected fun setEffect(effect: Effect) {
        viewModelScope.launch {
            effectChannel.send(effect)
        }
    }

    protected fun setState(state: State) {
        stateFlow.value = state
    }

    init {
        viewModelScope.launch {
            actionSharedFlow.collect { action ->
                handleAction(action)
            }
        }
    }
}
