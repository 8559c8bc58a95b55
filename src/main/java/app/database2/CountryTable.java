/*
 * Bulk-inserts countries into the countries table through one reused InsertHelper, and deletes
 * them by service id.
 */
package app.database2;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.Collection;

import app.catalog3.Country;

public final class CountryTable extends SqlQueries
{
    public static final String[] indexes = new String[] {
            "CREATE INDEX countries_idx_by_iso_code ON countries(iso_code);"
    };

    public static void insertAll(SQLiteDatabase db, Collection<Country> countries)
    {
        final DatabaseUtils.InsertHelper ih = new DatabaseUtils.InsertHelper(db, "countries");

        // Column positions are resolved once and reused for every country.
        final int colServiceId = ih.getColumnIndex("service_id");
        final int colIsoCode   = ih.getColumnIndex("iso_code");
        final int colName      = ih.getColumnIndex("name");

        try
        {
            for (Country country : countries)
            {
                // Resets the bindings so each row starts empty.
                ih.prepareForInsert();
                ih.bind(colServiceId, country.serviceId);
                ih.bind(colIsoCode, country.isoCode);
                ih.bind(colName, country.name);
                ih.execute();
            }
        }
        finally
        {
            // Closed in finally, so a failing row still releases the helper while its exception
            // reaches the caller.
            ih.close();
        }
    }

    public static void deleteByServiceId(SQLiteDatabase db, long serviceId)
    {
        // The service id is concatenated as a number, so 42 gives the clause service_id=42.
        db.delete("countries", "service_id=" + serviceId, null);
    }
}
