/*
 * Records renderer timing in a shared AdTimingInfo while the AD_TIMING_ENABLED flag reads true. A
 * RENDERER start stores the current elapsedRealtime, and a RENDERER end or error stores the time
 * passed since that start. Other task types are ignored, and so are ends or errors with no
 * recorded start. Each write holds the AdTimingInfo monitor and then that field's own lock.
 */
package app.ads;

import android.os.SystemClock;

import app.internal.ServiceRegistry;

import java.util.Objects;

public final class RendererTimingListener implements TaskEventListener {
    public final AdTimingInfo timing;

    public RendererTimingListener(AdTimingInfo timing) {
        this.timing = timing;
    }

    @Override
    public final void onRendererStart(TaskType taskType, String str) {
        ConfigFlag flag = ConfigFlags.AD_TIMING_ENABLED;
        if (AdConfig.instance.flagReader.read(flag).booleanValue() && TaskType.RENDERER == taskType) {
            AdTimingInfo info = this.timing;
            // requireNonNull only checks that the registry has a clock; the time itself comes
            // directly from SystemClock.
            Objects.requireNonNull(ServiceRegistry.instance.clock);
            // elapsedRealtime counts from boot, including sleep, so changes to the wall clock
            // never skew the durations.
            long elapsedRealtime = SystemClock.elapsedRealtime();
            synchronized (info) {
                synchronized (info.rendererStartLock) {
                    info.rendererStartTime = elapsedRealtime;
                }
            }
        }
    }

    @Override
    public final void onRendererEnd(TaskType taskType, String str) {
        ConfigFlag flag = ConfigFlags.AD_TIMING_ENABLED;
        // A start time of 0 means no start was recorded, so no duration is written. For example, a
        // start at 5000 ms and an end at 5300 ms stores 300.
        if (AdConfig.instance.flagReader.read(flag).booleanValue() && TaskType.RENDERER == taskType && this.timing.getRendererStartTime() != 0) {
            AdTimingInfo info = this.timing;
            Objects.requireNonNull(ServiceRegistry.instance.clock);
            long elapsedRealtime = SystemClock.elapsedRealtime() - this.timing.getRendererStartTime();
            synchronized (info) {
                synchronized (info.rendererDurationLock) {
                    info.rendererDuration = elapsedRealtime;
                }
            }
        }
    }

    @Override
    public final void onRendererError(TaskType taskType, String str, Throwable th) {
        ConfigFlag flag = ConfigFlags.AD_TIMING_ENABLED;
        // An error closes the render the same way onRendererEnd does and overwrites the same
        // rendererDuration field.
        if (AdConfig.instance.flagReader.read(flag).booleanValue() && TaskType.RENDERER == taskType && this.timing.getRendererStartTime() != 0) {
            AdTimingInfo info = this.timing;
            Objects.requireNonNull(ServiceRegistry.instance.clock);
            long elapsedRealtime = SystemClock.elapsedRealtime() - this.timing.getRendererStartTime();
            synchronized (info) {
                synchronized (info.rendererDurationLock) {
                    info.rendererDuration = elapsedRealtime;
                }
            }
        }
    }

    @Override
    public final void onRendererLog(String str) {
    }
}
