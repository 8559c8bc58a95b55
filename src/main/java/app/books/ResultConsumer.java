/*
 * One Consumer that does two jobs, chosen by kind, with first and second cast to different types
 * for each job. With kind 0 it takes a Throwable, turns it into an error Result using the
 * UserProfileCache context, and pushes that Result into a BehaviorSubject. With any other kind it
 * takes a CollectionList, removes the entry for the collection the CollectionViewModel currently
 * shows, tags the list with a profile id, and posts it as a success to the model's detailState.
 */
package app.books;

import app.collection.CollectionViewModel;
import app.core.Result;
import app.collections.CollectionList;
import app.util.ErrorStates;

import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

import io.reactivex.subjects.BehaviorSubject;

import io.reactivex.functions.Consumer;

public final class ResultConsumer implements Consumer {
    /**
     * Picks the branch in accept: 0 is the error path and every other value is the collection-list
     * path, so first and second must have the types that branch casts them to.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public ResultConsumer(Object obj, Object obj2, int i2) {
        this.kind = i2;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void accept(Object it) {
        switch (this.kind) {
            case 0:
                BehaviorSubject collections = (BehaviorSubject) this.first;
                UserProfileCache profile = (UserProfileCache) this.second;
                Throwable error = (Throwable) it;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(collections, "$userSubject");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(profile, "this$0");

                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(error, "it");
                collections.onNext(ErrorStates.toErrorResult(error, profile.context));
                return;
            default:
                CollectionViewModel collectionModel = (CollectionViewModel) this.first;
                String profileId = (String) this.second;
                CollectionList info = (CollectionList) it;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(collectionModel, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(profileId, "$profileId");

                int i2 = 0;
                int count = info.size();
                // drop the collection that is currently shown, then publish the rest
                while (true) {
                    if (i2 >= count) {
                        break;
                    }
                    String name = info.get(i2).id;
                    Collection currentCollection = collectionModel.collection;
                    // areEqual is null-safe, so with no current collection the id is compared to
                    // null. Example: ids [a, b, c] with current b removes index 1, leaving [a, c].
                    if (kotlin.jvm.internal.Intrinsics.areEqual(name, currentCollection != null ? currentCollection.id : null)) {
                        info.remove(i2);
                        // Stops at the first match, so at most one entry is removed and no index
                        // shifts while the loop is still walking the list.
                        break;
                    }
                    i2++;
                }
                info.profileId = profileId;
                collectionModel.detailState.setValue(new Result.Success<>(info, false));
                return;
        }
    }
}
