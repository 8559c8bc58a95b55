/*
 * Turns a get-titles XML tree into catalog objects and stores them in the local database. call
 * walks the root's children once and fills the caller-supplied collections in place: region trees
 * for known countries, category trees, edition groups, publications in document order with their
 * categories, parents, countries and regions, and featured positions. It then copies issue dates
 * and version columns already stored for this service onto the matching publications. Inside one
 * database transaction it saves countries, categories, regions, publications, supplement links and
 * groups. The returned value is the same publication list object the task was given.
 */
package app.catalog3;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.database2.CategoryTable;
import app.database2.CountryTable;
import app.database2.IssueRepository;
import app.database2.NewspaperSupplementTable;
import app.database2.SqlQueries;

import app.di3.AppComponent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Callable;

import xml.XmlUtils;

import app.xml.XmlElement;

public final class TitlesParseTask implements Callable {
    public final TitlesRepository repository;
    public final XmlElement root;
    /**
     * Maps a lower-cased featured cid to its zero-based position in the FeaturedTitles text. It is
     * filled during parsing and read when publications are marked as featured.
     */
    public final HashMap<String, Integer> cidPositions;
    /**
     * Categories keyed by their raw name value. fillTree and the per-publication category loop
     * both add to it, so a name seen by either becomes one shared stored category.
     */
    public final HashMap<String, Category> categoriesByName;
    public final List<StoredEdition> groups;
    /**
     * Countries keyed by ISO code. The basecontent-countries section only reads this map, using
     * the iso value, while the per-publication countries section reads the ISOCode value and adds
     * missing countries.
     */
    public final HashMap<String, Country> countriesByIso;
    /**
     * Region categories keyed by name. They come from country region trees and from region
     * children of publication countries.
     */
    public final HashMap<String, Category> regionsByName;
    /**
     * Output list of publications in document order; it is also the value call returns.
     */
    public final List<Publication> newspapers;

    public TitlesParseTask(TitlesRepository titlesRepository, XmlElement root, HashMap<String, Integer> hashMap, HashMap<String, Category> hashMap2, List<StoredEdition> list, HashMap<String, Country> hashMap3, HashMap<String, Category> hashMap4, List<Publication> list2) {
        this.repository = titlesRepository;
        this.root = root;
        this.cidPositions = hashMap;
        this.categoriesByName = hashMap2;
        this.groups = list;
        this.countriesByIso = hashMap3;
        this.regionsByName = hashMap4;
        this.newspapers = list2;
    }

