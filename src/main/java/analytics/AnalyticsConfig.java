/*
 * Holds the tracking settings fetched from the server, plus the time the instance was created, and
 * gives them value semantics. equals and hashCode cover all five fields, loadedAt included, so two
 * configs with identical settings but created at different milliseconds are unequal and hash
 * differently. The analytics listeners write the four settings after construction while a response
 * is parsed, and the repository compares loadedAt against its cache lifetime.
 */
package analytics;

import kotlin.jvm.internal.Intrinsics;

public final class
AnalyticsConfig
{
    /**
     * Set to an empty string by the constructor; hashCode calls trackingUrl.hashCode() directly,
     * so the field must hold a non-null value whenever the config is hashed.
     */
    public String trackingUrl;

    public boolean downloadTrackEnable;

    public boolean readTrackEnable;

    /**
     * Milliseconds when filled by ReadThresholdListener, which converts a minute count from the
     * server; the repository copies it into the app's tracking settings.
     */
    public int readTrackThreshold;

    /**
     * Wall-clock milliseconds at construction; fetchConfig treats the config as fresh while this
     * is newer than the current time minus the cache lifetime.
     */
    public long loadedAt;

    public AnalyticsConfig()
    {
        final long l
            = System.currentTimeMillis();

        this.trackingUrl = "";

        this.downloadTrackEnable
            = false;

        this.readTrackEnable
            = false;

        this.readTrackThreshold
            = 0;

        this.loadedAt
            = l;
    }

    @Override
    public final int
    hashCode()
    {
        // Uses a 31-multiplier fold: each field is added to the running value, which is then
        // multiplied by 31, except the last field, which is only added. For a fresh instance,
        // "".hashCode() is 0 and both flags and the threshold are 0, so r stays 0 through every
        // step and the result equals Long.hashCode(loadedAt).
        int r = 0;

        {
            int h;
            {
                final String trackingUrl = this.trackingUrl;

                final int _hashCode = trackingUrl.hashCode();
                final int __hashCode = _hashCode;

                h = __hashCode;
            }


            {
                r = h * 31;
            }
        }


        {
            final boolean downloadTrackEnable = this.downloadTrackEnable;
            final boolean z = downloadTrackEnable;

            int i;

            {
                // Booleans contribute 1 for true and 0 for false; e.g. trackingUrl "" with
                // downloadTrackEnable true gives (0 + 1) * 31 = 31 after this block.
                if (!z) {
                    i = 0;
                } else {
                    i = 1;
                }
            }

            final int j = i;

            final int k;
            {
                final int l
                        = r + j;

                final int m
                        = l * 31;

                k = m;
            }


            r = k;
        }


        {
            final boolean readTrackEnable = this.readTrackEnable;
            final boolean z = readTrackEnable;

            int i;

            if (!z) {
                i = 0;
            } else {
                i = 1;
            }

            final int j = i;

            final int k;
            {
                final int l
                        = r + j;

                final int m
                        = l * 31;

                k = m;
            }


            r = k;
        }


        {
            final int readTrackThreshold = this.readTrackThreshold;

            final int _r = r;

            r = (_r + readTrackThreshold) * 31;
        }


        {
            final long loadedAt = this.loadedAt;

            // Long.hashCode XORs the upper and lower 32-bit halves, so times differing only in
            // their upper bits still change the hash.
            final int i
                = Long.hashCode(loadedAt);

            final int _r = r;

            final int __r
                    = _r + i;

            r = __r;
        }


        return r;
    }

    @Override
    public final String
    toString()
    {
        StringBuilder compassMedia
            = new StringBuilder("KymAnalyticsConfig(trackingUrl=");

        {
            final String media = this.trackingUrl;

            compassMedia = compassMedia.append(media);
        }


        compassMedia = compassMedia.append(", downloadTrackEnable=");
        compassMedia = compassMedia.append(this.downloadTrackEnable);

        compassMedia = compassMedia.append(", readTrackEnable=");
        compassMedia = compassMedia.append(this.readTrackEnable);

        compassMedia = compassMedia.append(", readTrackThreshold=");
        compassMedia = compassMedia.append(this.readTrackThreshold);

        compassMedia = compassMedia.append(", loadedAt=");
        compassMedia = compassMedia.append(this.loadedAt);

        compassMedia = compassMedia.append(')');

        final String s
            = compassMedia.toString();

        return s;
    }

    @Override
    public final boolean
    equals(Object obj)
    {
        // Identity check: the same instance is equal without comparing any fields.
        if(!(this != obj)) {
            return true;
        }


        if(!(obj instanceof AnalyticsConfig)) {
            return false;
        }


        // Intrinsics.areEqual is null-tolerant equality, so two null URLs compare equal here.
        if(!Intrinsics.areEqual(this.trackingUrl, ((AnalyticsConfig) obj).trackingUrl)) {

            return false;
        }


        if(this.downloadTrackEnable != ((AnalyticsConfig) obj).downloadTrackEnable) {

            return false;
        }


        if(this.readTrackEnable != ((AnalyticsConfig) obj).readTrackEnable) {

            return false;
        }


        if(this.readTrackThreshold != ((AnalyticsConfig) obj).readTrackThreshold) {

            return false;
        }


        // loadedAt takes part in equality, so a refetched config with unchanged settings is not
        // equal to the old one.
        return this.loadedAt == ((AnalyticsConfig) obj).loadedAt;
    }
}
