package app.relay

import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference

/**
 * A weak reference that keeps the id of its referent, so the id can still be cleaned up once the
 * referent is gone.
 */
class KeyedReference<T>(referent: T, queue: ReferenceQueue<in T>, val key: String) :
    WeakReference<T>(referent, queue)
