package com.evsanor.pressreader.android.core.catalog;

import android.os.Parcel;
import android.os.Parcelable;

import com.evsanor.pressreader.android.core.Service;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import app.catalog3.Category;
import app.catalog3.Country;
import app.catalog3.Language;
import app.catalog3.Publication;
import app.di3.AppComponent;

/**
 * What a catalog query selects: the mode (all, favourites, recent, featured, ...), the sort order,
 * the facets (country, category, language, region, publication kind), cids and services. The id
 * is the filter's key in caches and paths; the title is what the filter shows.
 */
public final class NewspaperFilter implements Parcelable, Cloneable {

    /** Old name of FilterMode; its values are FilterMode's. */
    public interface Mode {
        FilterMode All = FilterMode.All;
        FilterMode Favorites = FilterMode.Favorites;
        FilterMode Recently = FilterMode.Recently;
        FilterMode Featured = FilterMode.Featured;
        FilterMode FeaturedByHotSpot = FilterMode.FeaturedByHotSpot;
        FilterMode LatestIssueDates = FilterMode.LatestIssueDates;
        FilterMode Free = FilterMode.Free;
        FilterMode Downloaded = FilterMode.Downloaded;
    }

    /** Another name of FilterMode. */
    public interface Type extends Mode {
    }

    public enum FilterMode implements Type {
        All, Favorites, Recently, Featured, FeaturedByHotSpot, LatestIssueDates, Free, Downloaded
    }

    /** Old name of SortOrder; its values are SortOrder's. */
    public interface SortType {
        SortOrder Rate = SortOrder.Rate;
        SortOrder Date = SortOrder.Date;
        SortOrder Title = SortOrder.Title;
        SortOrder Order = SortOrder.Order;
        SortOrder FeaturedOrder = SortOrder.FeaturedOrder;
        SortOrder FeaturedByHotSpotOrder = SortOrder.FeaturedByHotSpotOrder;
    }

    public enum SortOrder implements SortType {
        Rate, Date, Title, Order, FeaturedOrder, FeaturedByHotSpotOrder
    }

    /** A books query: which book list, under which id, and how many. */
    public static class Option {
        public final Options.Type type;
        public final String id;
        public final int limit;
        public String categoryId;
        public String collectionId;
        public String groupId;
        public String groupName;

        public Option(Options.Type type, String id, int limit) {
            this.type = type;
            this.id = id;
            this.limit = limit;
        }
    }

    public static class Options extends Option {
        public enum Type {
            FEATURED, NEWS_RELEASES, JUST_ADDED, ALL
        }

        public Options(Type type, String id, int limit) {
            super(type, id, limit);
        }
    }

    public static final class Sorting extends Options {
        public Sorting(Type type, String id, int limit) {
            super(type, id, limit);
        }
    }

    /** A group of titles the filter narrows to. */
    public static final class Group {
        public final String id;
        public final String name;

