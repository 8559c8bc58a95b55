/*
 * Wraps one JSON object of string parameters. Constructors seed it with the text or adopt a given
 * object, getters read keys with defaults, and setDataParameter writes into it. Equality and hash
 * code both come from the JSON text, so area plays no part in them.
 */
package params;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parameters of one article search: the typed text plus the advanced search fields (author,
 * languages, countries, date, start, stop, hideSimilar). toString gives the JSON object the
 * search dialog script takes.
 */
public final class AnalyticsEvent {
    private final JSONObject data;

    public AnalyticsEvent(String text) {
        this.data = new JSONObject();
        setDataParameter("text", text);
    }

    /** The search of one area of the search screen, e.g. "Articles". */
    public String area;

    public AnalyticsEvent(String text, String area) {
        this(text);
        this.area = area;
    }

    public AnalyticsEvent(JSONObject data) {
        // A null object becomes an empty one, so the getters never meet null; a non-null object is
        // used as given, and later setters write into that same object.
        this.data = data != null ? data : new JSONObject();
    }

    public final String getText() {
        return data.optString("text", "");
    }

    /**
     * The query sent to the server: an explicit query when the dialog set one, else the text.
     */
    public final String getQuery() {
        // With no query key, a text of "news" makes this return "news"; with neither key, both
        // getters give an empty string.
        return data.optString("query", getText());
    }

    public final String getDataParameter(String key) {
        return getDataParameter(key, "");
    }

    public final String getDataParameter(String key, String defaultValue) {
        return data.optString(key, defaultValue);
    }

    public final void setDataParameter(String key, String value) {
        try {
            data.put(key, value);
        } catch (JSONException e) {
            // A failed put is only logged, and the event keeps its other parameters.
            timber.log.Timber.e(e);
        }
    }

    @Override
    public final String toString() {
        return data.toString();
    }

    @Override
    public final boolean equals(Object o) {
        return this == o || (o instanceof AnalyticsEvent && toString().equals(o.toString()));
    }

    @Override
    public final int hashCode() {
        return toString().hashCode();
    }
}
