/*
 * A single click listener serves two unrelated actions, chosen by handlerType. Type 0 treats
 * target as a BottomTabsMenu and payload as a RouterFragment; any other value treats them as a
 * FeedActionListener and an Article.
 */
package app.fragments;

import android.view.View;

import app.feed4.FeedActionListener;
import app.catalog.Article;
import app.feed.ArticleViewHolder;

import com.evsanor.pressreader.android.core.RouterFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ClickHandler implements View.OnClickListener {
    public final int handlerType;
    public final Object target;
    public final Object payload;

    /**
     * target and payload must match the types that the chosen handlerType casts them to, or
     * onClick fails with ClassCastException.
     */
    public ClickHandler(Object target, Object payload, int handlerType) {
        this.handlerType = handlerType;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        int handlerType = this.handlerType;
        Object payload = this.payload;
        Object target = this.target;
        switch (handlerType) {
            case 0:
                BottomTabsMenu bottomTabsMenu = (BottomTabsMenu) target;
                RouterFragment routerFragment = (RouterFragment) payload;
                Intrinsics.checkNotNullParameter(bottomTabsMenu, "this$0");
                // BottomTabsMenu builds its More tab listener with type 0, so a tap on that tab
                // ends here.
                bottomTabsMenu.navigation.openDefaultController(routerFragment);
                return;
            default:
                FeedActionListener feedActionListener = (FeedActionListener) target;
                Article article = (Article) payload;
                ArticleViewHolder.Companion companion = ArticleViewHolder.Companion;
                Intrinsics.checkNotNullParameter(feedActionListener, "$listener");
                Intrinsics.checkNotNullParameter(article, "$article");
                // Every non-zero type comes here, not only 1, and the second argument passed to
                // the listener is always null.
                feedActionListener.onArticleTagged(article, null);
                return;
        }
    }
}
