/*
 * Builds the ordered list of filter buttons for a catalogue filter by running SQLite queries and
 * blocking profile lookups on the calling thread. Each button holds a clone of the caller's base
 * filter that is narrowed by one dimension, so the rest of the current filter stays in force.
 * Publication type buttons come first, then an optional book button and a free-titles button, then
 * one button per country. Country codes are collected in an insertion-ordered set from the default
 * service, the user's registered countries and the catalogue. The device's network or locale
 * country is used only when none of those give a code.
 */
package filterbuttons;

import android.content.Context;
import android.database.Cursor;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.catalog3.Country;
import app.catalog3.Publication;

import app.core.UserSocialProfile;
import app.database2.IssueOrderComparator;
import app.database2.IssueRepository;
import app.database2.LocalizedNameComparator;
import app.database2.SqlQueries;
import app.di3.AppComponent;
import app.subscription.UserProfileRepository;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import logging.Logger;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import sorting.CountryComparators;

public final class BannerDataBuilder {

    /**
     * skipFree leaves out the free-titles button, and includeBooks adds a book button. The cost
     * grows with the number of services and country codes, because each service makes one blocking
     * profile request and each country code makes one count query.
     */
    public static List<FilterItem> buildFilterItems(
        boolean skipFree,
        NewspaperFilter base,
        UserProfileRepository userProfileRepository,
        boolean includeBooks
    ) {
        List<FilterItem> items = new ArrayList<>(3);
        // This clears the category on the caller's own filter, not on a copy, so every clone made
        // below carries no category, and neither does the caller's filter afterwards.
        base.selectedCategory = null;

        // Publication type buttons are offered only while no type is chosen
        if (base.type == null) {
            IssueRepository catalog = AppComponent.getInstance().getSubscriptions();
            List<IssueRepository.TypeCount> types = new ArrayList<>();
            // The WHERE clause starts with the service restriction, and appendFilterClause adds
            // the base filter's conditions. Their bind values are collected in args in placeholder
            // order.
            StringBuilder whereBuilder = new StringBuilder(
                IssueRepository.buildServiceClause(base.getServiceIds(), "newspapers.service_id"));
            List<String> args = new ArrayList<>();
            catalog.appendFilterClause(base, whereBuilder, args);

            // Counts distinct cid values per type, so a title that spans several rows counts once.
            // A type with no matching rows returns no row and gets no button.
            StringBuilder sql = new StringBuilder()
                .append("SELECT ")
                .append("newspapers.type")
                .append(", count(DISTINCT ")
                .append("newspapers").append(".").append("cid")
                .append(") FROM ").append("newspapers")
                .append(" WHERE ")
                .append(whereBuilder)
                .append(" GROUP BY ")
                .append("newspapers.type");

            Cursor c = SqlQueries.rawQuery(sql.toString(), args.toArray(new String[args.size()]));
            if (c != null) {
                try {
                    while (c.moveToNext()) {
                        try {
                            IssueRepository.TypeCount ttc = new IssueRepository.TypeCount();
                            // The stored integer is used as an ordinal of PublicationKind. A value
                            // outside that range throws, and the inner catch logs it and skips
                            // only that row.
                            ttc.type = Publication.PublicationKind.values()[c.getInt(0)];
                            ttc.count = c.getInt(1);
                            types.add(ttc);
                        } catch (Exception ex) {
                            Logger.error(ex);
                        }
                    }
                } finally {
                    // Closed in finally so the cursor is released even when moveToNext or a getter
                    // throws.
                    c.close();
                }
            }

            Collator collator = Collator.getInstance();
            // Strength 1 is Collator.SECONDARY, so labels that differ only in letter case compare
            // equal while accents still count.
            collator.setStrength(1);
            Collections.sort(types, new LocalizedNameComparator(collator));

            for (IssueRepository.TypeCount ttc : types) {
                String label = ttc.type.getLocalizedName();
                FilterItem item = new FilterItem(1, label);
                item.filter = base.clone();
                item.filter.type = ttc.type;
                item.count = ttc.count;
                item.filter.setTitle(label);
                // Every kind other than Newspaper gets the magazines alias.
                item.filter.alias = ttc.type == Publication.PublicationKind.Newspaper
                    ? "newspapers"
                    : "magazines";
                items.add(item);
            }

            if (includeBooks) {
                Publication.PublicationKind book = Publication.PublicationKind.Book;
                String label = book.getLocalizedName();
                FilterItem item = new FilterItem(1, label);
                item.filter = base.clone();
                item.filter.type = book;
                // The book button's count is always zero, whatever the catalogue holds.
                item.count = 0;
                item.filter.setTitle(label);
                item.filter.alias = "books";
                items.add(item);
            }
        }

        if (!skipFree) {
            NewspaperFilter freeFilter = base.clone();
            freeFilter.mode = NewspaperFilter.FilterMode.Free;

            // The count uses the same clone that the item stores, so the number shown matches the
            // button's filter. When the count is zero the button is left out.
            int freeCount = AppComponent.getInstance().getSubscriptions().count(freeFilter);
            if (freeCount > 0) {
                String label = AppComponent.getInstance().appContext
                    .getString(R.string.free_titles_20char_max);
                FilterItem item = new FilterItem(1, label);
                item.filter = freeFilter;
                item.count = freeCount;
                freeFilter.setTitle(label);
                item.filter.alias = "free";
                items.add(item);
            }
        }

        // Insertion order decides button order, and a duplicate keeps its first position. Codes
        // are lower-cased, so default service CA, profiles ca and US, and catalogue fr and us give
        // ca, us, fr.
        Set<String> countryCodes = new LinkedHashSet<>();

        if (app.core.Services.getDefaultService() != null && Country.isValid(app.core.Services.getDefaultService().country)) {
            String code = app.core.Services.getDefaultService().country.toLowerCase();
            countryCodes.add(code);
        }

        List<Service> allServices =
            AppComponent.getInstance().getContent().getServices(false);
        for (Service service : allServices) {
            try {
                // Each profile request blocks until it completes. A failure is logged and skips
                // only that service's country.
                var task = userProfileRepository.getProfile(service, false, false);
                UserSocialProfile profile = task.blockingGet();
                if (profile != null && Country.isValid(profile.getUserRegisteredCountry())) {
                    String code = profile.getUserRegisteredCountry().toLowerCase();
                    countryCodes.add(code);
                }
            } catch (Exception ex) {
                Logger.Tree tree = Logger.root;
                tree.tag("BannerDataBuilder");
                tree.error(ex, "Error getting user social profile: ");
            }
        }

        IssueRepository catalog = AppComponent.getInstance().getSubscriptions();
        // Countries are counted under a new Favorites-mode filter, not under the base filter.
        NewspaperFilter favorites = new NewspaperFilter(NewspaperFilter.FilterMode.Favorites);
        List<Country> availableCountries = new ArrayList<>();
        StringBuilder wb =
            new StringBuilder(IssueRepository.buildServiceClause(favorites.getServiceIds(), "newspapers.service_id"));
        List<String> args = new ArrayList<>();
        catalog.appendFilterClause(favorites, wb, args);

        try {
            // The inner join on the ISO code keeps only countries that have at least one matching
            // title, and GROUP BY returns each of them once.
            String sql = " SELECT iso_code, name, count(distinct newspapers.cid) counter "
                + " FROM countries C "
                + " INNER JOIN newspapers ON newspapers.country_iso_code=C.iso_code"
                + " WHERE " + wb +
                " GROUP BY iso_code";

            Cursor cursor = SqlQueries.rawQuery(sql, args.toArray(new String[args.size()]));
            if (cursor != null) {
                try {
                    int isoCode = cursor.getColumnIndex("iso_code");
                    int name = cursor.getColumnIndex("name");
                    int counter = cursor.getColumnIndex("counter");

                    while (cursor.moveToNext()) {
                        Country c = new Country(
                                cursor.getString(isoCode),
                                cursor.getString(name),
                                cursor.getInt(counter));
                        availableCountries.add(c);
                    }
                } finally {
                    cursor.close();
                }

                Collator collator = Collator.getInstance();
                collator.setStrength(1);
                Collections.sort(availableCountries, new IssueOrderComparator(collator));
            }
        } catch (Exception ex) {
            // A query failure is logged, and availableCountries keeps the rows read before it.
            Logger.error(ex);
        }

        // This sort sets the final order. Collections.sort is stable, so countries that
        // DEFAULT_ORDER ranks equal keep the collator order from the sort above.
        Collections.sort(availableCountries, CountryComparators.DEFAULT_ORDER);

        for (Country country : availableCountries) {
            String code = country.isoCode.toLowerCase();
            countryCodes.add(code);
        }

        // Fall back to the network or locale country when nothing else is known
        if (countryCodes.isEmpty()) {
            TelephonyManager tm = (TelephonyManager) AppComponent.getInstance().appContext
                    .getSystemService(Context.TELEPHONY_SERVICE);

            String countryIso = "";

            if (tm != null) {
                countryIso = tm.getNetworkCountryIso();
            }

            // Uses the locale's country when there is no telephony service or the network reports
            // no country.
            if (TextUtils.isEmpty(countryIso)) {
                countryIso = AppComponent.getInstance().appContext
                        .getResources()
                        .getConfiguration()
                        .locale
                        .getCountry();
            }

            Country detectedCountry = null;

            // Only a non-empty ISO string produces a country. If both sources are empty, no code
            // is added and no country buttons appear.
            if (!TextUtils.isEmpty(countryIso)) {
                detectedCountry = new Country(0L, "Unknown", countryIso.toLowerCase());
            }

            if (detectedCountry != null) {
                String code = detectedCountry.isoCode.toLowerCase();
                countryCodes.add(code);
            }
        }

        for (String code : countryCodes) {
            if (TextUtils.isEmpty(code)) {
                continue;
            }

            // The Country is built from the code alone. If it ends up with no name, the code gets
            // no button.
            Country country = new Country(code, null, 0);
            if (TextUtils.isEmpty(country.name)) {
                continue;
            }

            FilterItem item = new FilterItem(2, country.name);
            item.filter = base.clone();
            item.filter.country = country;
            item.filter.setTitle(country.name);
            // The path is "country." followed by the country's ISO code, and the button keeps the
            // base filter's sort order.
            item.filter.setPath("country." + country.isoCode);
            item.filter.setSortType(base.sortOrder);

            // One count query runs per country, and a country whose clone matches nothing is
            // dropped. A code known only from a profile still needs catalogue titles before it
            // shows.
            int count = AppComponent.getInstance().getSubscriptions().count(item.filter);
            item.count = count;

            if (count > 0) {
                items.add(item);
            }
        }

        return items;
    }
}
