/*
 * Keeps the DataRepository used for article queries. Both fields refer to the same repository, so
 * code reading either name reaches the same database.
 */
package app.database2;

import androidx.annotation.NonNull;

import com.evsanor.pressreader.android.core.catalog.books.model.PagedResultMetadata;

import app.article.MoshiAdapters;
import app.core.DataRepository;

public final class ArticleDao extends SqlQueries
{
    @NonNull
    public final DataRepository databaseHelper;
    /** The same helper, under the name the cache reset uses. */
    public final DataRepository helper;

    public ArticleDao(@NonNull DataRepository databaseHelper)
    {
        // A null repository fails here, before either field is assigned.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(databaseHelper, "databaseHelper");
        this.databaseHelper = databaseHelper;
        this.helper = databaseHelper;

        MoshiAdapters.moshi.adapter(PagedResultMetadata.class);
    }
}
