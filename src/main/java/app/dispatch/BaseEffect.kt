/*
 * A coroutine dispatcher over an Android Handler. dispatch posts the block, and isDispatchNeeded
 * decides whether posting happens at all. Delays become delayed posts that cancellation withdraws.
 * The name only affects toString.
 */
package app.dispatch

import android.os.Handler
import android.os.Looper
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.InternalCoroutinesApi

/**
 * Runs coroutines on the thread of [mainHandler]; with [invokeImmediately], code already on that
 * thread runs at once instead of being posted.
 */
@OptIn(InternalCoroutinesApi::class)
internal class BaseEffect(
    private val mainHandler: Handler,
    private val name: String?,
    private val invokeImmediately: Boolean,
) : HandlerDispatcher() {

    /**
     * With invokeImmediately false this is always true. With it true, code already on the
     * handler's looper gets false and runs inline, while any other thread still posts.
     */
    override fun isDispatchNeeded(context: CoroutineContext): Boolean =
        !invokeImmediately || Looper.myLooper() != mainHandler.looper

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        mainHandler.post(block)
    }

    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
        val block = Runnable { continuation.resume(Unit) }
        // Capping at Long.MAX_VALUE / 2 keeps the handler from overflowing when it adds the delay
        // to the current uptime; a delay of Long.MAX_VALUE becomes half that.
        mainHandler.postDelayed(block, timeMillis.coerceAtMost(Long.MAX_VALUE / 2))
        // Removing the runnable on cancellation stops a cancelled continuation from being resumed
        // later.
        continuation.invokeOnCancellation { mainHandler.removeCallbacks(block) }
    }

    /**
     * Falls back to the handler's own text when no name was given.
     */
    override fun toString(): String = name ?: mainHandler.toString()
}
