/*
 * Holds the DataRepository for favorite queries, stored as given without a null check.
 */
package app.database2;

import androidx.annotation.NonNull;

import app.core.DataRepository;

public final class FavoriteDao extends SqlQueries
{
    @NonNull
    public final DataRepository databaseHelper;

    public FavoriteDao(@NonNull DataRepository databaseHelper)
    {
        this.databaseHelper = databaseHelper;
    }
}
