/*
 * When the title of a similar-article card changes layout, splits a five-line budget between title
 * and description, styles and rebinds the description, and hooks the holder's similarListener onto
 * it. The last bounds seen are kept in the shared layoutState ref, and callbacks whose eight
 * coordinates all match them are ignored.
 */
package app.feed;

import android.view.View;

import homefeed.ArticleItem;
import app.seltanix.scroll.TextStyler;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class TitleLayoutListener implements View.OnLayoutChangeListener {
   public final Ref.ObjectRef<ArticleViewHolder.LayoutBounds> layoutState;
   public final SimilarArticleViewHolder owner;
   public final ArticleItem articleCardView;

   public TitleLayoutListener(Ref.ObjectRef<ArticleViewHolder.LayoutBounds> layoutState, SimilarArticleViewHolder owner, ArticleItem articleCardView) {
      this.layoutState = layoutState;
      this.owner = owner;
      this.articleCardView = articleCardView;
   }

   @Override
   public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
      Ref.ObjectRef<ArticleViewHolder.LayoutBounds> state = this.layoutState;
      SimilarArticleViewHolder holder = this.owner;
      ArticleItem card = this.articleCardView;
      ArticleViewHolder.LayoutBounds bounds = new ArticleViewHolder.LayoutBounds(left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
      if (!Intrinsics.areEqual(bounds, state.element)) {
         state.element = bounds;
         // Without a description view only the title's line limit is updated.
         if (holder.descriptionView != null) {
            // Uses the title's full line count before it is capped below, e.g. a 7-line title
            // gives the description 0 lines and is then held to 5.
            int descriptionLines = Math.max(0, 5 - holder.titleView.getLineCount());
            holder.descriptionView.setMaxLines(descriptionLines);
            holder.descriptionView.setVisibility(View.VISIBLE);
            TextStyler.INSTANCE.applyBodyStyle(holder.descriptionView);
            holder.bindSummary(holder.descriptionView, card.article);
            holder.descriptionView.addOnLayoutChangeListener(holder.similarListener);
         }

         int titleLines = Math.min(5, holder.titleView.getLineCount());
         holder.titleView.setMaxLines(titleLines);
         // Posts the same action 5 as DescriptionLayoutListener, after this callback returns.
         holder.titleView.postDelayed(new app.callbacks.ActionRunnable(holder, 5), 1L);
      }

   }
}
