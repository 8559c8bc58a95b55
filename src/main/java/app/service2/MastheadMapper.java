/*
 * Two JSON mapping functions, selected by type. MASTHEAD_PARSER deserialises an element into
 * MastheadInfo with a new Gson instance. COLLECTIONS_EXTRACTOR returns the "collections" array of
 * a JSON object.
 */
package app.service2;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.catalog.MastheadInfo;
import com.evsanor.pressreader.android.reading.seltanix.views.ArticleToolsBlock;
import io.reactivex.functions.Function;

public final class MastheadMapper implements Function {
    public static final MastheadMapper MASTHEAD_PARSER = new MastheadMapper(0);
    public static final MastheadMapper COLLECTIONS_EXTRACTOR = new MastheadMapper(1);
    public final int type;

    public MastheadMapper(int type) {
        this.type = type;
    }

    @Override
    public final Object apply(Object object) {
        switch (this.type) {
            case 0: {
                JsonElement jsonElement = (JsonElement)object;
                return new Gson().fromJson(jsonElement, MastheadInfo.class);
            }
            default: {
                JsonElement jsonElement = (JsonElement)object;
                int defaultStyle = ArticleToolsBlock.NO_INDEX;
                // A non-object element makes getAsJsonObject throw IllegalStateException. A
                // missing "collections" key returns null rather than failing.
                return jsonElement.getAsJsonObject().getAsJsonArray("collections");
            }
        }
    }
}
