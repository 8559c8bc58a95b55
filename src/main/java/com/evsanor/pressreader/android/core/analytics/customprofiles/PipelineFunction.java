/*
 * Maps stream values for several unrelated Rx chains with one class, where kind picks the branch
 * and target is captured at creation. apply switches on kind and casts target and value to what
 * that branch needs, so a wrong pairing fails with ClassCastException at run time. Two branches
 * reshape data and one wraps a captured license. Kind 0 goes through trackerFor, which
 * RxDispatcher also calls, so both classes load trackers the same way.
 */
package com.evsanor.pressreader.android.core.analytics.customprofiles;

import android.net.Uri;

import com.evsanor.pressreader.android.core.catalog.books.drm.model.License;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.catalog3.Publication;
import app.library2.OpenBookHelper;
import app.publications.hub.PublicationViewModel;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * Kind-switch function: the target and the value are cast by kind, so callers pair them.
 * Kind 0: a profile of an issue (target ProfileManager) becomes its event tracker.
 * Kind 2: a catalog navigation path (JSON) becomes the publications link of a Uri.Builder.
 * Kind 3: a loaded library item becomes an open request for the captured License.
 * Kind 4: the related editions of a PublicationViewModel's title, without the title itself.
 */
public final class PipelineFunction implements Function {
    public final Object target;
    public final int kind;

    public PipelineFunction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        switch (kind) {
            case 0:
                // Returns an Observable, so this kind fits a flatMap step. A failing profile load
                // yields no tracker rather than an error.
                return trackerFor((ProfileManager) target, (Profile) value);
            case 2: {
                Uri.Builder builder = (Uri.Builder) target;
                JsonElement path = (JsonElement) value;
                // The path's filters (language, region, type, category, country) become query
                // parameters of the publications link.
                if (path != null && path.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> entry : path.getAsJsonObject().entrySet()) {
                        // Only primitive values are kept: nested objects, arrays and JSON null are
                        // skipped, and keys are lower-cased. For example, {"Language":"en"} adds
                        // language=en.
                        if (entry.getValue().isJsonPrimitive()) {
                            builder.appendQueryParameter(entry.getKey().toLowerCase(), entry.getValue().getAsString());
                        }
                    }
                }
                // The builder is the captured target, so parameters accumulate on it across calls.
                // A null or non-object path returns the link with nothing added.
                return builder.build();
            }
            case 3:
                // The incoming value is not read; the result always carries the captured license
                // and a null message.
                return new OpenBookHelper.LicenseWithMessage((License) target, null);
            // Every kind other than 0, 2 and 3 lands here, kind 4 included.
            default: {
                PublicationViewModel viewModel = (PublicationViewModel) target;
                // currentCid is null while the view model holds no newspaper; then no publication
                // matches it, and the whole list comes back.
                String currentCid = viewModel.newspaper.getValue() != null ? viewModel.newspaper.getValue().cid : null;
                List<Publication> editions = new ArrayList<>();
                for (Publication publication : (List<Publication>) value) {
                    // Each publication's cid must be non-null. For example, a current cid b over
                    // cids a, b, c leaves a and c, in their original order.
                    if (!publication.cid.equals(currentCid)) {
                        editions.add(publication);
                    }
                }
                return editions;
            }
        }
    }

    /** The tracker of one profile, loaded at the profile's version or newer; none when it fails. */
    static Observable<EventTracker> trackerFor(ProfileManager manager, Profile profile) {
        // onErrorResumeNext swaps an error for an empty stream, so a flatMap over many profiles
        // goes on past one that fails to load. The manager's own profileStore is passed back in as
        // the third argument.
        return manager.loadProfile(profile.id, profile.version, manager.profileStore)
                .toObservable()
                .onErrorResumeNext(Observable.<EventTracker>empty());
    }
}
