/*
 * Holds one catalog title or issue and derives display, search and scheduling values from its raw
 * fields. Equality and hashing use only the cid and the issue date, so two objects for the same
 * issue match even when their other fields differ. fromDocument and fromIssue build instances from
 * other models. The service link is stored in the inherited updateTime field and resolved through
 * the app's search component by getServiceName and getServices. parseFrequency reads a schedule
 * either as a frequency word or as a seven-character day mask, and PublicationKind maps the kind
 * to localized and analytics names.
 */
package app.catalog3;

import android.text.TextUtils;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.MastheadInfo;
import com.evsanor.pressreader.android.publications.model.Document;

import app.core.Period;
import app.core.ServiceSettings;
import app.di3.AppComponent;
import app.library3.IssueItem;
import dates.DateFormats;
import logging.Logger;

import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Pattern;

public final class Publication extends TimestampedEntity implements Cloneable, ServiceSettings {
    public MastheadInfo masthead;

    /**
     * Returns the title followed by a space when the title is non-empty, e.g. "Daily Post ";
     * otherwise it falls back to the inherited toString.
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();

        if (!TextUtils.isEmpty(this.title)) {
            sb.append(this.title + " ");
        }
        if (sb.length() > 0) {
            return sb.toString();
        }

        return super.toString();
    }

    /**
     * Combines only cid and issueDate with the usual 31 multiplier, matching the fields that
     * equals compares; with both null the result is (0 + 31 * 1) * 31 + 0 = 961.
     */
    @Override
    public final int hashCode() {
        int result = 1;
        int i = 0;
        if (this.cid == null) {
            i = 0;
        } else {
            i = this.cid.hashCode();
        }
        result = i + 31 *  result;
        return (result * 31 +  (this.issueDate == null ? 0 : this.issueDate.hashCode()) );
    }

    /**
     * Equal only for the exact same class with equal cid and issueDate, where null equals null
     * through Objects.equals; title, availability and every other field are ignored.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;

        Publication other = ((Publication)obj);
        SimpleDateFormat dateFormat = DateFormats.defaultFormat;
        boolean equals = (Objects.equals(this.issueDate, other.issueDate) && Objects.equals(this.cid, other.cid));

        return equals;
    }

    /**
     * Identity key for equals and hashCode, the value CidOrderComparator looks up, and what getId
     * returns.
     */
    public String cid;
    /**
     * When non-null, replaces cid in getEffectiveCid, even if it is empty.
     */
    public String alternateCid;
    /**
     * Compared against cid by isOriginalCidDifferent; null or empty means there is no separate
     * original.
     */
    public String originalCid;
    /** The cid of the web views' paths, where it differs from the original cid. */
    public String pathCid;
    public int sequence;
    public String title;
    public String subtitle;
    public String sortKey;
    /**
     * Cached by getSortTitle; once non-null it is not recomputed from the title.
     */
    public String sortTitle;
    public boolean pinned;
    public boolean featured;
    public boolean locked;
    public int priority;
    public int position;
    public String schedule;

    @Override
    public final String getTitle() {
        return this.title;
    }

    @Override
    public final String getSchedule() {
        return this.schedule;
    }

    public String description;
    public boolean enableSmart;

    /**
     * Never returns null: a missing description becomes the empty string.
     */
    public final String getDescription() {
        return this.description != null ? this.description : "";
    }

    /**
     * True for a null or empty schedule, or for one whose first seven characters form a day mask
     * such as "SMTWTFS" or "-M-W-F-"; any text may follow the mask.
     */
    public static boolean isSmartSchedule(String schedule2) {
        return TextUtils.isEmpty(schedule2) || SCHEDULE_PATTERN.matcher(schedule2).matches();
    }
    /**
     * Each of the seven positions takes its weekday letter in either case or '-', in the order S M
     * T W T F S; flag 32 is Pattern.DOTALL, so the trailing .* also spans line breaks.
     */
    public static final Pattern SCHEDULE_PATTERN = Pattern.compile("[Ss-][Mm-][Tt-][Ww-][Tt-][Ff-][Ss-].*", 32);

