/*
 * On a long press of an article text view, selects that view's text and opens an ArticleMenuPopup.
 * The menu offers copy and select-all, plus share unless sharing is disabled in the app config.
 * Item taps go to an ArticleMenuItemClickListener, and any dismissal clears the selection through
 * ArticleTextDismissListener.
 */
package app.ui.widgets;

import android.view.View;
import android.widget.TextView;

import app.di3.AppComponent;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.view.ArticleMenuItemClickListener;
import com.evsanor.pressreader.android.view.ArticleText;

public final class ArticleLongClickListener implements View.OnLongClickListener {
    public final ArticleText articleText;
    public final TextView textView;

    @Override
    public final boolean onLongClick(View v) {
        // Any earlier selection is cleared first, so only this text view's content ends up
        // selected.
        this.articleText.clearSelection();
        this.articleText.selectText(this.textView);
        String[] items = {this.articleText.getString(R.string.menu_copy), this.articleText.getString(R.string.select_all), this.articleText.getString(R.string.btn_share)};
        // With sharing disabled the array is rebuilt with two entries, so no share row exists at
        // all.
        if (AppComponent.getInstance().getConfig().articleSettings.shareDisabled) {
            items = new String[]{
                    this.articleText.getString(R.string.menu_copy),
                    this.articleText.getString(R.string.select_all)};
        }

        ArticleMenuPopup popup = new ArticleMenuPopup(this.textView.getContext(), items);
        popup.setItemClickListener(new ArticleMenuItemClickListener(this.articleText, popup));
        popup.setOnDismissListener(new ArticleTextDismissListener(this.articleText));
        popup.showAtView(this.textView);
        // Returns false, so the long click is not reported as consumed and the event is not marked
        // handled.
        return false;
    }

    public ArticleLongClickListener(ArticleText articleText, TextView textView) {
        super();
        this.articleText = articleText;
        this.textView = textView;
    }
}
