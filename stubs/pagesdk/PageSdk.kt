// Stand-in for the vendor page SDK's entry point (pagesdk.PageSdk, not served): its configuration
// (licence key, page technology, cache info) and the store of its page cache. The stand-in SDK keeps
// no cache on disk: the store holds the cache version in memory, so a process starts with none.
package pagesdk

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object PageSdk {
    @JvmField
    val config = Config()

    /** The SDK counts as initialized once its configuration has cache info. */
    @JvmStatic
    fun isInitialized(): Boolean = config.cacheInfo != null

    class CacheInfo(@JvmField val version: Int)

    class Config {
        @JvmField
        var licenseKey: String? = null

        @JvmField
        var technology: Int = 0

        @JvmField
        var cacheInfo: CacheInfo? = null

        @JvmField
        val store = Store()

        /** The cache info of this SDK version. */
        fun createCacheInfo(): CacheInfo = CacheInfo(CACHE_VERSION)
    }

    class Store {
        @JvmField
        val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

        @Volatile
        private var version: Int? = null

        suspend fun readVersion(): Int? = version

        /** Clears the cache written by that version and records the current one. */
        suspend fun clear(oldVersion: Int) {
            if (version == oldVersion) {
                version = CACHE_VERSION
            }
        }
    }

    private const val CACHE_VERSION = 1
}