    /**
     * Maps a schedule to a Period and returns null for null, empty or unrecognised input.
     * Frequency words are matched first, case-insensitively; only after that is a string of seven
     * or more characters split into a leading day mask and a remainder.
     */
    public static Period parseFrequency(String schedule2) {
        if (schedule2 == null || schedule2.length() <= 0) {
            return null;
        }
        // Lowercased with a fixed locale so that the word comparisons do not depend on the device
        // language.
        String freq = schedule2.toLowerCase(Locale.US);
        if ("daily".equals(freq) || "smtwsfs".equals(freq)) {
            return Period.Daily;
        }
        if ("weekly".equals(freq)) {
            return Period.Weekly;
        }
        if ("biweekly".equals(freq) || "bi-weekly".equals(freq) || "fortnightly".equals(freq) || "smtwtfsbiweekly".equals(freq)) {
            return Period.BiWeekly;
        }
        if ("monthly".equals(freq)) {
            return Period.Monthly;
        }
        if ("bimonthly".equals(freq) || "bi-monthly".equals(freq)) {
            return Period.BiMonthly;
        }
        if ("quarterly".equals(freq)) {
            return Period.Quarterly;
        }
        if ("semiannual".equals(freq) || "semi annual".equals(freq) || "semi-annual".equals(freq)) {
            return Period.HalfYearly;
        }
        if ("annual".equals(freq)) {
            return Period.Yearly;
        }
        if ("biannual".equals(freq) || "bi-annual".equals(freq)) {
            return Period.BiYearly;
        }
        if ("irregular".equals(freq)) {
            return Period.Irregular;
        }
        if ("oneoff".equals(freq) || "one-off".equals(freq)) {
            return Period.OneOff;
        }
        // Strings shorter than seven characters cannot hold a day mask, so no fallback applies.
        if (schedule2.length() < 7) {
            return null;
        }
        // The remainder after the mask is parsed recursively; replace removes every occurrence of
        // the mask text, not only the leading one. Each recursion gets a string at least seven
        // characters shorter, so the recursion ends.
        String daysString = schedule2.substring(0, 7);
        Period period = parseFrequency(schedule2.replace(daysString, "").trim());
        // A remainder naming a period declared after Weekly in Period takes precedence over the
        // day count; Daily, Weekly or no match falls through to counting the mask.
        if (period != null && period.ordinal() > Period.Weekly.ordinal()) {
            return period;
        }
        // Counts the mask positions that are not '-': "SMTWTFS" gives 7 and Daily, "--T----" gives
        // 1 and Weekly, and "-M-W-F-" gives 3 and ends as null.
        if (SCHEDULE_PATTERN.matcher(daysString).matches()) {
            int days = 0;
            int min = Math.min(7, daysString.length());
            for (int i2 = 0; i2 < min; i2++) {
                if (daysString.charAt(i2) != '-') {
                    days++;
                }
            }
            if (days == 1) {
                return Period.Weekly;
            }
            if (days >= 5) {
                return Period.Daily;
            }
        }
        return null;
    }

    public int pageCount;
    public int supplementCount;
    public int radioCount;
    public boolean hasArchive;
    public Date expiryDate;
    public boolean free;
    /**
     * Starts true; fromIssue clears it for deleted issues, and isDisabled reports its negation.
     */
    public boolean available = true;
    /**
     * Catalog type column, returned by getIssueType; isRadioSupported rejects type 1.
     */
    public int type;
    public String locale;
    public String language;
    public String label;
    public Country owner;
    public long fileSize;

    public String thumbnailUrl;

    /**
     * Always null for publications.
     */
    @Override
    public final String getPreviewUrl() {
        return null;
    }
    /**
     * May be null; getChildPublications creates the list on demand, while getServices checks this
     * field for null itself.
     */
    public List<Publication> childPublications;

