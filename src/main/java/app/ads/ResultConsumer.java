/*
 * One callback object that serves several listener interfaces, with kind and target deciding what
 * it does. accept() hands target to the remote listener it is given: an EventPayload's data for
 * kind 0, or a zzbdn event for any other kind. onSuccess and onFailure treat target as an
 * AdResponseMonitor and, while AD_TIMING_ENABLED is on, copy a response code, and on success a
 * latency too, into its AdTimingInfo.
 */
package app.ads;

import app.callbacks.ValueCallback;
import app.callbacks.ValueListener;

import com.google.android.gms.internal.ads.zzbdn;

import java.util.regex.Matcher;

public final class ResultConsumer implements ValueConsumer, ValueCallback, ValueListener, FutureListener, FailureListener {
    public final int kind;
    public final Object target;

    /**
     * A kind of 0 selects EventPayload delivery in accept(), and any other value selects the zzbdn
     * report path.
     */
    public ResultConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public ResultConsumer(CallbackTarget target) {
        this.kind = 4;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        try {
            switch (kind) {
                case 0: {
                    EventPayload payload = (EventPayload) target;
                    ((RemoteEventListener) obj).deliver(payload.data);
                    return;
                }
                default: {
                    zzbdn event = (zzbdn) target;
                    ((RemoteAdListener) obj).report(event);
                    return;
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public final void onFailure(Throwable th) {
        ConfigFlag flag = ConfigFlags.AD_TIMING_ENABLED;
        if (AdConfig.instance.flagReader.read(flag).booleanValue()) {
            // A throwable with a null message is skipped, since matcher would throw NullPointerException.
            String message = th.getMessage();
            if (message == null) {
                return;
            }
            // Only a message that matches ERROR_CODE_PATTERN in full sets a code, taken from group
            // 1. Integer.parseInt throws NumberFormatException if that group holds a number
            // outside int range.
            Matcher matcher = AdResponseMonitor.ERROR_CODE_PATTERN.matcher(message);
            if (matcher.matches()) {
                int parseInt = Integer.parseInt(matcher.group(1));
                AdTimingInfo timing = ((AdResponseMonitor) target).timing;
                synchronized (timing.responseCodeLock) {
                    timing.responseCode = parseInt;
                }
            }
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        // The success value has to be a ResponseBundle; any other type throws ClassCastException
        // here.
        ResponseBundle response = (ResponseBundle) obj;
        ConfigFlag flag = ConfigFlags.AD_TIMING_ENABLED;
        if (AdConfig.instance.flagReader.read(flag).booleanValue()) {
            AdTimingInfo timing = ((AdResponseMonitor) target).timing;
            int code = response.result.details.code;
            synchronized (timing.responseCodeLock) {
                timing.responseCode = code;
            }
            // Code and latency are written under separate locks, so a reader may see the new code
            // before the new latency.
            AdTimingInfo timing2 = ((AdResponseMonitor) target).timing;
            long latency = response.result.details.latency;
            synchronized (timing2.responseLatencyLock) {
                timing2.responseLatency = latency;
            }
        }
    }

    // Rethrows checked exceptions from the remote calls without wrapping them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
