/*
 * Each instance gets a random UUID string as its id at construction. The target may be null.
 */
package app.relay

import java.util.UUID

/**
 * Wraps a local object or function so the page can reach it by id.
 */
class ProxyObject<T>(val target: T?) {
    val id: String = UUID.randomUUID().toString()
}