    @Override
    public final boolean isFree() {
        return this.free;
    }

    @Override
    public final Date getIssueDate() {
        return this.issueDate;
    }

    @Override
    public final boolean getEnableSmart() {
        return this.enableSmart;
    }

    @Override
    public final String getCid() {
        return this.cid;
    }

    /** The publication's id is its cid (screen paths and content ids use it). */
    public final String getId() {
        return this.cid;
    }

    public final String getSlug() {
        return this.slug;
    }

    /** The issue type the catalog gives the title (its type column). */
    public final int getIssueType() {
        return type;
    }

    @Override
    public final int getIssueVersion() {
        return this.issueVersion;
    }

    public Date issueDate;
    public int issueVersion;
    public boolean radioEnabled;
    public Integer rank;
    // Read from the titles XML (TitlesParseTask).
    public String parentName;
    public boolean readingAllowed;
    public boolean printingAllowed;
    public boolean exportAllowed;
    public String regionalParentName;
    public String alternativeNames;

    /**
     * Largest pageCount among this title and its relatedPublications; with no related entries it
     * is this title's own count. Example: own 24 with related 32 and 16 gives 32.
     */
    public final int getMaxPageCount() {
        int pages = this.pageCount;
        Iterator it = relatedPublications.iterator();
        while (it.hasNext()) {
            pages = Math.max(pages, ((Publication)it.next()).pageCount);
        }
        return pages;
    }

    /**
     * Radio needs all three conditions: a type other than 1, the radioEnabled flag and a positive
     * radioCount.
     */
    @Override
    public final boolean isRadioSupported() {
        return this.type != 1 && this.radioEnabled && this.radioCount > 0;
    }

    /**
     * Parsed on every call; nothing is cached.
     */
    public final Period getFrequency() {
        return parseFrequency(this.schedule);
    }
    /**
     * Lazily strips one leading, case-sensitive "The " from the title and caches the result, e.g.
     * "The Daily Post" becomes "Daily Post". Returns null while the title is empty and no sort
     * title has been set.
     */
    public final String getSortTitle() {
        if (this.sortTitle == null && !TextUtils.isEmpty(this.title)) {
            this.sortTitle = this.title.replaceFirst("^The ", "").trim();
        }
        return this.sortTitle;
    }
    public boolean downloaded;
    public boolean hidden;
    /**
     * Defaults to empty rather than null; getExpungeVersion returns it unchanged.
     */
    public String expungeVersion = "";
    public Document document;
    /**
     * Builds a Document-kind publication whose cid is the document id as a string and whose
     * thumbnailId comes from the document's thumbnail, so the document must have a thumbnail.
     */
    public static Publication fromDocument(Document document2) {
        Publication pub = new Publication();
        pub.cid = String.valueOf(document2.getId());
        pub.title = document2.getTitle();
        pub.kind = PublicationKind.Document;
        pub.thumbnailId = document2.getThumbnail().getImageId();
        pub.document = document2;
        return pub;
    }
    /**
     * Copies cid, title and issue date from a library issue and marks it unavailable when the
     * issue is deleted. The service name is resolved through the search component and the service
     * id is stored in updateTime, where getServiceName and getServices later look it up by id. A
     * null or unknown name leaves updateTime untouched.
     */
    public static Publication fromIssue(IssueItem issue) {
        Service service;
        Publication pub = new Publication();
        String serviceId = issue.getServiceName();
        if (serviceId != null) {
            service = AppComponent.getInstance().getSearch().findByName(serviceId);
        } else {
            service = null;
        }
        if (service != null) {
            pub.updateTime = service.serviceId;
        }
        pub.cid = issue.getCid();
        pub.title = issue.getTitle();
        pub.issueDate = issue.getIssueDate();
        pub.available = !issue.isDeleted;
        return pub;
    }

