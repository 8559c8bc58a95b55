/*
 * Builds two shared Moshi instances once, when the class loads. They differ only in how Date is
 * converted: moshi uses MoshiDateAdapter and licenseMoshi uses LicenseMoshiDateAdapter. Both also
 * register KotlinJsonAdapterFactory for reflective Kotlin class support.
 */
package app.article;

import com.evsanor.pressreader.android.core.catalog.books.drm.model.LicenseMoshiDateAdapter;
import com.evsanor.pressreader.android.core.utils.MoshiDateAdapter;

import java.util.Date;

import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;
import com.squareup.moshi.Moshi;

public final class MoshiAdapters {
    public static final Moshi moshi;

    public static final Moshi licenseMoshi;

    static {
        Moshi.Builder builder = new Moshi.Builder();
        builder.add(new KotlinJsonAdapterFactory());
        // nullSafe maps a JSON null to a null Date, and back, without reaching the date adapter.
        builder.add(Date.class, new MoshiDateAdapter().nullSafe());
        moshi = builder.build();
        Moshi.Builder licenseBuilder = new Moshi.Builder();
        licenseBuilder.add(new KotlinJsonAdapterFactory());
        licenseBuilder.add(Date.class, new LicenseMoshiDateAdapter().nullSafe());
        licenseMoshi = licenseBuilder.build();
    }
}
