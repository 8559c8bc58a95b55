/*
 * Holds the CREATE INDEX statement for newspapers_latest_date, keyed on its cid column.
 */
package app.database2;

public final class LatestDateTable extends SqlQueries
{
    public static final String[] indexes = new String[] {
            "CREATE INDEX newspapers_latest_date_idx_by_cid ON newspapers_latest_date(cid);"
    };
}
