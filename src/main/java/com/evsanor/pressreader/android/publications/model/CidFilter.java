/*
 * Parses a hub section's filter string into one of three kinds: the shared All and Main
 * singletons, or a Cid wrapping the raw string. Callers use asCid to reach the cid text.
 */
package com.evsanor.pressreader.android.publications.model;

/** Which publications a hub section takes: all, main editions only, or the given cids. */
public abstract class CidFilter {
    private static final String ALL = "all";
    private static final String MAIN = "main";

    /**
     * Private, so only the nested classes can extend it.
     */
    private CidFilter() {
    }

    /** "all", "main", or a comma-separated list of cids; null for none. */
    public static CidFilter fromValue(String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        // Matched ignoring case: "ALL" and "Main" work, but " all" with a space falls through to
        // Cid.
        if (ALL.equalsIgnoreCase(value)) {
            return All.INSTANCE;
        }
        if (MAIN.equalsIgnoreCase(value)) {
            return Main.INSTANCE;
        }
        // The string is kept exactly as given; nothing splits or trims it.
        return new Cid(value);
    }

    /** This filter as a cid list, or null for All and Main. */
    public final Cid asCid() {
        return this instanceof Cid ? (Cid) this : null;
    }

    public static final class All extends CidFilter {
        public static final All INSTANCE = new All();

        private All() {
        }
    }

    public static final class Main extends CidFilter {
        public static final Main INSTANCE = new Main();

        private Main() {
        }
    }

    public static final class Cid extends CidFilter {
        private final String cid;

        public Cid(String cid) {
            this.cid = cid;
        }

        /** One cid or several, comma-separated. */
        public final String getCid() {
            return cid;
        }

        @Override
        public boolean equals(Object o) {
            // Exact string match: "1,2" and "2,1" are different filters.
            return this == o || (o instanceof Cid && cid.equals(((Cid) o).cid));
        }

        @Override
        public int hashCode() {
            return cid.hashCode();
        }
    }
}