    /**
     * Mutable holder around a Publication, initialised with a new empty instance.
     */
    public static final class PublicationHolder {
        public Publication publication = new Publication();
    }

    /**
     * Resolves the service id kept in updateTime back to its name, or returns null when no service
     * has that id.
     */
    @Override
    public final String getServiceName() {
        Service service = AppComponent.getInstance().getSearch().findById(this.updateTime);
        if (service != null) {
            return service.getName();
        }
        return null;
    }

    @Override
    public final String getExpungeVersion() {
        return this.expungeVersion;
    }

    /**
     * False when originalCid is null or empty; otherwise true when it differs from cid, because
     * the XOR with true negates equals.
     */
    public final boolean isOriginalCidDifferent() {
        if (TextUtils.isEmpty(this.originalCid)) {
            return false;
        }
        return this.cid.equals(this.originalCid) ^ true;
    }

    public final String getEffectiveCid() {
        return this.alternateCid != null ? this.alternateCid : this.cid;
    }

    /**
     * Collects this title's service and, recursively, the services of every child publication.
     * Entries are keyed by service name, so a service shared by several children appears once. The
     * list is built from the Hashtable values, so its order is not defined.
     */
    public final List<Service> getServices() {
        Hashtable svHash = new Hashtable();
        Service service = AppComponent.getInstance().getSearch().findById(this.updateTime);
        if (service != null) {
            svHash.put(service.getName(), service);
        }
        if (this.childPublications != null && !this.childPublications.isEmpty()) {
            Iterator<Publication> iterator = this.childPublications.iterator();

            while (iterator.hasNext()) {
                Iterator<Service> it = iterator.next().getServices().iterator();
                while (it.hasNext()) {
                    Service s = it.next();
                    svHash.put(s.getName(), s);
                }
            }
        }

        return new ArrayList<>(svHash.values());
    }

