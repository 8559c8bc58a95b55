package app.fragment

import kotlinx.coroutines.channels.SendChannel as e
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Passes value on from a new coroutine started in scope.
fun <T> e<T>.send(scope: CoroutineScope, value: T) {
    // Returns at once; the value is passed on later, and never if the scope is cancelled.
    scope.launch(scope.coroutineContext) {
        send(value)
    }
}
