/*
 * A two-argument RxJava callback for a masthead URL lookup: it gets either the URL or the error.
 * It hands the outcome, with the publication title, to TextViewUtils.loadIcon on the fragment's
 * masthead view.
 */
package app.collections2;

import android.widget.TextView;

import app.catalog3.Publication;
import app.hub3.PublicationDetailsFragment;
import app.publications2.TextViewUtils;

/**
 * Shows the fetched masthead image of a publication in the details fragment's masthead; when the
 * image URL cannot be had, the publication title is shown instead.
 */
public final class MastheadImageCallback implements io.reactivex.functions.BiConsumer<String, Throwable> {
    public final PublicationDetailsFragment fragment;
    public final Publication newspaper;

    public MastheadImageCallback(PublicationDetailsFragment fragment, Publication newspaper) {
        this.fragment = fragment;
        this.newspaper = newspaper;
    }

    @Override
    public final void accept(String url, Throwable error) {
        TextView masthead = this.fragment.masthead;
        // With no masthead view, both outcomes are dropped.
        if (masthead == null) {
            return;
        }
        // On failure url is null, so an empty string goes in its place along with the title.
        TextViewUtils.loadIcon(masthead, url != null ? url : "", this.newspaper.title);
    }
}
