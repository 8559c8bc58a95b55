/*
 * Looks up newspaper_radio rows in the library database whose SERVICE_ID and ISSUE_ID match the
 * given service id and the item's issue id.
 */
package app.radio;

import android.database.Cursor;

import app.reader.ArticleNavigator;
import app.database2.SqlQueries;
import app.di3.AppComponent;

public final class NewspaperRadioTable extends SqlQueries {

    public static Cursor queryRadio(final long serviceId, final ArticleNavigator item) {
        return SqlQueries.query(AppComponent.getInstance().app.getLibrary(), "newspaper_radio", null, "SERVICE_ID=? AND ISSUE_ID=?", new String[]{String.valueOf(serviceId), item.issueId}, null);
    }
}
