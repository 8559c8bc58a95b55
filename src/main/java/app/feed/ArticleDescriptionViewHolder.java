/*
 * Binds an article card whose text sits beside an image container and fits the text to the width
 * left over. bindArticle first works out textWidth and useSimpleLayout, then calls the superclass
 * bind. It then measures the article's primary block text with the title's paint and splits a
 * four-line budget between the title and the summary shown in descriptionView. layoutContent reads
 * the same two fields to size the image container to the laid-out title, so it relies on
 * bindArticle having run first. recycle puts the title back to the subtitle style.
 */
package app.feed;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.articlemenu.ArticleSource2;
import app.catalog.Article;
import app.catalog.CatalogItem;
import app.feed4.FeedActionListener;
import homefeed.ArticleItem;
import app.seltanix.scroll.PageSizeSelector;
import app.seltanix.scroll.TextStyler;
import pages.PageStore;
import com.evsanor.magnoliabn2.android.R;

public final class ArticleDescriptionViewHolder extends ArticleViewHolder {
   public static final int VIEW_TYPE = 0;
   /**
    * Pixel width available for text, 0 until an image container is present; both bindArticle and
    * layoutContent skip measuring unless it is positive.
    */
   public int textWidth = 0;
   /**
    * True unless the item's config asks to always show the description; chosen anew on every bind.
    */
   public boolean useSimpleLayout = false;

   public ArticleDescriptionViewHolder(View view) {
      super(view);
   }

   @Override
   public final void bindArticle(ArticleItem articleItem, FeedActionListener listener, PageStore pageStore, PageSizeSelector sizeSelector, ArticleSource2 articleSource) {
      ArticleItem.ArticleConfig config = articleItem.config;
      boolean simple = false;
      // A missing config is treated the same as alwaysShowDescription being false.
      if (config == null || !config.alwaysShowDescription) {
         simple = true;
      }

      this.useSimpleLayout = simple;
      View container = this.imageContainer;
      if (container != null) {
         ViewGroup.MarginLayoutParams parentParams = (ViewGroup.MarginLayoutParams)((ViewGroup)container.getParent()).getLayoutParams();
         ViewGroup.MarginLayoutParams containerParams = (ViewGroup.MarginLayoutParams)this.imageContainer.getLayoutParams();
         // Width left for text is articleItem.position minus the container width, the parent's
         // left margin and the feed margin on both sides, e.g. 1080 - 300 - 40 - 2*16 = 708.
         this.textWidth = articleItem.position - containerParams.width - parentParams.leftMargin - this.itemView.getResources().getDimensionPixelOffset(R.dimen.feed_horizontal_margin) * 2;
      }

      super.bindArticle(articleItem, listener, pageStore, sizeSelector, articleSource);
      if (this.imageContainer != null) {
         if (this.textWidth > 0) {
            if (this.useSimpleLayout) {
               // In simple layout the title may use 5 lines and the description is left as the
               // superclass bound it.
               this.titleView.setMaxLines(5);
            } else {
               Article article = articleItem.article;
               String text;
               if (article.getPrimaryBlock(true) != null) {
                  text = article.getPrimaryBlock(true).text;
               } else {
                  text = "";
               }

               int lineCount;
               // Null primary block or whitespace-only text hides the title and gives all four
               // lines to the description.
               if (TextUtils.isEmpty(text.trim())) {
                  this.titleView.setVisibility(View.GONE);
                  lineCount = 0;
               } else {
                  this.titleView.setVisibility(View.VISIBLE);
                  TextPaint paint = this.titleView.getPaint();
                  int width = this.textWidth;
                  // Measured with the title's own paint at textWidth, so the count follows how
                  // this text wraps at that width.
                  StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, 1.0F, 1.0F, true);
                  lineCount = layout.getLineCount();
                  this.titleView.setMaxLines(Math.min(4, lineCount));
               }

               TextView description = this.descriptionView;
               if (description != null) {
                  // The description gets whatever is left of four lines, e.g. a 3-line title
                  // leaves 1, and a title of 4 or more lines leaves 0 and hides the description.
                  int remainingLines = Math.max(0, 4 - lineCount);
                  byte visibility;
                  if (remainingLines <= 0) {
                     visibility = View.GONE;
                  } else {
                     visibility = View.VISIBLE;
                  }

                  description.setVisibility(visibility);
                  description.setMaxLines(remainingLines);
                  TextStyler.INSTANCE.applyBodyStyle(description);
                  CharSequence summary;
                  // The summary is fetched only when there is room; otherwise the text is set to
                  // null.
                  if (remainingLines > 0) {
                     summary = article.getSummary();
                  } else {
                     summary = null;
                  }

                  description.setText(summary);
               }
            }
         }

      }
   }

   @Override
   public final ViewGroup.LayoutParams getImageLayoutParams(int position, CatalogItem catalogItem) {
      // Hands back the container's existing params object as is, ignoring position and item.
      return this.imageContainer.getLayoutParams();
   }

   @Override
   public final void layoutContent(PageStore pageStore, PageSizeSelector sizeSelector, CatalogItem catalogItem) {
      // Only the simple layout resizes the container, and only once a text width is known.
      if (this.useSimpleLayout && this.textWidth > 0) {
         StaticLayout layout = new StaticLayout(this.titleView.getText(), this.titleView.getPaint(), this.textWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 1.0F, true);
         // Caps the measured lines at the title's max lines, 5 as set by bindArticle in simple
         // layout.
         int visibleLines = Math.min(this.titleView.getMaxLines(), layout.getLineCount());
         ViewGroup.MarginLayoutParams infoParams = (ViewGroup.MarginLayoutParams)this.infoView.getLayoutParams();
         // Height is the bottom of the last visible title line plus the info view's height and
         // bottom margin, e.g. 150 + 40 + 8 = 198 px.
         this.imageContainer.getLayoutParams().height = layout.getLineBottom(visibleLines - 1) + infoParams.height + infoParams.bottomMargin;
      }

      super.layoutContent(pageStore, sizeSelector, catalogItem);
   }

   @Override
   public final void recycle() {
      super.recycle();
      // Applied after super.recycle so the subtitle style is the last one set on the title.
      TextStyler.INSTANCE.applySubtitleStyle(this.titleView);
   }
}
