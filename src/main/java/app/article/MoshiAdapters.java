package app.article;

import com.evsanor.pressreader.android.core.catalog.books.drm.model.LicenseMoshiDateAdapter;
import com.evsanor.pressreader.android.core.utils.MoshiDateAdapter;

import java.util.Date;

import app.adapters.DefaultAdapterFactory;
import app.serialization.JsonMapper;

public final class MoshiAdapters {
    public static final JsonMapper moshi;

    public static final JsonMapper licenseMoshi;

    static {
        // Both mappers register the same default factory and differ only in the Date adapter, so
        // license payloads parse dates with their own format.
        JsonMapper.Builder builder = new JsonMapper.Builder();
        builder.addFactory(new DefaultAdapterFactory());
        // nullSafe lets JSON null map to a null Date instead of reaching the adapter.
        builder.addAdapter(Date.class, new MoshiDateAdapter().nullSafe());
        moshi = new JsonMapper(builder);
        JsonMapper.Builder licenseBuilder = new JsonMapper.Builder();
        licenseBuilder.addFactory(new DefaultAdapterFactory());
        licenseBuilder.addAdapter(Date.class, new LicenseMoshiDateAdapter().nullSafe());
        licenseMoshi = new JsonMapper(licenseBuilder);
    }
}
