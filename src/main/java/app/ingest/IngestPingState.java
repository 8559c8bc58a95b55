/*
 * Holds an immutable snapshot of a page's ping state: URL, ping count, optional scroll percent,
 * page start time and time spent in the background. The constructor also derives activeDuration
 * from the current clock. equals, hashCode and toString use only the five stored inputs, so two
 * states that differ only in activeDuration compare equal. copy rebuilds a state from a bitmask of
 * fields to keep, which recomputes activeDuration at the time of the copy.
 */
package app.ingest;

import hashing.HashCodes;
import app.util.Clock;

import kotlin.jvm.internal.Intrinsics;

public final class IngestPingState {
    public final long activeDuration;
    public final long pageStartTimeStamp;
    public final int pingCounter;
    public final Integer scrollPercent;

    public final long timeOnBackground;
    public final String url;

    public IngestPingState(String str, int i, Integer num, long pageStartTimeStamp, long j) {
        this.url = str;
        this.pingCounter = i;
        this.scrollPercent = num;
        this.pageStartTimeStamp = pageStartTimeStamp;
        this.timeOnBackground = j;
        // Active time is the elapsed time since page start minus the time in background. For
        // example, start 1000, background 200 and now 5000 give 3800.
        this.activeDuration = Clock.now() - pageStartTimeStamp - j;
    }

    /**
     * Mixes url, pingCounter, scrollPercent (0 when null), pageStartTimeStamp and
     * timeOnBackground; activeDuration is left out, matching equals.
     */
    public final int hashCode() {
        int combined = HashCodes.combine(this.pingCounter, this.url.hashCode() * 31, 31);
        Integer num = this.scrollPercent;
        return Long.hashCode(timeOnBackground)
                + ((Long.hashCode(pageStartTimeStamp) + ((combined + (num == null ? 0 : num.hashCode())) * 31)) * 31);
    }

    public final String toString() {
        return "IngestPingEmitterState(url=" + this.url + ", pingCounter=" + this.pingCounter + ", scrollPercent=" + this.scrollPercent + ", pageStartTimeStamp=" + this.pageStartTimeStamp + ", timeOnBackground=" + this.timeOnBackground + ')';
    }

    /**
     * A set bit keeps the existing field: 1 url, 2 pingCounter, 4 scrollPercent, 8
     * pageStartTimeStamp, 16 timeOnBackground. A clear bit takes i for the counter, j for the
     * background time, and null, null or 0 for the others. For example, mask 29 keeps everything
     * except pingCounter, which becomes i.
     */
    public static IngestPingState copy(IngestPingState state, int i, long j, int i2) {
        String str = (i2 & 1) != 0 ? state.url : null;
        int i3 = (i2 & 2) != 0 ? state.pingCounter : i;
        Integer num = (i2 & 4) != 0 ? state.scrollPercent : null;
        long j2 = (i2 & 8) != 0 ? state.pageStartTimeStamp : 0L;
        long j3 = (i2 & 16) != 0 ? state.timeOnBackground : j;
        // When bit 1 is clear, url is null here and this check throws.
        Intrinsics.checkNotNullParameter(str, "url");
        return new IngestPingState(str, i3, num, j2, j3);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IngestPingState)) {
            return false;
        }
        IngestPingState ingestPingState = (IngestPingState) obj;
        // scrollPercent is compared null-safely, so two null percents count as equal.
        if (!Intrinsics.areEqual(this.url, ingestPingState.url) || this.pingCounter != ingestPingState.pingCounter || !Intrinsics.areEqual(this.scrollPercent, ingestPingState.scrollPercent) || this.pageStartTimeStamp != ingestPingState.pageStartTimeStamp) {
            return false;
        }
        return this.timeOnBackground == ingestPingState.timeOnBackground;
    }
}
