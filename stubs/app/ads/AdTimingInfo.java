// Stand-in for a Google Mobile Ads internal (play-services-ads, not served; the shipped zz name is not
// recoverable), under the name the callers use: the timings of one ad load (renderer start
// and duration, response code and latency), each field under its own lock.
package app.ads;

public final class AdTimingInfo {
    public final Object rendererStartLock = new Object();
    public final Object rendererDurationLock = new Object();
    public final Object responseCodeLock = new Object();
    public final Object responseLatencyLock = new Object();
    public long rendererStartTime;
    public long rendererDuration;
    public int responseCode;
    public long responseLatency;

    public long getRendererStartTime() {
        synchronized (rendererStartLock) {
            return rendererStartTime;
        }
    }
}
