/*
 * When a watched view in a similar-article card changes layout, gives the description whatever the
 * title leaves of a five-line budget, rebinds the summary and posts action 5 on the title. The
 * shared layoutState ref holds the last bounds seen, so callbacks with identical bounds do no
 * work.
 */
package app.feed;

import android.view.View;

import homefeed.ArticleItem;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class DescriptionLayoutListener implements View.OnLayoutChangeListener {
   public final Ref.ObjectRef<ArticleViewHolder.LayoutBounds> layoutState;
   public final SimilarArticleViewHolder owner;
   public final ArticleItem articleCardView;

   public DescriptionLayoutListener(Ref.ObjectRef<ArticleViewHolder.LayoutBounds> layoutState, SimilarArticleViewHolder owner, ArticleItem articleCardView) {
      this.layoutState = layoutState;
      this.owner = owner;
      this.articleCardView = articleCardView;
   }

   @Override
   public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
      Ref.ObjectRef<ArticleViewHolder.LayoutBounds> state = this.layoutState;
      ArticleViewHolder holder = this.owner;
      ArticleItem card = this.articleCardView;
      ArticleViewHolder.LayoutBounds bounds = new ArticleViewHolder.LayoutBounds(left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
      // Bounds hold both old and new coordinates, so all eight values must match the stored set to
      // be skipped.
      if (!Intrinsics.areEqual(bounds, state.element)) {
         state.element = bounds;
         // E.g. a 2-line title leaves 3 description lines; a title of 5 or more lines leaves 0.
         holder.descriptionView.setMaxLines(Math.max(0, 5 - holder.titleView.getLineCount()));
         holder.bindSummary(holder.descriptionView, card.article);
         // Posted with a 1 ms delay, so it runs from the title's message queue after this callback
         // returns.
         holder.titleView.postDelayed(new app.callbacks.ActionRunnable(holder, 5), 1L);
      }

   }
}
