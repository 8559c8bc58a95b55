package app.eventloop

import kotlinx.coroutines.CoroutineDispatcher

/**
 * The dispatcher an event loop runs its tasks on.
 */
internal typealias EventLoopBase = CoroutineDispatcher

/**
 * A unit of work queued on an event loop; [T] is the type of the result it delivers.
 */
internal abstract class Task<in T> : Runnable
