/*
 * Listens for articles, fills an empty source name from a forced-language resource string, and can
 * clear an article's tags. Both settings are read once in the constructor, and onArticle applies
 * them to each article it receives.
 */
package app.feed2;

import android.content.Context;

import com.evsanor.magnoliabn2.android.R;

import java.util.HashSet;

import app.catalog.Article;
import app.di3.AppComponent;

public final class ArticleLanguageUpdater implements ArticleConsumer {

    public final String forcedLanguage;
    public final boolean keepTags;

    public boolean clearTags;

    public ArticleLanguageUpdater(Context context) {
        forcedLanguage = context.getResources().getString(R.string.force_tts_language);
        keepTags = AppComponent.getInstance().getConfig().multitonTablet.baseMenuTags;
    }

    @Override
    public final void onArticle(Article item) {
        if (forcedLanguage.length() > 0) {
            if (item.sourceName == null || item.sourceName.length() == 0) {
                // Runs only when the resource string is non-empty and sourceName is null or empty;
                // sourceName and dateText both receive the forced value.
                item.dateText = item.sourceName = forcedLanguage;
            }
        }

        // Tags are cleared only when a caller has set clearTags and the config's baseMenuTags flag
        // is off.
        if (clearTags && !keepTags) {
            java.util.List tags = item.tags;
            if (tags != null) {
                tags.clear();
            }
        }
    }
}