    /**
     * A CloneNotSupportedException is logged and turned into a null result, so callers must handle
     * null.
     */
    @Override
    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            Logger.logException(e);
            return null;
        }
    }
    /** A supplement names its parent title in parent-cid. */
    public final boolean isSupplement() {
        // A parent cid equal to the title's own cid does not make it a supplement.
        return parentCid != null && !parentCid.isEmpty() && !parentCid.equals(cid);
    }

    /** A title that is not available (deleted from the catalog or library) cannot be ordered. */
    public final boolean isDisabled() {
        return !available;
    }

    public final String getEdition() {
        return edition;
    }

    @Override
    public final boolean hasSupplements() {
        return this.supplementCount > 0;
    }

    /**
     * Walks relatedPublications to find the latest issue date. A null running date is replaced by
     * the next entry's date even when that date is also null; otherwise only a strictly later
     * non-null date replaces it. Example: own date null with related dates A then a later B gives
     * A first, then B.
     */
    public final Date getLatestIssueDate() {
        Date date = this.issueDate;
        Iterator it = relatedPublications.iterator();

        while (it.hasNext()) {
            Publication pub2 = (Publication)it.next();
            if (date == null || (pub2.issueDate != null && pub2.issueDate.compareTo(date) > 0)) {
                date = pub2.issueDate;
            }
        }

        return date;
    }

    /**
     * Builds extra search text from accent-free spellings. The title is added only in its stripped
     * form, and only when NFKD normalisation changes it. A non-empty subtitle is always added,
     * followed by its stripped form when that differs. Example: title "Café" with subtitle "Été"
     * gives "Cafe Été Ete"; a plain title with no subtitle gives "". The title must be non-null.
     */
    public final String getSearchTitle() {
        StringBuilder sb = new StringBuilder();
        String normalized = Normalizer.normalize(this.title, Normalizer.Form.NFKD);
        if (!this.title.equals(normalized)) {
            sb.append(DIACRITICS.matcher(normalized).replaceAll(""));
        }
        if (!TextUtils.isEmpty(this.subtitle)) {
            if (sb.length() > 0) {
                sb.append(" ");
            }
            sb.append(this.subtitle);
            String sNormalized = Normalizer.normalize(this.subtitle, Normalizer.Form.NFKD);
            if (!this.subtitle.equals(sNormalized)) {
                sb.append(" ");
                sb.append(DIACRITICS.matcher(sNormalized).replaceAll(""));
            }
        }
        return sb.toString();
    }

    /**
     * Matches characters in the Unicode combining diacritical marks block, which NFKD splits off
     * accented letters, such as the acute accent of "é".
     */
    public static final Pattern DIACRITICS = Pattern.compile("[\\p{InCombiningDiacriticalMarks}+]");

    /**
     * Creates and stores an empty list on first use, so the result is never null and items added
     * to it stay on this publication.
     */
    public final List<Publication> getChildPublications() {
        if (this.childPublications == null) {
            this.childPublications = new ArrayList<>();
        }
        return this.childPublications;
    }

    public enum PublicationKind {
        Newspaper,
        Magazine,
        Book,
        Document;

        /**
         * Case-insensitive; null or any unrecognised value falls back to Newspaper, as does the
         * word "Newspaper" itself.
         */
        public static PublicationKind parse(String s) {
            if ("Magazine".equalsIgnoreCase(s)) {
                return Magazine;
            }
            if ("Book".equalsIgnoreCase(s)) {
                return Book;
            }
            if ("Document".equalsIgnoreCase(s)) {
                return Document;
            }
            return Newspaper;
        }

        /**
         * Reads the plural display label from the app's string resources through the AppComponent
         * context; Newspaper takes the default branch.
         */
        public String getLocalizedName() {
            switch (this) {
                case Magazine:
                    return AppComponent.getInstance().appContext.getResources().getString(R.string.magazines);
                case Book:
                    return AppComponent.getInstance().appContext.getResources().getString(R.string.books);
                case Document:
                    return AppComponent.getInstance().appContext.getResources().getString(R.string.documents);
                default:
                    return AppComponent.getInstance().appContext.getResources().getString(R.string.newspapers);
            }
        }

        /**
         * Returns a fixed lowercase name for each kind, independent of the device language.
         */
        public String getAnalyticsName() {
            switch (this) {
                case Newspaper:
                    return "newspaper";
                case Magazine:
                    return "magazine";
                case Book:
                    return "book";
                case Document:
                    return "document";
                default:
                    return "";
            }
        }
    }

    /**
     * Defaults to Newspaper; fromDocument sets Document.
     */
    public PublicationKind kind = PublicationKind.Newspaper;
    public Language state;
    public String slug;
    public boolean downloadedTime;
    public boolean isMarketingHub;
    public Publication parent;
    public ArrayList issues;
    public ArrayList sections;
    public ArrayList downloads;
    public ArrayList versions;
    /**
     * Starts as an empty list so that getMaxPageCount and getLatestIssueDate can iterate it
     * without a null check.
     */
    public ArrayList relatedPublications = new ArrayList();
    public String thumbnailId;
    public long serviceId;
    /**
     * A non-empty value that differs from cid marks a supplement; see isSupplement.
     */
    public String parentCid;
    public String regionalParentCid;
    public String supplementName;
    public String edition;
    public String countryIsoCode;
    public String languageIsoCode;
    public String media;
    public boolean favorite;
    public boolean subscribed;
    public boolean rightToLeft;
    public int rate;
    public int imageBackgroundColor;
    // is-language-supported of the titles list
    public boolean languageSupported;
    public int previewWidth;
    public int previewHeight;
    public int layoutVersion;
    public int radioDisabled;
    public int order;
    public Integer featuredPosition;
    public Date activatedDate;
    public Date latestDate;
    public List<String> parents;
    public List<Category> categories;
    public List<Category> regions;
    public List<Country> countries;
}
