/*
 * Loads the bundled navigation bar JSON once and exposes its bar and folded item lists through
 * static accessors. Every accessor goes through isConfigExists, which checks the settings flag
 * before touching the file. Loading runs inside the synchronized getter of current. Read or parse
 * errors are logged and yield null, so the configuration does not apply.
 */
package com.evsanor.pressreader.android.publications.model

import app.di3.AppComponent
import org.json.JSONArray
import org.json.JSONObject
import timber.log.Timber

/**
 * The remote navigation bar configuration: the items of the bottom bar and the items folded into
 * the More screen. It applies only when the app settings say a configuration exists and the
 * bundled configuration file can be read.
 */
class NavBarConfiguration(val barItems: List<MenuItem>, val moreItems: List<MenuItem>) {

    companion object {
        private const val CONFIG_FILE = "nav_bar_config.json"

        /**
         * Holds the cached result of load(). It stays null after a failed load, so every later
         * access of current tries to read the asset again.
         */
        private var loaded: NavBarConfiguration? = null

        private val current: NavBarConfiguration?
            @Synchronized get() {
                if (loaded == null) {
                    loaded = load()
                }
                return loaded
            }

        /**
         * && short-circuits: while the settings flag is off, current is never evaluated and the
         * file is never read.
         */
        @JvmStatic
        fun isConfigExists(): Boolean =
            AppComponent.getInstance().config.settings.isNavBarConfigExists && current != null

        /**
         * null when the configuration does not apply. That differs from the empty list a readable
         * file without "navBar" produces.
         */
        @JvmStatic
        fun getNavBarItems(): List<MenuItem>? = if (isConfigExists()) current?.barItems else null

        @JvmStatic
        fun getFoldedItems(): List<MenuItem>? = if (isConfigExists()) current?.moreItems else null

        /**
         * Any exception, from a missing asset to malformed JSON, is caught and becomes null.
         */
        private fun load(): NavBarConfiguration? = try {
            val context = AppComponent.getInstance().appContext
            val json = context.assets.open(CONFIG_FILE).bufferedReader().use { it.readText() }
            val root = JSONObject(json)
            NavBarConfiguration(parseItems(root.optJSONArray("navBar")), parseItems(root.optJSONArray("folded")))
        } catch (e: Exception) {
            Timber.w(e, "No navigation bar configuration")
            null
        }

        private fun parseItems(array: JSONArray?): List<MenuItem> {
            val items = ArrayList<MenuItem>()
            // A missing array key gives an empty list rather than a failure.
            if (array == null) {
                return items
            }
            for (i in 0 until array.length()) {
                // Entries that are not JSON objects are skipped, and the rest keep their order.
                val json = array.optJSONObject(i) ?: continue
                // An unknown type is kept as null; callers skip such items.
                val type = MenuItemType.values().firstOrNull { it.name.equals(json.optString("type"), true) }
                // For example, a type of "webView" resolves to WEBVIEW. A missing type reads as an
                // empty string, matches nothing and stays null.
                val item = MenuItem(type, json.optStringOrNull("title"), json.optStringOrNull("icon"), json.optStringOrNull("url"))
                // target is set only when a "target" object holds a non-null "route".
                json.optJSONObject("target")?.optStringOrNull("route")?.let { item.target = MenuItem.Target(it) }
                items.add(item)
            }
            return items
        }

        /**
         * Treats an absent key and a JSON null alike and returns null, whereas optString gives an
         * empty string for a missing key.
         */
        private fun JSONObject.optStringOrNull(name: String): String? =
            if (has(name) && !isNull(name)) getString(name) else null
    }
}
