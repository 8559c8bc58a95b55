/*
 * Fragment-result callback for ArticleListFragment that opens a collection: it reads the
 * collection id, the selected Collection parcel and its profile id from the bundle, clears the
 * dialog router's marked fragments and calls openCollection with all three.
 */
package app.publications;

import android.os.Bundle;

import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SelectedCollectionListener extends Lambda implements Function2 {
    public final ArticleListFragment fragment;

    public SelectedCollectionListener(ArticleListFragment articleListFragment) {
        super(2);
        this.fragment = articleListFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        invoke((String) obj, (Bundle) obj2);
        return Unit.INSTANCE;
    }

    public final void invoke(String str, Bundle bundle) {
        Intrinsics.checkNotNullParameter(str, "key");
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        String string = bundle.getString("COLLECTIONS_CID");
        Collection collection = (Collection) bundle.getParcelable("SELECTED_COLLECTION");
        String string2 = bundle.getString("SELECTED_COLLECTION_PROFILE_ID");
        // Both the collection and the profile id must be present; COLLECTIONS_CID may be null and
        // is passed on as it is.
        if (!(collection == null || string2 == null)) {
            RouterFragment dialogRouter = this.fragment.getDialogRouter();
            // Without a router nothing is cleared and nothing is opened.
            if (dialogRouter != null) {
                dialogRouter.removeMarkedFragments();
                this.fragment.getPageController().openCollection(dialogRouter, string, collection, string2);
            }
        }
    }
}
