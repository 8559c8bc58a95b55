/*
 * Session holding one shared Holder whose value starts as a fresh Results; each inner
 * SessionFilter keeps a reference back to the session that created it.
 */
package app.search;

import java.util.List;

import search.Holder;

/**
 * One search: its filters put their results in the session's shared holder.
 */
public final class SearchSession {
    public final Holder<Results> holder = new Holder<>();

    public SearchSession() {
        holder.value = new Results();
    }

    public static final class Results {
        public List results;
    }

    public final class SessionFilter {
        public final SearchSession outer = SearchSession.this;
    }
}
