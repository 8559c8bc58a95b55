/*
 * Shared click listener that chooses its action by an integer kind given at construction. It casts
 * target and extra to the types that kind expects. Kind 0 handles filter rows, 1 opens an article,
 * 2 posts a comment message, and any other value deletes a language pair.
 */
package app.library2;

import android.os.Handler;
import android.view.View;

import java.util.Objects;

import autotranslate.LanguagePair;
import homefeed.Item;
import app.feed4.FeedActionListener;
import commentmodel.Comment;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ClickDispatcher
implements View.OnClickListener {
    /**
     * Selects the switch branch in onClick. Target and extra must match the types that branch
     * casts to, or the click throws ClassCastException.
     */
    public final int kind;
    public final Object target;
    public final Object extra;

    public void onClick(View view) {
        switch (this.kind) {
            case 0: {
                FilterListAdapter adapter = (FilterListAdapter)this.target;
                Objects.requireNonNull(adapter);
                // The row is marked pressed before the listener check, so the pressed state shows
                // even when no listener is set.
                view.setPressed(true);
                FilterListAdapter.Listener listener = adapter.listener;
                if (listener == null) {
                    return;
                }
                // the panel's model is never assigned, so this always fails
                Intrinsics.throwUninitializedPropertyAccessException("model");
                throw null;
            }
            case 1: {
                FeedActionListener listener = (FeedActionListener)this.target;
                homefeed.ArticleItem model = (homefeed.ArticleItem)this.extra;
                listener.onArticleOpened(model.article);
                return;
            }
            // Posts a message through the handler, carrying the comment as the message object, so
            // it is handled on that handler's thread rather than inside the click.
            case 2: {
                Handler handler = (Handler)this.target;
                Comment comment = (Comment)this.extra;
                handler.sendMessage(handler.obtainMessage(100003, comment));
                return;
            }
            // Any kind other than 0, 1 or 2 lands here. Target must be a one-argument function and
            // extra a LanguagePair.
            default: {
                Function1 onDelete = (Function1)this.target;
                LanguagePair languagePair = (LanguagePair)this.extra;
                onDelete.invoke(languagePair);
                return;
            }
        }
    }

    /**
     * The argument order (target, extra, kind) differs from the field order; for example, new
     * ClickDispatcher(adapter, item, 0) builds a filter-row click.
     */
    public ClickDispatcher(Object object, Object object2, int n) {
        this.kind = n;
        this.target = object;
        this.extra = object2;
    }
}