    // Parses the titles response, merges stored issue data and saves everything in one transaction.
    @Override
    public final Object call() {
        TitlesRepository titlesRepository = this.repository;
        XmlElement root = this.root;
        HashMap<String, Integer> cidPositions = this.cidPositions;
        HashMap<String, Category> categoriesByName = this.categoriesByName;
        List<StoredEdition> groups = this.groups;
        HashMap<String, Country> countriesByIso = this.countriesByIso;
        HashMap<String, Category> regionsByName = this.regionsByName;
        List<Publication> newspapers = this.newspapers;
        Objects.requireNonNull(titlesRepository);
        // A null root skips parsing entirely, but the database steps below still run on whatever
        // the collections already hold.
        if (root != null) {
            Iterator<XmlElement> iterator = root.children.iterator();
            // Counts only newspaper elements. If a categories element sits between two newspapers,
            // they still get order 0 and 1.
            int order = 0;
            while (iterator.hasNext()) {
                XmlElement next = iterator.next();
                switch (next.name) {
                    case "basecontent-countries":
                        // Region trees are built only for countries already present in
                        // countriesByIso at this point, which means entries from the caller or
                        // from newspaper elements read earlier. Each tree hangs under a synthetic
                        // Category built from the country's ISO code.
                        for (XmlElement countryNode : next.children) {
                            Country country = countriesByIso.get(countryNode.getValue("iso"));
                            if (country != null) {
                                titlesRepository.fillTree(regionsByName, countryNode, new Category(country.isoCode, country.isoCode));
                            }
                        }
                        break;
                    case "basecontent-categories":
                    case "categories":
                        // Both tag names feed the same top-level category tree with no parent,
                        // updating any entries with matching names.
                        titlesRepository.fillTree(categoriesByName, next, null);
                        break;
                    case "groups":
                        for (XmlElement groupNode : next.children) {
                            StoredEdition storedEdition = new StoredEdition();
                            storedEdition.timestamp = titlesRepository.service.serviceId;
                            // min-items is read from the enclosing groups element, not from each
                            // group, so every group in it gets the same count. A non-numeric value
                            // throws NumberFormatException and ends call before anything is saved.
                            storedEdition.count = Integer.parseInt(next.getValue("min-items"));
                            storedEdition.name = groupNode.getValue("name");
                            for (XmlElement item : groupNode.children) {
                                // Locale.US lower-casing keeps cids comparable with publication
                                // cids regardless of the device locale, for example avoiding the
                                // Turkish dotless i.
                                storedEdition.items.add(item.getValue("cid").toLowerCase(Locale.US));
                            }
                            // Groups with no item children are dropped.
                            if (!storedEdition.items.isEmpty()) {
                                groups.add(storedEdition);
                            }
                        }
                        break;
                    case "newspaper": {
                        long serviceId = titlesRepository.service.serviceId;
                        Publication publication = new Publication();
                        publication.serviceId = serviceId;
                        String cid = next.getValue("cid");
                        Locale locale = Locale.US;
                        // The cid is lower-cased so that it matches the keys used in cidPositions,
                        // in group items and in parent links.
                        publication.cid = cid.toLowerCase(locale);
                        publication.title = next.getValue("title");
                        publication.parentName = next.getValue("parent-name");
                        publication.readingAllowed = XmlUtils.parseBoolean(next.getValue("reading-allowed"));
                        publication.printingAllowed = XmlUtils.parseBoolean(next.getValue("printing-allowed"));
                        publication.exportAllowed = XmlUtils.parseBoolean(next.getValue("export-allowed"));
                        publication.enableSmart = XmlUtils.parseBoolean(next.getValue("enable-smart"));
                        publication.imageBackgroundColor = XmlUtils.parseInt(next.getValue("image-background-color"), 16, -1);
                        publication.media = next.getValue("media");
                        publication.rightToLeft = XmlUtils.parseBoolean(next.getValue("is-right-to-left"));
                        publication.rate = XmlUtils.parseInt(next.getValue("rate"), 10, 0);
                        publication.supplementName = next.getValue("supplement-name");
                        publication.schedule = next.getValue("schedule");
                        publication.subscribed = XmlUtils.parseBoolean(next.getValue("subscribed"));
                        publication.countryIsoCode = next.getValue("countryISOCode");
                        publication.language = next.getValue("language");
                        publication.languageIsoCode = next.getValue("languageISOCode");
                        // favorite and downloaded both take the is-favorite value.
                        publication.favorite = publication.downloaded = XmlUtils.parseBoolean(next.getValue("is-favorite"));
                        publication.free = XmlUtils.parseBoolean(next.getValue("is-free"));
                        // parent-cid is lower-cased as well, so the later comparison with cid and
                        // with the parents list works case-insensitively.
                        publication.parentCid = next.getValue("parent-cid").toLowerCase(locale);
                        publication.languageSupported = XmlUtils.parseBoolean(next.getValue("is-language-supported"));
                        // A missing type attribute falls back to the Newspaper kind's name.
                        publication.kind = Publication.PublicationKind.parse(XmlUtils.optGetValue(next, "type", Publication.PublicationKind.Newspaper.name()));
                        publication.previewWidth = XmlUtils.parseInt(next.getValue("preview-width"), 10, 0);
                        publication.previewHeight = XmlUtils.parseInt(next.getValue("preview-height"), 10, 0);
                        publication.regionalParentCid = next.getValue("regional-parent-cid");
                        publication.regionalParentName = next.getValue("regional-parent-name");
                        publication.alternativeNames = next.getValue("alternative-names");
                        publication.slug = next.getValue("slug");
                        newspapers.add(publication);
                        // The publication is appended before its children are parsed, and its
                        // order matches its index in newspapers.
                        publication.order = order++;
                        for (XmlElement child : next.children) {
                            switch (child.name) {
                                case "basecontent-categories":
                                case "categories":
                                    for (XmlElement categoryJson : child.children) {
                                        // Lists on a publication are created only when a matching
                                        // child exists, so a publication without categories,
                                        // parents, countries or regions keeps null there.
                                        if (publication.categories == null) {
                                            publication.categories = new ArrayList<>();
                                        }
                                        String categoryName = categoryJson.getValue("name");
                                        // The first time a name is seen, a separate Category with
                                        // order 0 is added to the shared map. The publication
                                        // always gets its own fresh fromXml instance, not the
                                        // map's object.
                                        if (!categoriesByName.containsKey(categoryName)) {
                                            Category category = Category.Companion.fromXml(titlesRepository.service.serviceId, categoryJson);
                                            category.order = 0;
                                            categoriesByName.put(categoryName, category);
                                        }
                                        publication.categories.add(Category.Companion.fromXml(titlesRepository.service.serviceId, categoryJson));
                                    }
                                    break;
                                case "parents":
                                    for (XmlElement parentNode : child.children) {
                                        String parentCid = parentNode.getValue("cid").toLowerCase(Locale.US);
                                        // Parents with an empty cid are skipped.
                                        if (!TextUtils.isEmpty(parentCid)) {
                                            if (publication.parents == null) {
                                                publication.parents = new ArrayList<>();
                                            }
                                            publication.parents.add(parentCid);
                                        }
                                    }
                                    break;
                                case "countries":
                                    for (XmlElement countryNode : child.children) {
                                        String isoCode = countryNode.getValue("ISOCode");
                                        Country country;
                                        // Countries are reused by ISO code, so publications in one
                                        // country share a single Country object, and that same
                                        // object is later inserted once.
                                        if (countriesByIso.containsKey(isoCode)) {
                                            country = countriesByIso.get(isoCode);
                                        } else {
                                            // The pattern removes only one whitespace character at
                                            // each end. For example, "  France " becomes "
                                            // France".
                                            country = new Country(titlesRepository.service.serviceId, countryNode.getValue("name").replaceAll("(^\\s)|(\\s$)", ""),
                                                    countryNode.getValue("ISOCode"));
                                            countriesByIso.put(isoCode, country);
                                        }
                                        if (publication.countries == null) {
                                            publication.countries = new ArrayList<>();
                                        }
                                        publication.countries.add(country);
                                        for (XmlElement region : countryNode.children) {
                                            // Only children named region become regions. They are
                                            // deduplicated by name across all publications and
                                            // shared as the same Category object.
                                            if (region.name.equals("region")) {
                                                if (publication.regions == null) {
                                                    publication.regions = new ArrayList<>();
                                                }
                                                String regionName = region.getValue("name");
                                                Category regionCategory;
                                                if (regionsByName.containsKey(regionName)) {
                                                    regionCategory = regionsByName.get(regionName);
                                                } else {
                                                    regionCategory = Category.Companion.fromXml(titlesRepository.service.serviceId, region);
                                                    regionsByName.put(regionName, regionCategory);
                                                }
                                                publication.regions.add(regionCategory);
                                            }
                                        }
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                        break;
                    }
                    case "FeaturedTitles": {
                        String text = next.text;
                        if (!TextUtils.isEmpty(text)) {
                            // Positions follow list order: "ABC,def" gives abc→0 and def→1.
                            // Entries are not trimmed, so " def" keeps its space, and a repeated
                            // cid keeps its last position.
                            String[] featuredCids = text.split(",");
                            int position = -1;
                            for (String featuredCid : featuredCids) {
                                position++;
                                cidPositions.put(featuredCid.toLowerCase(Locale.US), position);
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
            // Releases the XML tree once all of its children have been read; nothing after this
            // reads root.
            root.release();
        }
        IssueRepository subscriptions = AppComponent.getInstance().getSubscriptions();
        long serviceId = titlesRepository.service.serviceId;
        Objects.requireNonNull(subscriptions);
        // Stored issue data is merged only when at least one publication exists.
        if (newspapers != null && !newspapers.isEmpty()) {
            // Index of publications by lower-cased cid; with duplicate cids, the later publication
            // wins.
            Hashtable<String, Publication> hashtable = new Hashtable<>();
            for (Publication publication : newspapers) {
                hashtable.put(publication.cid, publication);
            }
            // Reads this service's stored rows from the newspapers table. Each row is matched
            // exactly against the lower-cased cid keys, and rows with no parsed publication are
            // ignored.
            Cursor cursor = SqlQueries.query(AppComponent.getInstance().downloadManager.getDatabase(), "newspapers",
                    new String[]{"cid", "date_latest", "date_activated", "issue_version", "expunge_version",
                    "radio_disabled", "layout_version"}, IssueRepository.selectionForServices(new Long[]{serviceId}), null, null);
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        String cid = cursor.getString(0);
                        long latest = cursor.getLong(1);
                        long activated = cursor.getLong(2);
                        int issueVersion = cursor.getInt(3);
                        String expungeVersion = cursor.getString(4);
                        int radioDisabled = cursor.getInt(5);
                        int layoutVersion = cursor.getInt(6);
                        Publication publication = hashtable.get(cid);
                        if (publication != null) {
                            // Stored dates only move a date forward. A stored value is used only
                            // if it is positive and later than the parsed one; for example, a null
                            // date and a stored 1000 give new Date(1000).
                            if (latest > 0L) {
                                Date latestDate = publication.latestDate;
                                if (latestDate == null || latestDate.getTime() < latest) {
                                    publication.latestDate = new Date(latest);
                                }
                            }
                            if (activated > 0L) {
                                Date activatedDate = publication.activatedDate;
                                if (activatedDate == null || activatedDate.getTime() < activated) {
                                    publication.activatedDate = new Date(activated);
                                }
                            }
                            // The version and radio columns overwrite the publication's values
                            // unconditionally.
                            publication.issueVersion = issueVersion;
                            publication.expungeVersion = expungeVersion;
                            publication.radioDisabled = radioDisabled;
                            publication.layoutVersion = layoutVersion;
                        }
                    }
                } finally {
                    // The cursor is closed even if reading a row throws.
                    cursor.close();
                }
            }
        }
        // Without a database nothing is saved, but the filled list is still returned.
        SQLiteDatabase database = AppComponent.getInstance().downloadManager.getDatabase();
        if (database != null) {
            try {
                // Every insert below commits together. If anything throws, the exception is logged
                // and endTransaction runs without setTransactionSuccessful, so SQLite rolls back
                // the whole batch.
                database.beginTransaction();
                titlesRepository.catalog.initDatabase(database);
                // Featured flags are assigned only when FeaturedTitles gave at least one cid;
                // otherwise the publications keep their parsed values.
                if (!cidPositions.isEmpty()) {
                    for (Publication publication : newspapers) {
                        publication.featured = cidPositions.containsKey(publication.cid);
                        publication.featuredPosition = cidPositions.get(publication.cid);
                    }
                }
                // The saved countries include both caller-supplied ones and those added during
                // parsing.
                CountryTable.insertAll(database, countriesByIso.values());
                CategoryTable.insertAll(database, categoriesByName.values());
                CategoryTable.insertAll(database, regionsByName.values());
                AppComponent.getInstance().getSubscriptions().insertNewspapers(database, newspapers);
                for (Publication publication : newspapers) {
                    // parentCid is added as a parent unless it is empty, equals the publication's
                    // own cid, or is already listed. For example, cid "abc" with parentCid "xyz"
                    // gains "xyz", while parentCid "abc" adds nothing.
                    if (!TextUtils.isEmpty(publication.parentCid) && !publication.cid.equals(publication.parentCid)) {
                        if (publication.parents == null) {
                            publication.parents = new ArrayList<>();
                        }
                        if (!publication.parents.contains(publication.parentCid)) {
                            publication.parents.add(publication.parentCid);
                        }
                    }
                    List parents = publication.parents;
                    // Supplement links are written only for publications that end up with at least
                    // one parent.
                    if (parents != null && !parents.isEmpty()) {
                        NewspaperSupplementTable.insertAll(database, publication.cid, titlesRepository.service.serviceId, publication.parents);
                    }
                }
                // Each group is handed to the purchase provider while the transaction is still
                // open.
                for (StoredEdition storedEdition : groups) {
                    AppComponent.getInstance().purchaseProvider.get().insert2(storedEdition);
                }
                // Reached only if every earlier step succeeded, which is what lets endTransaction
                // commit.
                database.setTransactionSuccessful();
            } catch (Exception e) {
                timber.log.Timber.e(e);
            } finally {
                database.endTransaction();
            }
        }
        return newspapers;
    }
}
