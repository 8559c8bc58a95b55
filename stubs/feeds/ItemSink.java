// Stand-in for com.twitter.sdk.android.core.Callback (Twitter kit, not served), under the name the
// callers use: publish(result) = success(result). The stand-in kit loads no tweets, so nothing
// reaches a sink.
package feeds;

public interface ItemSink {
    /**
     * Lacks Callback's failure method.
     */
    void publish(Object result);
}
