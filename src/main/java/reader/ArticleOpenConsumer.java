/*
 * Casts the target to Main, so it must be that activity whatever the kind. The article opens in
 * its router fragment through the settings store, with null or false for every other option.
 */
package reader;

import com.evsanor.pressreader.android.oem.Main;

import app.catalog.Article;
import app.di3.AppComponent;
import io.reactivex.functions.Consumer;

/**
 * Opens an article loaded for a deep link in the main router of the activity.
 */
public final class ArticleOpenConsumer implements Consumer<Article> {
    public final Object target;
    public final int kind;

    public ArticleOpenConsumer(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Article article) {
        Main main = (Main) target;
        // The article reader, paging through the default feed (no feed of its own is open).
        AppComponent.getInstance().getSettingsStore().openSectionWithOptions(main.getRouterFragment(), null, null,
                false, false, article, null, null);
    }
}
