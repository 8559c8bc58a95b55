/*
 * Builds a lowercase catalog path from an optional filter and filter value, and reports it to the
 * app's tracker as a tab selection for the given activity.
 */
package app.ui.path;

import android.app.Activity;
import android.text.TextUtils;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import java.util.Locale;

import app.di3.AppComponent;

import kotlin.jvm.internal.Intrinsics;


public final class PathNavigation {
    public static final Navigator helper = new Navigator();

    public static final class Navigator {
        public final void openCatalogPath(Activity activity, NewspaperFilter newspaperFilter, String filterValue) {
            String segment;
            StringBuilder path = new StringBuilder();
            if (newspaperFilter != null) {
                // A non-empty alias is used in preference to the id.
                segment = TextUtils.isEmpty(newspaperFilter.alias) ? newspaperFilter.id : newspaperFilter.alias;
            } else {
                segment = null;
            }
            // The all segment is dropped, and this comparison runs before lowercasing, so "All"
            // would be kept. Example: alias News and value Sports give /News/filter=Sports,
            // tracked as /news/filter=sports.
            if (!Intrinsics.areEqual("all", segment) && segment != null && segment.length() != 0) {
                path.append("/");
                path.append(segment);
            }
            if (filterValue != null && filterValue.length() != 0) {
                path.append("/").append("filter=").append(filterValue);
            }
            // With no segment and no value, the path is a single slash.
            if (path.length() == 0) {
                path.append("/");
            }
            String pathString = path.toString();
            Intrinsics.checkNotNullExpressionValue(pathString, "path.toString()");
            Locale locale = Locale.US;
            Intrinsics.checkNotNullExpressionValue(locale, "US");
            String lowerCase = pathString.toLowerCase(locale);
            Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(locale)");
            // The tracked value is cut to at most 100 characters, and shorter paths pass whole.
            int min = Math.min(100, lowerCase.length());
            String substring = lowerCase.substring(0, min);
            Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String\u2026ing(startIndex, endIndex)");
            AppComponent.getInstance().tracker.trackTabSelect(activity, substring);
        }
    }
}
