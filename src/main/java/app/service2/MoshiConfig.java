/*
 * Builds the shared Moshi instance once at class load, with adapters for FeaturedContent subtypes,
 * Publication, Kotlin classes and Date.
 */
package app.service2;

import com.evsanor.pressreader.android.core.utils.MoshiDateAdapter;
import com.evsanor.pressreader.android.publications.model.FeaturedContent;

import java.util.Collections;
import java.util.Date;

public final class MoshiConfig {
    
    static 
    {
        com.squareup.moshi.Moshi.Builder b = new com.squareup.moshi.Moshi.Builder();
        // The "type" field picks the subtype, "Publication" or "Document"; any other label makes
        // decoding fail.
        b.add(com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory.of(FeaturedContent.class, "type").withSubtype(FeaturedContent.FeaturedContentPublication.class, "Publication").withSubtype(FeaturedContent.FeaturedContentDocument.class, "Document"));
        // nullSafe maps a JSON null to a null value without calling the wrapped adapter.
        b.add(app.catalog3.Publication.class, new PublicationJsonAdapter().nullSafe());
        b.add(new com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory());
        b.add(Date.class, new MoshiDateAdapter().nullSafe());
        moshi = b.build();
    }
    
    public static final com.squareup.moshi.Moshi moshi;
}
