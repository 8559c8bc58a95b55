/*
 * Assembles request URLs by appending query parameters to a base URL. Callers describe the query
 * with a Parameters value, built directly, with a bit mask that blanks chosen fields, or through a
 * UrlSource that supplies both URL and parameters. buildUrl appends each non-null field in a fixed
 * order: cid, v, ver, date, page, width, height, ticket. It skips an expunge version of "0" and an
 * empty date string. splitUrl runs buildUrl and separates the result at '?' into base and query.
 */
package app.core;

import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.Pair;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class UrlBuilder {

    /**
     * Shared by every buildUrl call on this instance. It formats Date values as year, month and
     * day digits with no separators, independent of the device locale.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);

    /**
     * Supplies a base URL and its Parameters to buildUrlFromSource.
     */
    public interface UrlSource {
        Parameters getParameters();
        String getUrl();
    }

    /**
     * Immutable set of optional query values; any null field is left out of the built URL.
     */
    public static class Parameters {

        public final String cid;
        public final Integer page;
        public final Date date;
        /**
         * Sent only when date is null and this string is not empty.
         */
        public final String dateAsString;
        public final Integer version;
        public final String expungeVersion;
        public final Integer height;
        public final Integer width;
        /**
         * Only the nine-argument constructor with a ticket can set this; the mask and no-argument
         * constructors leave it null.
         */
        public final String ticket;

        /**
         * Each set bit of mask leaves the matching value out (bit 0 = cid ... bit 7 = height); ticket stays null.
         */
        public Parameters(String cid, Integer page, Date date, String dateAsString, Integer version,
                          String expungeVersion, Integer width, Integer height, int mask) {
            // For example, mask 0x06 sets bits 1 and 2, so page and date become null and the other
            // six values are kept. Mask 0 keeps all values, and 0xFF gives the same result as the
            // no-argument constructor.
            this((mask & 1) != 0 ? null : cid, (mask & 2) != 0 ? null : page, (mask & 4) != 0 ? null : date,
                    (mask & 8) != 0 ? null : dateAsString, (mask & 0x10) != 0 ? null : version,
                    (mask & 0x20) != 0 ? null : expungeVersion, (mask & 0x40) != 0 ? null : width,
                    (mask & 0x80) != 0 ? null : height, null);
        }

        /**
         * @param date if not null, has priority over dateAsString
         */
        public Parameters(String cid, Integer page, Date date, String dateAsString, Integer version,
                          String expungeVersion, Integer width, Integer height, String ticket) {

            this.cid = cid;
            this.page = page;
            this.date = date;
            this.dateAsString = dateAsString;
            this.version = version;
            this.expungeVersion = expungeVersion;
            this.width = width;
            this.height = height;
            this.ticket = ticket;
        }

        /**
         * All nine values are null, so buildUrl adds no query parameters.
         */
        public Parameters() {
            this(null, null, null, null, null, null, null, null, null);
        }

        /**
         * Compares all nine fields, ticket included, with null equal to null.
         */
        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof Parameters)) return false;

            Parameters otherParam = (Parameters) other;

            if (!Intrinsics.areEqual(cid, otherParam.cid)) return false;
            if (!Intrinsics.areEqual(page, otherParam.page)) return false;
            if (!Intrinsics.areEqual(date, otherParam.date)) return false;
            if (!Intrinsics.areEqual(dateAsString, otherParam.dateAsString)) return false;
            if (!Intrinsics.areEqual(version, otherParam.version)) return false;
            if (!Intrinsics.areEqual(expungeVersion, otherParam.expungeVersion)) return false;
            if (!Intrinsics.areEqual(width, otherParam.width)) return false;
            if (!Intrinsics.areEqual(height, otherParam.height)) return false;
            if (!Intrinsics.areEqual(ticket, otherParam.ticket)) return false;

            return true;
        }

        @Override
        public int hashCode() {
            // Null fields hash as 0, so a Parameters with every field null hashes to 0.
            int result = cid == null ? 0 : cid.hashCode();
            result = 31 * result + (page == null ? 0 : page.hashCode());
            result = 31 * result + (date == null ? 0 : date.hashCode());
            result = 31 * result + (dateAsString == null ? 0 : dateAsString.hashCode());
            result = 31 * result + (version == null ? 0 : version.hashCode());
            result = 31 * result + (expungeVersion == null ? 0 : expungeVersion.hashCode());
            result = 31 * result + (width == null ? 0 : width.hashCode());
            result = 31 * result + (height == null ? 0 : height.hashCode());
            result = 31 * result + (ticket == null ? 0 : ticket.hashCode());

            return result;
        }

        @Override
        public String toString() {
            return "Parameters(" +
                    "cid=" + cid + ", " +
                    "page=" + page + ", " +
                    "date=" + date + ", " +
                    "dateAsString=" + dateAsString + ", " +
                    "version=" + version + ", " +
                    "expungeVersion=" + expungeVersion + ", " +
                    "width=" + width + ", " +
                    "height=" + height + ", " +
                    "ticket=" + ticket +
                    ")";
        }
    }

    /** The name the URL sources use for the same parameters. */
    public static final class UrlParameters extends Parameters {
        public UrlParameters(String cid, Integer page, Date date, String dateAsString, Integer version,
                             String expungeVersion, Integer width, Integer height, int mask) {
            super(cid, page, date, dateAsString, version, expungeVersion, width, height, mask);
        }

        public UrlParameters(String cid, Integer page, Date date, String dateAsString, Integer version,
                             String expungeVersion, Integer width, Integer height, String ticket) {
            super(cid, page, date, dateAsString, version, expungeVersion, width, height, ticket);
        }
    }

    /**
     * Builds url from base and parameters.
     * If both date and dateAsString are present, date is used instead of dateAsString.
     * @param baseUrl base url
     * @param parameters used for query construction
     * @return if baseUrl is null or empty, returns empty string
     */
    public final String buildUrl(String baseUrl, Parameters parameters) {
        // parameters is checked before baseUrl, so a null parameters throws even when baseUrl is
        // empty.
        Intrinsics.checkNotNullParameter(parameters, "parameters");
        if (baseUrl == null || baseUrl.length() == 0)
            return "";

        // Uri.Builder appends after any query the base already has and percent-encodes each value.
        Uri.Builder builder = Uri.parse(baseUrl).buildUpon();

        String cid = parameters.cid;
        if (cid != null)
            builder.appendQueryParameter("cid", cid);

        // Numeric fields are written through intValue, so version 3 becomes v=3.
        Object tmp = parameters.version;
        if (tmp != null)
            builder.appendQueryParameter("v", String.valueOf(((Number) tmp).intValue()));

        // an expunge version of "0" is not sent
        String expungeVer = parameters.expungeVersion;
        if (expungeVer != null && !Intrinsics.areEqual(expungeVer, "0"))
            builder.appendQueryParameter("ver", expungeVer);

        Date date = parameters.date;
        // When both date forms are present, only date is sent.
        if (date != null) {
            builder.appendQueryParameter("date", dateFormat.format(date));
        } else {
            CharSequence tmpStr = parameters.dateAsString;
            if (!(tmpStr == null || tmpStr.length() == 0))
                builder.appendQueryParameter("date", parameters.dateAsString);
        }

        tmp = parameters.page;
        if (tmp != null) {
            builder.appendQueryParameter("page", String.valueOf(((Number) tmp).intValue()));
        }

        tmp = parameters.width;
        if (tmp != null)
            builder.appendQueryParameter("width", String.valueOf(((Number) tmp).intValue()));

        tmp = parameters.height;
        if (tmp != null)
            builder.appendQueryParameter("height", String.valueOf(((Number) tmp).intValue()));

        String ticket = parameters.ticket;
        if (ticket != null)
            builder.appendQueryParameter("ticket", ticket);

        // For example, cid "c1", version 3, expungeVersion "0" and page 2 on base "base" yield
        // base?cid=c1&v=3&page=2.
        String url = builder.build().toString();
        // Throws if the built string is null.
        Intrinsics.checkNotNullExpressionValue(url, "parse(baseUrl)\n         \u2026)\n            .toString()");

        return url;
    }

    public final String buildUrlFromSource(UrlSource source) {
        String baseUrl = source.getUrl();
        // Checked here as well, so getParameters is not called at all when the source has no URL.
        if (baseUrl == null || baseUrl.length() == 0)
            return "";

        // A source returning null parameters makes buildUrl throw.
        return buildUrl(baseUrl, source.getParameters());
    }

    /**
     * @return a Pair with base url as first item and query as second (starting with '?'),
     * or null if baseUrl is null or empty
     */
    public final Pair<String, String> splitUrl(String baseUrl, Parameters parameters) {
        // A null or empty baseUrl gives null here, whereas buildUrl gives an empty string.
        if (baseUrl == null || baseUrl.length() == 0)
            return null;

        String url = buildUrl(baseUrl, parameters);
        // Splits at every '?', with no limit on the number of pieces.
        List<String> response = StringsKt.split(url, new char[] { '?' }, false, 0);

        // The query part keeps its leading '?'. For example, base?cid=c1 becomes (base, ?cid=c1),
        // and a URL with no query gives (url, "").
        return response.size() > 1
            ? new Pair<>(response.get(0), "?" + response.get(1))
            : new Pair<>(response.get(0), "");
    }
}
