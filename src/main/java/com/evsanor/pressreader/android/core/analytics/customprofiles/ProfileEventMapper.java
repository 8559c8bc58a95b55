/*
 * Maps every incoming event to a fresh books-availability check from the hub's repository,
 * returned as a SingleSource. apply reads neither the event nor kind, and target must be a
 * PublicationsHubViewModel.
 */
package com.evsanor.pressreader.android.core.analytics.customprofiles;

import app.publications.hub.PublicationsHubViewModel;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

/** An interest was picked: the hub checks again whether books are available to its profile. */
public final class ProfileEventMapper implements Function<Object, SingleSource<Boolean>> {
    public final Object target;
    public final int kind;

    public ProfileEventMapper(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public SingleSource<Boolean> apply(Object event) {
        return ((PublicationsHubViewModel) target).booksRepository.checkBooksAvailable();
    }
}
