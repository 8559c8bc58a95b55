/*
 * Header row for a home feed section that shows a localized continue-more line with the section
 * title inserted. Bind sets a click listener for the section and formats the string with the
 * title, making the title bold and colouring the text with the theme's card title colour. The two
 * spans are built once per holder and reused on every bind.
 */
package app.feed;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.Service;

import app.feed4.FeedActionListener;
import app.articlemenu.ArticleSource2;
import articlemenu.FeedItemClickListener;
import homefeed.HomeFeedSectionItem;
import pages.PageStore;
import app.seltanix.scroll.PageSizeSelector;

public final class TitleViewHolder extends CardViewHolder<HomeFeedSectionItem> {
    public final static int viewType = 0;
    public final TextView title;
    public final StyleSpan titleStyle;
    public final ForegroundColorSpan titleColor;

    public TitleViewHolder(View view) {
        super(view);

        View findViewById = view.findViewById(R.id.title);
        this.title = (TextView) findViewById;

        this.titleStyle = new StyleSpan(Typeface.BOLD);

        // The colour is resolved from the theme attribute once, when the holder is created.
        TypedValue typedValue = new TypedValue();
        view.getContext().getTheme()
                .resolveAttribute(com.evsanor.magnoliabn2.android.R.attr.feedCardTitleTextColor,
                        typedValue, true);
        this.titleColor = new ForegroundColorSpan(typedValue.data);
    }

    @Override
    public void bind() {
    }

    @Override
    public void bind(Service service, HomeFeedSectionItem item, FeedActionListener listener, PageStore pages,
                     PageSizeSelector layout, ArticleSource2 source) {
        HomeFeedSectionItem uiModel2 = item;
        // A click anywhere on the row hands the section item to the feed listener.
        this.itemView.setOnClickListener(
                new FeedItemClickListener(listener, uiModel2, 1)
        );

        String homeFeedTitle = uiModel2.homeFeedSection.title;

        String format = this.itemView.getContext()
                .getString(com.evsanor.magnoliabn2.android.R.string.article_homefeed_section_continue_more);
        // The section title is inserted where the format placeholder starts
        int indexOfPercent = kotlin.text.StringsKt.indexOf(format, '%', 0, false);

        int homeFeedTitleSize = homeFeedTitle.length();
        SpannableStringBuilder sb = new SpannableStringBuilder(
                String.format(format, homeFeedTitle));

        // The bold span covers exactly the title's characters; for example, a format of "More from
        // %s" with the title "News" makes indices 10 to 14 bold.
        sb.setSpan(this.titleStyle, indexOfPercent, indexOfPercent + homeFeedTitleSize, 17);
        // The colour span ends at the format length minus 2 plus the title length, which is the
        // end of the formatted text when the placeholder is two characters; in the example, 12 - 2
        // + 4 = 14.
        sb.setSpan(this.titleColor, 0, format.length() + homeFeedTitleSize - 2, 17);
        this.title.setText(sb, TextView.BufferType.SPANNABLE);
    }
}
