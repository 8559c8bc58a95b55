// Stand-in for com.twitter.sdk.android.core.Twitter (Twitter kit core, not served): only its
// logger, which writes errors to the Android log.
package com.twitter.sdk.android.core;

public final class Twitter {
    private static final Logger LOGGER = (tag, text, throwable) -> android.util.Log.e(tag, text, throwable);

    private Twitter() {
    }

    public static Logger getLogger() {
        return LOGGER;
    }
}
