/*
 * Adapts the options' index method to a java.util.function Consumer, so a list or stream of
 * languages can go to forEach and each one is indexed in the same options object.
 */
package app.download;

import java.util.function.Consumer;

/**
 * Makes each language of the options findable by its code.
 */
public final class LanguageConsumer implements Consumer<ArticleOptions.Language> {
    public final ArticleOptions options;

    public LanguageConsumer(ArticleOptions options) {
        this.options = options;
    }

    @Override
    public void accept(ArticleOptions.Language language) {
        options.index(language);
    }
}
