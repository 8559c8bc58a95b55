/*
 * An Rx BiFunction whose behaviour depends on kind, with target as the object it writes into. Only
 * kind 3 is handled: the menu target gets the full collections as pageSetJson, then
 * updateCollections is called with the article's collections passed through CollectionsExtractor
 * and with the full list, and the full list is returned downstream. Any other kind throws.
 */
package combine;

import app.articlemenu.ArticlePopupMenu;
import com.google.gson.JsonElement;
import io.reactivex.functions.BiFunction;
import services.CollectionsExtractor;

/**
 * Combines two collection results by kind. Kind 3: the collections an article is saved in (the
 * reply of v1/articles/{id}/collections/) and all of the user's collections, for an
 * ArticlePopupMenu; the menu keeps all of them and names the article's ones.
 */
public final class CollectionsCombiner implements BiFunction<JsonElement, JsonElement, JsonElement> {
    public final Object target;
    public final int kind;

    public CollectionsCombiner(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public JsonElement apply(JsonElement articleCollections, JsonElement collections) {
        switch (kind) {
            case 3: {
                // For this kind target must be an ArticlePopupMenu, or the cast throws
                // ClassCastException.
                ArticlePopupMenu menu = (ArticlePopupMenu) target;
                menu.pageSetJson = collections;
                menu.updateCollections(CollectionsExtractor.INSTANCE.apply(articleCollections), collections);
                return collections;
            }
            default:
                throw new IllegalStateException("Unknown kind " + kind);
        }
    }
}
