/*
 * Declares indexes on newspapers_to_countries and deletes one service's newspaper-to-country links
 * by matching newspaper_service_id.
 */
package app.database2;

import android.database.sqlite.SQLiteDatabase;

public final class NewspaperCountryDao extends SqlQueries
{
    public static final String[] indexes = new String[] {
            "CREATE INDEX newspapers_to_countries_idx_by_newspaper_cid ON newspapers_to_countries(newspaper_cid);",
            "CREATE INDEX newspapers_to_countries_idx_by_country_iso_code ON newspapers_to_countries(country_iso_code);"
    };

    public final void deleteByServiceId(SQLiteDatabase db, long serviceId)
    {
        // The long is concatenated, so service id 7 gives newspaper_service_id=7.
        db.delete("newspapers_to_countries", "newspaper_service_id=" + serviceId, null);
    }
}
