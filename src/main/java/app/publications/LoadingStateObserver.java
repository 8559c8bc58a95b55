/*
 * Shows HomeMultipleRssFragment's choose-publications prompt only when the observed Result carries
 * Boolean.TRUE; a null Result, null data or any other value hides it.
 */
package app.publications;

import androidx.lifecycle.Observer;

import app.core.Result;

import kotlin.jvm.internal.Intrinsics;

public final class LoadingStateObserver implements Observer {
    public final HomeMultipleRssFragment owner;

    public LoadingStateObserver(HomeMultipleRssFragment homeMultipleRssFragment) {
        this.owner = homeMultipleRssFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        HomeMultipleRssFragment homeMultipleRssFragment = this.owner;
        // A value that is not a Result fails this cast.
        Result result = (Result) obj;
        HomeMultipleRssFragment.Companion companion = HomeMultipleRssFragment.Companion;
        homeMultipleRssFragment.showChoosePublications(result != null ? Intrinsics.areEqual(result.getData(), Boolean.TRUE) : false);
    }
}