        public Group(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    public FilterMode mode;
    public String title;
    public SortOrder sortOrder;
    public String path;
    public int limit;
    public Publication.PublicationKind type;
    public Country country;
    public Category category;
    public Language language;
    public Category parentCategory;
    public String query;
    public boolean isSearch;
    public String cid;
    public String issueDate;
    public Publication publication;
    public boolean downloadedOnly;
    public boolean favoritesOnly;
    public boolean freeOnly;
    public int offset;
    public int count;
    public boolean showSupplements;
    public String serviceName;
    public boolean smart;
    public boolean hidden;
    public Integer rating;
    public List<String> cids;
    public List<String> columns;
    public List<Service> services;
    public List<String> featuredByHotSpotCidList;
    public Category selectedCategory;
    public Publication parentPublication;
    public Group group;

    public String id;
    public String alias;
    public boolean pinned;
    public boolean persistent;
    public boolean showsAll;
    public boolean showAll;
    public boolean showLatest = true;
    public boolean onlyLatest;
    public boolean preview;
    public boolean compact;
    public boolean mainOnly;
    public boolean mainOnlySecondary;
    public List<String> sources = Collections.emptyList();
    public boolean sourcesOnly;
    public Publication supplementsOf;
    public Publication regionalEditionsOf;
    public Category region;
    public List<Category> regions;
    public List categories = Collections.emptyList();
    public List languages = Collections.emptyList();
    /** The latest read issues (app.catalog3.IssueRecord) copied in once the library sync finished. */
    public List issues = Collections.emptyList();
    public Option option;
    public int catalogScope;
    public String publicationId;
    public String catalogId;
    public Category customCategory;
    /** Title of the filter this one was cloned from, e.g. the region list above one region. */
    public String parentTitle;
    /** Cids sorted ahead of the rest. */
    public List<String> priorityItems = Collections.emptyList();
    public boolean hideAll;
    public boolean includeAll;
    /** Only exact matches of the query. */
    public boolean strict;
    /** The chosen value and values of the filter panel; none while nothing is picked. */
    public Object selection;
    public List selections = Collections.emptyList();
    /** The books found for the filter's sources; none until a books query fills it. */
    public List resourceBooks = Collections.emptyList();

    public NewspaperFilter(Mode mode) {
        this(mode, "", SortOrder.Rate, null, null, false, false, null, null, -2);
    }

    /**
     * The short form: bit i of mask set means parameter i of the full constructor takes its
     * default. The arguments after sort stand for publicationType (bit 5), cid (13),
     * downloadedOnly (15), hidden (23), cidList (25) and services (27).
     */
    public NewspaperFilter(Mode mode, String title, SortType sort, Publication.PublicationKind publicationType, String cid,
                           boolean downloadedOnly, boolean hidden, List<String> cidList, List<Service> services, int mask) {
        this(mode, (mask & 2) != 0 ? "" : title, (mask & 4) != 0 ? SortOrder.Rate : sort, "", 0,
                (mask & 32) != 0 ? null : publicationType, null, null, null, null, null, false,
                (mask & (1 << 13)) != 0 ? null : cid, null, null, (mask & (1 << 15)) != 0 ? false : downloadedOnly,
                false, false, 0, 0, false, null, false, (mask & (1 << 23)) != 0 ? false : hidden, null,
                (mask & (1 << 25)) != 0 || cidList == null ? Collections.<String>emptyList() : cidList,
                Collections.<String>emptyList(),
                (mask & (1 << 27)) != 0 || services == null ? Collections.<Service>emptyList() : services,
                Collections.<String>emptyList(), null, null, null);
    }

    public NewspaperFilter(Mode mode, String title, SortType sort, String path, int limit,
                           Publication.PublicationKind publicationType, Country country, Category category, Language language,
                           Category parentCategory, String query, boolean isSearch, String cid, String issueDate,
                           Publication publication, boolean downloadedOnly, boolean favoritesOnly, boolean freeOnly,
                           int offset, int count, boolean showSupplements, String serviceName, boolean smart, boolean hidden,
                           Integer rating, List<String> cidList, List<String> columns, List<Service> services,
                           List<String> featuredByHotSpotCidList, Category selectedCategory, Publication parentPublication,
                           Group group) {
        this.mode = (FilterMode) mode;
        this.title = title;
        this.sortOrder = (SortOrder) sort;
        this.path = path;
        this.limit = limit;
        this.type = publicationType;
        this.country = country;
        this.category = category;
        this.language = language;
        this.parentCategory = parentCategory;
        this.query = query;
        this.isSearch = isSearch;
        this.cid = cid;
        this.issueDate = issueDate;
        this.publication = publication;
        this.downloadedOnly = downloadedOnly;
        this.favoritesOnly = favoritesOnly;
        this.freeOnly = freeOnly;
        this.offset = offset;
        this.count = count;
        this.showSupplements = showSupplements;
        this.serviceName = serviceName;
        this.smart = smart;
        this.hidden = hidden;
        this.rating = rating;
        this.cids = cidList;
        this.columns = columns;
        this.services = services;
        this.featuredByHotSpotCidList = featuredByHotSpotCidList;
        this.selectedCategory = selectedCategory;
        this.parentPublication = parentPublication;
        this.group = group;
        this.id = this.mode.name().toLowerCase();
    }

    /** True while the user has picked no country, category, language or query. */
    public boolean isDefault() {
        return country == null && category == null && parentCategory == null && language == null
                && (query == null || query.isEmpty());
    }

    /** The whole catalog (mode All, not a search) is what the filter buttons narrow down. */
    public boolean getHasFilters() {
        return mode == FilterMode.All && !isSearch;
    }

    public String getKey() {
        return id;
    }

    public void setKey(String key) {
        this.id = key;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDisplayName(String displayName) {
        this.title = displayName;
    }

    public FilterMode getMode() {
        return mode;
    }

    public SortOrder getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(SortOrder sort) {
        this.sortOrder = sort;
    }

    public void setSort(SortOrder sort) {
        this.sortOrder = sort;
    }

    public void setSortType(SortOrder sort) {
        this.sortOrder = sort;
    }

    public Publication.PublicationKind getKind() {
        return type;
    }

    public void setPublicationType(Publication.PublicationKind publicationType) {
        this.type = publicationType;
    }

    public void setService(Service service) {
        this.services = service == null ? Collections.<Service>emptyList() : Collections.singletonList(service);
        this.serviceName = service == null ? null : service.getName();
    }

    public void setServices(List<Service> services) {
        this.services = services == null ? Collections.<Service>emptyList() : services;
    }

    public void setIssues(List issues) {
        this.issues = issues == null ? Collections.emptyList() : issues;
    }

    /** The ids of the filter's services, or of all services when it names none. */
    public Long[] getServiceIds() {
        List<Service> list = services != null && !services.isEmpty() ? services
                : AppComponent.getInstance().getServiceManager().getAllServices();
        Long[] ids = new Long[list.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = list.get(i).serviceId;
        }
        return ids;
    }

    public Service getLinkedService() {
        return services == null || services.isEmpty() ? null : services.get(0);
    }

    public String getIssueCid() {
        return cid;
    }

    public void setIssueCid(String cid) {
        this.cid = cid;
    }

    public String getSearchText() {
        return query;
    }

    public void setSearchText(String query) {
        this.query = query;
        this.isSearch = query != null && query.length() > 0;
    }

    public Country getCountry() {
        return country;
    }

    public void setCountry(Country country) {
        this.country = country;
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public Language getLanguage() {
        return language;
    }

    public void setLanguage(Language language) {
        this.language = language;
    }

    public Category getRegion() {
        return region;
    }

    public void setRegion(Category region) {
        this.region = region;
    }

    public void setRegions(List<Category> regions) {
        this.regions = regions;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setMainOnly(boolean mainOnly) {
        this.mainOnly = mainOnly;
    }

    public void setMainOnlySecondary(boolean mainOnlySecondary) {
        this.mainOnlySecondary = mainOnlySecondary;
    }

    public void setCatalogScope(int catalogScope) {
        this.catalogScope = catalogScope;
    }

    public Option getOptions() {
        return option;
    }

    @Override
    public NewspaperFilter clone() {
        try {
            NewspaperFilter copy = (NewspaperFilter) super.clone();
            copy.cids = new ArrayList<>(cids);
            copy.columns = new ArrayList<>(columns);
            copy.services = new ArrayList<>(services);
            copy.featuredByHotSpotCidList = new ArrayList<>(featuredByHotSpotCidList);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NewspaperFilter)) return false;
        NewspaperFilter that = (NewspaperFilter) o;
        return mode == that.mode && sortOrder == that.sortOrder && limit == that.limit && isSearch == that.isSearch
                && downloadedOnly == that.downloadedOnly && favoritesOnly == that.favoritesOnly && freeOnly == that.freeOnly
                && offset == that.offset && count == that.count && showSupplements == that.showSupplements
                && smart == that.smart && hidden == that.hidden && type == that.type
                && Objects.equals(id, that.id) && Objects.equals(title, that.title) && Objects.equals(path, that.path)
                && Objects.equals(country, that.country) && Objects.equals(category, that.category)
                && Objects.equals(language, that.language) && Objects.equals(parentCategory, that.parentCategory)
                && Objects.equals(query, that.query) && Objects.equals(cid, that.cid) && Objects.equals(issueDate, that.issueDate)
                && Objects.equals(publication, that.publication) && Objects.equals(serviceName, that.serviceName)
                && Objects.equals(rating, that.rating) && Objects.equals(cids, that.cids)
                && Objects.equals(columns, that.columns) && Objects.equals(services, that.services)
                && Objects.equals(featuredByHotSpotCidList, that.featuredByHotSpotCidList)
                && Objects.equals(selectedCategory, that.selectedCategory)
                && Objects.equals(parentPublication, that.parentPublication) && Objects.equals(group, that.group)
                && Objects.equals(region, that.region);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mode, title, sortOrder, path, limit, type, country, category, language, parentCategory,
                query, isSearch, cid, issueDate, publication, downloadedOnly, favoritesOnly, freeOnly, offset, count,
                showSupplements, serviceName, smart, hidden, rating, cids, columns, services, featuredByHotSpotCidList,
                selectedCategory, parentPublication, group, id, region);
    }

    @Override
    public String toString() {
        return "NewspaperFilter(id=" + id + ", mode=" + mode + ", title=" + title + ", sort=" + sortOrder + ")";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Carries the mode, sort, texts, flags, cids and services; facets travel as their codes, a
     * category or region as its id and name.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mode.name());
        dest.writeString(title);
        dest.writeString(sortOrder.name());
        dest.writeString(path);
        dest.writeInt(limit);
        dest.writeString(type == null ? null : type.name());
        dest.writeString(country == null ? null : country.getCode());
        dest.writeString(language == null ? null : language.getCode());
        dest.writeString(query);
        dest.writeInt(isSearch ? 1 : 0);
        dest.writeString(cid);
        dest.writeString(issueDate);
        dest.writeBooleanArray(new boolean[]{downloadedOnly, favoritesOnly, freeOnly, showSupplements, smart, hidden,
                pinned, persistent, showsAll, showAll, mainOnly, mainOnlySecondary});
        dest.writeInt(offset);
        dest.writeInt(count);
        dest.writeString(serviceName);
        dest.writeValue(rating);
        dest.writeStringList(cids);
        dest.writeStringList(columns);
        dest.writeTypedList(services);
        dest.writeStringList(featuredByHotSpotCidList);
        dest.writeString(id);
        dest.writeString(alias);
        dest.writeString(category == null ? null : category.id);
        dest.writeString(category == null ? null : category.name);
        dest.writeString(region == null ? null : region.id);
        dest.writeString(region == null ? null : region.name);
    }

    public static final Creator<NewspaperFilter> CREATOR = new Creator<NewspaperFilter>() {
        @Override
        public NewspaperFilter createFromParcel(Parcel in) {
            FilterMode mode = FilterMode.valueOf(in.readString());
            String title = in.readString();
            SortOrder sort = SortOrder.valueOf(in.readString());
            String path = in.readString();
            int limit = in.readInt();
            String kind = in.readString();
            String countryCode = in.readString();
            String languageCode = in.readString();
            String query = in.readString();
            boolean isSearch = in.readInt() != 0;
            String cid = in.readString();
            String issueDate = in.readString();
            boolean[] flags = new boolean[12];
            in.readBooleanArray(flags);
            int offset = in.readInt();
            int count = in.readInt();
            String serviceName = in.readString();
            Integer rating = (Integer) in.readValue(Integer.class.getClassLoader());
            NewspaperFilter filter = new NewspaperFilter(mode, title, sort, path, limit,
                    kind == null ? null : Publication.PublicationKind.valueOf(kind),
                    countryCode == null ? null : Country.fromCode(countryCode), null,
                    languageCode == null ? null : new Language("", languageCode), null, query, isSearch, cid, issueDate,
                    null, flags[0], flags[1], flags[2], offset, count, flags[3], serviceName, flags[4], flags[5], rating,
                    in.createStringArrayList(), in.createStringArrayList(), in.createTypedArrayList(Service.CREATOR),
                    in.createStringArrayList(), null, null, null);
            filter.pinned = flags[6];
            filter.persistent = flags[7];
            filter.showsAll = flags[8];
            filter.showAll = flags[9];
            filter.mainOnly = flags[10];
            filter.mainOnlySecondary = flags[11];
            filter.id = in.readString();
            filter.alias = in.readString();
            String categoryId = in.readString();
            String categoryName = in.readString();
            filter.category = categoryName == null ? null : new Category(categoryId, categoryName);
            String regionId = in.readString();
            String regionName = in.readString();
            filter.region = regionName == null ? null : new Category(regionId, regionName);
            return filter;
        }

        @Override
        public NewspaperFilter[] newArray(int size) {
            return new NewspaperFilter[size];
        }
    };
}
