/*
 * Holds the Context used to open preferences and the Moshi type for a List of
 * CustomCatalogXmlLoader.Publication, which CallbackDispatcher uses to serialize night edition
 * publications.
 */
package app.catalog3;

import android.content.Context;

import com.evsanor.pressreader.android.core.catalog.CustomCatalogXmlLoader;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CatalogStorage {

    public final Context context;
    public final java.lang.reflect.ParameterizedType serializer;

    public CatalogStorage(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;

        this.serializer = com.squareup.moshi.Types.newParameterizedType(
                List.class,
                new Class[]{CustomCatalogXmlLoader.Publication.class}
        );
    }
}
