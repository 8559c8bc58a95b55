/*
 * Handles incoming intents on the IntentService worker thread. It inspects their extras for a
 * refresh flag and starts an asynchronous library refresh when the flag equals "1". If the extras
 * hold an "aps" bundle, that nested bundle is inspected instead.
 */
package com.evsanor.pressreader.android.core.ixnotor.manager

import android.app.IntentService
import android.content.Intent
import app.di3.AppComponent
import logging.Logger

class DQSyncIntentService : IntentService(DQSyncIntentService::class.java.simpleName) {
    init {
        Logger.tag(DQSyncIntentService::class.java.simpleName)
        Logger.debug("created")
    }

    override fun onHandleIntent(intent: Intent?) {
        Logger.tag(DQSyncIntentService::class.java.simpleName)
        Logger.debug("onHandleIntent bundle: $intent")
        val extras = intent?.extras
        var bundle = extras

        if (bundle?.containsKey("aps") == true) {
            // If "aps" maps to something other than a bundle, getBundle yields null and nothing
            // further happens.
            bundle = bundle.getBundle("aps")
        }

        try {
            if (bundle != null && !bundle.isEmpty) {
                var value: Any? = null
                // content-available takes precedence; do-get-messages-only is checked only when
                // content-available is absent.
                if (bundle.containsKey("content-available")) {
                    value = bundle.get("content-available")
                } else if (bundle.containsKey("do-get-messages-only")) {
                    value = bundle.get("do-get-messages-only")
                }
                // Comparing through toString accepts both the string "1" and the integer 1.
                if (value != null && "1" == value.toString()) {
                    AppComponent.getInstance().library.refreshAsync(true)
                }
            }
        } catch (e: Exception) {
            // Any failure is logged and swallowed, so the intent is simply dropped.
            Logger.tag(DQSyncIntentService::class.java.simpleName)
            Logger.error(e)
        }
    }
}
