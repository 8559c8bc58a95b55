package app.more;

import android.view.View;
import android.widget.ImageButton;

import events.LibraryItemEvent;
import app.download2.MyLibraryItemView;
import app.download2.NewspaperItem;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.v2.thumbnail.view.MyLibraryListItemView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shared consumer whose meaning depends on kind, and kind decides how owner, target and extra are
 * cast.
 */
public final class ActionConsumer implements io.reactivex.functions.Consumer {
    public final int kind;
    public final Object owner;
    public final Object target;
    public final Object extra;

    public ActionConsumer(Object owner, Object target, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
        this.extra = extra;
    }

    public final void accept(Object item) {
        switch (kind) {
            // Kind 0: owner is a MoreFragment, target the button, extra the progress view; when
            // the service arrives, the button is shown again.
            case 0:
                {
                    MoreFragment fragment = (MoreFragment) this.owner;
                    View button = (View) this.target;
                    View progress = (View) this.extra;
                    Service service = (Service) item;
                    var defaultFlag = MoreFragment.defaultFlag;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    Intrinsics.checkNotNullParameter(button, "$button");
                    Intrinsics.checkNotNullParameter(progress, "$progress");
                    // The false flag makes the button visible and hides progress.
                    fragment.showOneOf(button, progress, false);
                    break;
                }
            // Every other kind: owner is the list item view, target the newspaper model, extra the
            // item view model; the received change itself is not read.
            default:
                {
                    MyLibraryListItemView listItemView = (MyLibraryListItemView) this.owner;
                    NewspaperItem model = (NewspaperItem) this.target;
                    MyLibraryItemView itemView = (MyLibraryItemView) this.extra;
                    LibraryItemEvent.Change state = (LibraryItemEvent.Change) item;
                    int defaultState = MyLibraryListItemView.DEFAULT_VALUE;
                    Intrinsics.checkNotNullParameter(listItemView, "this$0");
                    Intrinsics.checkNotNullParameter(model, "$model");
                    Intrinsics.checkNotNullParameter(itemView, "$vm");
                    // Rebinding the whole item comes first, so the listen button is updated after
                    // bind has run and is not overwritten by it.
                    // Unbinding first drops the subscriptions of the previous bind, which bind adds again.
                    listItemView.unbind();
                    listItemView.bind(model);
                    View listenView = listItemView.findViewById(R.id.item_listen);
                    Intrinsics.checkNotNullExpressionValue(listenView, "findViewById(R.id.item_listen)");
                    listItemView.updateListenButton((ImageButton) listenView, itemView.newspaper);
                    break;
                }
        }
    }
}
