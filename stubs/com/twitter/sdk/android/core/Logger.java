// Stand-in for com.twitter.sdk.android.core.Logger (Twitter kit core, not served): the kit's log
// sink, as Twitter.getLogger() returns it.
package com.twitter.sdk.android.core;

public interface Logger {
    void e(String tag, String text, Throwable throwable);
}
