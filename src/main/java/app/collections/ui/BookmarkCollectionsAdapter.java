/*
 * Builds a collection picker list: an optional pages row or page-set summary row, a row that
 * starts creating a collection, and then the collections, with a section header placed after the
 * first sharedStart of them when other kinds are present. setCollections derives the selection and
 * section fields that getItemCount, getItemViewType and CollectionViewHolder.bindCollection all
 * read, so the position arithmetic in those three must stay in step. The pages row is kept in a
 * field and reused. The summary row builds its thumbnail on an I/O thread, gets the result on the
 * main thread and tracks each subscription in disposables.
 */
package app.collections.ui;

import app.bus.EventBus;
import app.catalog.Issue;
import app.catalog.adapters.ClickHandler;
import app.di3.AppComponent;
import app.events.IssuePagesShownEvent;
import app.listeners.ListenerAdapter;
import app.analytics.MultiUpdateConsumer;
import app.menu.ArticleMenuItem;
import app.menu.IssueMenuEntry;
import pageslider.ClickActionListener;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleFromCallable;
import io.reactivex.schedulers.Schedulers;
import app.ui.DelegatingClickListener;
import app.ui.ItemClickListener;
import app.ui.widgets.BaseViewHolder;
import app.ui.widgets.RecyclerAdapterBase;
import app.util.DeviceUtils;
import app.util.ThemeColors;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.ViewBinderHelper;
import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;
import com.evsanor.pressreader.android.view.PagesView;

import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Subclasses change the list through the hooks isEditable, shouldShowSelectedIcon,
 * getHeaderTitleRes and createLabelViewHolder, while the counting, typing, creating and binding
 * methods are final.
 */
public class BookmarkCollectionsAdapter extends RecyclerAdapterBase {
    /**
     * Private view type ids returned by getItemViewType; onCreateViewHolder and onBindViewHolder
     * only need them to differ.
     */
    private static final int VIEW_TYPE_COLLECTION = 0;
    private static final int VIEW_TYPE_ADD_COLLECTION = 1;
    private static final int VIEW_TYPE_SECTION = 2;
    private static final int VIEW_TYPE_PAGES = 3;
    private static final int VIEW_TYPE_SUMMARY = 4;
    /**
     * Formats the summary row date as day, abbreviated month and four-digit year in US English
     * whatever the device locale, unlike the pages row, which formats its date with the default
     * locale.
     */
    public static final SimpleDateFormat DATE_FORMAT =
            new SimpleDateFormat("dd MMM yyyy", Locale.US);

    /**
     * Backing list in display order; replace it through setCollections so the selection and
     * section fields are recomputed.
     */
    public List<Collection> collections;
    /**
     * Cached pages row holder, created on the first VIEW_TYPE_PAGES request and returned for every
     * later one.
     */
    public PagesViewHolder pagesViewHolder;
    /**
     * Collections currently selected, rebuilt by setCollections from the pinned collections or
     * else the default one.
     */
    public HashSet<Collection> selectedCollections = new HashSet<>();
    /**
     * Every collection ever selected here; setCollections adds to it without clearing it, and
     * bindCollection checks each box from this set rather than from selectedCollections.
     */
    public HashSet<Collection> selectedCollectionHistory = new HashSet<>();
    /**
     * Set by setCollections when any collection has a type other than 1 or 2; while true it adds
     * one header row to the count.
     */
    public boolean hasSharedSection;
    /**
     * Stores swipe open and lock state per collection id, so recycled rows get back the state of
     * the collection they now show.
     */
    public final ViewBinderHelper viewBinder;
    /**
     * True when nothing was pinned and a default collection exists, in which case that default has
     * been added to both selection sets.
     */
    public boolean defaultSelected;
    /**
     * Number of collections of type 1 or 2; the section header comes right after that many
     * collection rows.
     */
    public int sharedStart;
    /**
     * True when no menu item was passed, which turns the leading row into a page-set summary
     * instead of the pages picker.
     */
    public boolean noIssue;

    /**
     * Adds a leading pages or summary row at position 0, shifting every other row down by one.
     */
    public boolean showPagesItem;
    public ArticleMenuItem issue;
    public Issue pageSet;
    /**
     * Page numbers used by the pages row when there is no menu item, and by the summary row and
     * StackedThumbnailCallable for the count and the thumbnail.
     */
    public Set<Integer> selectedPages;

    /**
     * Collects the thumbnail subscriptions made by summary rows, so a single dispose cancels them
     * all.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    public BookmarkCollectionsAdapter(List<Collection> collections,
                                      Issue pageSet,
                                      Set<Integer> selectedPages,
                                      ArticleMenuItem issue,
                                      boolean showPages) {
        // Field initializers have already created both selection sets, so setCollections can fill
        // them before the other fields are assigned.
        this.setCollections(collections);
        this.pageSet = pageSet;
        this.selectedPages = selectedPages;
        this.issue = issue;
        this.noIssue = issue == null;
        this.showPagesItem = showPages;

        viewBinder = new ViewBinderHelper();
        // Opening the swipe actions of one row closes any other row that is open.
        viewBinder.setOpenOnlyOne(true);
    }

    /**
     * When false, the create row collapses and every collection row has its swipe actions locked.
     */
    public boolean isEditable() {
        return true;
    }

    /**
     * Hook for subclasses; in the base list the per-row selected icon stays hidden.
     */
    public boolean shouldShowSelectedIcon(Collection collection) {
        return false;
    }

    @Override
    public final int getItemCount() {
        // One create row plus the optional header and pages rows; for example, 3 collections with
        // both extras give 3 + 1 + 1 + 1 = 6.
        return collections.size() + 1 + (hasSharedSection ? 1 : 0) + (showPagesItem ? 1 : 0);
    }

    @Override
    public final int getItemViewType(int position) {
        // Every row after the optional leading row is shifted by this offset.
        int offset = showPagesItem ? 1 : 0;

        if (position == 0 && showPagesItem) {
            return noIssue ? VIEW_TYPE_SUMMARY : VIEW_TYPE_PAGES;
        } else if (hasSharedSection && position == (sharedStart + 1) + offset) {
            return VIEW_TYPE_SECTION;
        } else if (position == offset) {
            return VIEW_TYPE_ADD_COLLECTION;
        }
        return VIEW_TYPE_COLLECTION;
    }

    /**
     * Hook for subclasses; the holder must be a CollectionViewHolder, because onBindViewHolder
     * casts every unmatched view type to one.
     */
    public RecyclerView.ViewHolder createLabelViewHolder(LayoutInflater layoutInflater,
                                                         ViewGroup viewGroup) {
        return new CollectionViewHolder(layoutInflater.inflate(R.layout.labels_list_label,
                viewGroup, false));
    }

    @Override
    public final long getItemId(int position) {
        return super.getItemId(position);
    }

    /**
     * Header title used when the header sits at the offset position; MyCollectionsAdapter supplies
     * its own.
     */
    public int getHeaderTitleRes() {
        return R.string.add_to_collection;
    }

    /**
     * Recomputes the selection, the section flag and sharedStart from the new list, without
     * notifying the adapter of the change.
     */
    public final void setCollections(List<Collection> collections) {
        this.collections = collections;

        // Only the current selection is cleared; selectedCollectionHistory keeps entries from
        // earlier lists.
        selectedCollections.clear();

        Collection defaultCollection = null;

        sharedStart = 0;

        for (Collection collection : this.collections) {
            // A pinned collection starts out selected.
            if (collection.pinned) {
                selectedCollections.add(collection);
                selectedCollectionHistory.add(collection);
            }

            // Types 1 and 2 count toward sharedStart wherever they sit, so the header falls after
            // them only when they lead the list.
            if (collection.type == 2 || collection.type == 1) {
                sharedStart++;
            } else {
                hasSharedSection = true;
            }

            // If several collections are default, the last one found is used.
            if (collection.isDefault()) {
                defaultCollection = collection;
            }
        }

        // For example, no pinned collections and one default make defaultSelected true and select
        // that default, while a single pinned collection leaves it false.
        defaultSelected = defaultCollection != null && selectedCollections.size() == 0;

        if (defaultSelected) {
            selectedCollections.add(defaultCollection);
            selectedCollectionHistory.add(defaultCollection);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        final LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        RecyclerView.ViewHolder viewHolder;

        // The create and header rows are bare TextViews built in code, and onBindViewHolder styles
        // them.
        switch (viewType) {
        case VIEW_TYPE_SUMMARY:
            viewHolder = new SummaryViewHolder(
                    layoutInflater.inflate(R.layout.new_pageset_summary, viewGroup, false));
            break;
        case VIEW_TYPE_PAGES:
            // The pages row is created once and reused
            if (pagesViewHolder == null) {
                pagesViewHolder = new PagesViewHolder(
                        layoutInflater.inflate(R.layout.collection_dialog_pages, viewGroup, false));
            }
            viewHolder = pagesViewHolder;
            break;
        case VIEW_TYPE_ADD_COLLECTION:
            viewHolder = new CreateCollectionViewHolder(new TextView(viewGroup.getContext()));
            break;
        case VIEW_TYPE_SECTION:
            viewHolder = new HeaderViewHolder(new TextView(viewGroup.getContext()));
            break;
        default:
            viewHolder = createLabelViewHolder(layoutInflater, viewGroup);
        }

        return viewHolder;
    }

    @Override
    public String toString() {
        return " Adapter " + getClass().getName() + " BookmarkCollectionsAdapter" + " Count " + getItemCount();
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder wrapper, int position) {
        // Dispatches on the holder's view type; any type not matched below is a collection row.
        if (wrapper.getItemViewType() == VIEW_TYPE_ADD_COLLECTION) {
            CreateCollectionViewHolder viewHolder = (CreateCollectionViewHolder) wrapper;
            Resources res = AppComponent.getInstance().appContext.getResources();

            viewHolder.createButton.setTextColor(res.getColor(R.color.pressreader_main_green));
            viewHolder.createButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            viewHolder.createButton.setText(R.string.create_new_collection);
            // Padding is given in dp and converted with DeviceUtils.density; at density 2 this is
            // 40 px on the sides and 32 px top and bottom.
            viewHolder.createButton.setPadding((int)(20 * DeviceUtils.density),
                    (int)(16 * DeviceUtils.density),
                    (int)(20 * DeviceUtils.density),
                    (int)(16 * DeviceUtils.density));
            viewHolder.createButton.setLayoutParams(
                    new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));

            viewHolder.createButton.setOnClickListener(CreateCollectionClickListener.INSTANCE);

            // A non-editable list hides the create row by giving it zero height as well as making
            // it GONE.
            if (isEditable()) {
                viewHolder.itemView.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
                viewHolder.itemView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.itemView.getLayoutParams().height = 0;
                viewHolder.itemView.setVisibility(View.GONE);
            }
        } else if (wrapper.getItemViewType() == VIEW_TYPE_SECTION) {
            HeaderViewHolder viewHolder = (HeaderViewHolder) wrapper;
            // The subclass title is used when the header sits at the offset position, and the
            // shared label otherwise; both are upper-cased in the default locale.
            CharSequence titleRes = AppComponent
                    .getInstance()
                    .appContext
                    .getString(position == (showPagesItem ? 1 : 0) ?
                            getHeaderTitleRes() : R.string.shared)
                    .toUpperCase();

            viewHolder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            viewHolder.titleText.setText(titleRes);
            viewHolder.titleText.setTextColor(
                    ThemeColors.resolveColor(viewHolder.titleText.getContext(),
                            android.R.attr.textColorSecondary));
            viewHolder.titleText.setBackgroundColor(
                    ThemeColors.resolveColor(viewHolder.titleText.getContext(),
                            R.attr.secondaryWindowBackground));
            viewHolder.titleText.setPadding((int)(20 * DeviceUtils.density),
                    (int)(8 * DeviceUtils.density),
                    (int)(20 * DeviceUtils.density),
                    (int)(8 * DeviceUtils.density));

            viewHolder.titleText.setLayoutParams(
                    new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
        } else if (wrapper.getItemViewType() == VIEW_TYPE_PAGES) {
            final PagesViewHolder viewHolder = (PagesViewHolder) wrapper;
            String issueName = "";

            // The label prefers the page set's title and date, then the first entry of the menu
            // item, and stays empty if neither is available.
            if (pageSet != null) {
                issueName =
                        pageSet.getTitle().toUpperCase()
                                + ", "
                                + pageSet.formatDate(
                                "dd MMM yyyy", Locale.getDefault());
            } else if (issue != null && issue.issues != null && issue.issues.get(0) != null) {
                IssueMenuEntry menuItem = issue.issues.get(0);
                issueName = menuItem.title.toUpperCase() + ", " + menuItem.displayDate;
            }

            viewHolder.issueText.setText(issueName);

            // A menu item's own page selection takes precedence over the adapter's selectedPages.
            final Set<Integer> pages = issue != null ?
                    issue.selectedPages : selectedPages;

            viewHolder.updateSelectionLabel(pages);
            viewHolder.pageSetView.setSelectedPages(pages);

            // While the pages view has a scroll pending, only the labels and the selection are
            // updated: no pages are loaded and no event is posted.
            if (!viewHolder.pageSetView.scrollPending) {
                if (pageSet != null) {
                    viewHolder.pageSetView.loadIssuePages(
                            pageSet.getId2());
                } else if (viewHolder.issueKey != null){
                    viewHolder.pageSetView.loadIssuePages(
                            viewHolder.issueKey);
                    // A cached key reloads the pages without posting the event
                    return;
                } else {
                    // This branch reads the menu item, so it relies on one being present when
                    // pageSet is null; the key it builds is cached on the holder, so later binds
                    // take the cached-key branch instead.
                    IssueMenuEntry entry = issue.issues.get(0);
                    // The version is zero-padded to two digits, so 3 becomes 03, between fixed
                    // runs of digits.
                    viewHolder.issueKey = String.format(Locale.US, "%s%s000000%02d001001",
                            entry.cid, entry.dateKey, entry.version);

                    viewHolder.pageSetView.loadIssuePages(
                            viewHolder.issueKey);
                }

                // Posted after loading from a page set or from a newly built key.
                EventBus.INSTANCE.post(new IssuePagesShownEvent());
            }
        } else if (wrapper.getItemViewType() == VIEW_TYPE_SUMMARY) {
            SummaryViewHolder viewHolder = (SummaryViewHolder) wrapper;

            // The count comes from the adapter's selectedPages, so that set must be non-null for
            // the summary row.
            viewHolder.pagesCountText.setText(
                    AppComponent.getInstance().appContext.getString(
                    R.string.count_pages, viewHolder.adapter.selectedPages.size()));

            if (viewHolder.adapter.pageSet != null) {
                Issue issue = viewHolder.adapter.pageSet;

                viewHolder.titleText.setText(issue.getTitle());
                viewHolder.dateText.setText(DATE_FORMAT.format(issue.getDate()));
            }

            // The thumbnail result goes to MultiUpdateConsumer with this holder, and errors go to
            // RxJava's default error consumer.
            ConsumerSingleObserver observer = new ConsumerSingleObserver<>(
                    new MultiUpdateConsumer(viewHolder, 7),
                    Functions.ERROR_CONSUMER);

            // The callable decodes and composes bitmaps on the I/O scheduler, and the result is
            // delivered on the main thread, where views may be touched.
            new SingleFromCallable<>(new StackedThumbnailCallable(viewHolder))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);

            // If disposables has been set to null, a new container is made so that this
            // subscription is still tracked.
            if (disposables == null) {
                disposables = new CompositeDisposable();
            }

            disposables.add(observer);
        } else {
            CollectionViewHolder viewHolder = (CollectionViewHolder) wrapper;
            viewHolder.bindCollection(position, viewBinder);
        }
    }

    public class CollectionViewHolder extends RecyclerView.ViewHolder {
        public static final int DEFAULT_TYPE = 0;
        /** The adapter this holder belongs to. */
        public final BookmarkCollectionsAdapter adapter = BookmarkCollectionsAdapter.this;

        public TextView labelName;
        public TextView amountText;
        public CheckBox selectionBox;
        public View deleteButton;
        public View moreButton;
        public View contentView;
        public View divider;
        public ImageView selectedIcon;

        public SwipeRevealLayout swipeLayout;

        public CollectionViewHolder(View v) {
            super(v);
            labelName = (TextView) v.findViewById(R.id.label_name);
            amountText = (TextView) v.findViewById(R.id.amount);
            divider = v.findViewById(R.id.divider);
            selectionBox = (CheckBox) v.findViewById(R.id.selection);
            deleteButton = v.findViewById(R.id.delete);
            moreButton = v.findViewById(R.id.more);
            swipeLayout = v.findViewById(R.id.collection_view);
            contentView = v.findViewById(R.id.content_view);
            selectedIcon = v.findViewById(R.id.is_selected);
        }

        public void bindCollection(final int position,
                                   ViewBinderHelper viewBinder) {
            // Skip the create row, the optional pages row and the shared section header
            int collectionIndex = position - 1 - (showPagesItem ? 1 : 0);

            // Example: with the pages row and sharedStart 2, position 5 gives 5 - 1 - 1 = 3, and
            // because 5 > 3 the header is skipped, giving index 2; position 3 gives index 1 with
            // no adjustment.
            collectionIndex -= hasSharedSection && position > sharedStart + 1 ? 1 : 0;

            // An index outside the list throws, so the item count and this arithmetic must agree
            // with the current list.
            final Collection collection = collections.get(collectionIndex);

            // Stores the row's position on the collection itself; binding the collection at
            // another position overwrites it.
            collection.position = position;

            labelName.setText(collection.name);

            amountText.setText(collection.amount);

            // Checked when the collection was ever selected, or when it is the default that was
            // selected because nothing was pinned.
            selectionBox.setChecked(selectedCollectionHistory.contains(collection)
                    || (collection.isDefault() && defaultSelected));

            // The divider is hidden only where a type 3 collection comes directly after a type 2
            // collection.
            divider.setVisibility(
                    collectionIndex > 0
                            && collection.type == 3
                            && collections.get(collectionIndex - 1).type == 2 ? View.INVISIBLE
                            : View.VISIBLE);

            selectionBox.setOnClickListener(
                    new DelegatingClickListener(this, collection, 2));

            // Swipe actions are locked for non-editable lists, read-only collections and type 3
            // collections; the helper stores the lock by collection id.
            if (!isEditable() || collection.isReadOnly() || collection.type == 3) {
                viewBinder.lockSwipe(collection.id);
            }

            viewBinder.bind(swipeLayout, collection.id);

            // Only type 2 collections show the delete button, although every row gets its
            // listener.
            deleteButton.setVisibility(collection.type == 2 ? View.VISIBLE : View.GONE);
            deleteButton.setOnClickListener(
                    new ClickActionListener(collection, 2));

            // The more button keeps the position captured at this bind.
            moreButton.setOnClickListener(new ItemClickListener(this, position, collection));

            contentView.setOnClickListener(
                    new ClickHandler(this, collection, 4));

            selectedIcon.setVisibility(shouldShowSelectedIcon(collection)
                    ? View.VISIBLE : View.GONE);
        }

        /**
         * Empty hook; the holder in MyCollectionsAdapter overrides it to post a command.
         */
        public void bindCollectionActions(Collection collection) {}

        /** A click on the row toggles its check box, whose listener updates the selection. */
        public void onCollectionClicked(Collection collection) {
            selectionBox.performClick();
        }
    }

    /**
     * The whole create row is one TextView, which onBindViewHolder styles and gives
     * CreateCollectionClickListener.
     */
    public final class CreateCollectionViewHolder extends RecyclerView.ViewHolder {
        public static final int VIEW_TYPE = 0;

        public TextView createButton;

        public CreateCollectionViewHolder(View v) {
            super(v);
            createButton = (TextView) v;
        }
    }

    /**
     * The whole section header row is one TextView, styled at bind time.
     */
    public final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;

        public HeaderViewHolder(View v) {
            super(v);
            titleText = (TextView) v;
        }
    }

    /**
     * Pages row holding the page picker view, the issue label and the label for the number of
     * selected pages.
     */
    public final class PagesViewHolder extends BaseViewHolder {
        /** The adapter this holder belongs to. */
        public final BookmarkCollectionsAdapter adapter = BookmarkCollectionsAdapter.this;
        public PagesView pageSetView;
        public TextView issueText;
        public TextView pagesText;

        /**
         * Key built from the first menu entry on the first bind; once set, later binds reload
         * pages with it and do not post IssuePagesShownEvent.
         */
        public String issueKey;

        public PagesViewHolder(View v) {
            super(v);

            pageSetView = (PagesView) v.findViewById(R.id.page_set_view);
            issueText = (TextView) v.findViewById(R.id.issue);
            pagesText = (TextView) v.findViewById(R.id.pages);

            pageSetView.setListener(new ListenerAdapter(this));
        }

        @Override
        public final void bind() {
            pageSetView.pageLoader.dispose();
        }

        /**
         * Example: no pages shows the select prompt, one page shows the single-page label, and 4
         * pages show the plural label filled in with "4".
         */
        public final void updateSelectionLabel(Set<Integer> pages) {
            if (pages.isEmpty()) {
                pagesText.setText(R.string.select_page);
            } else if (pages.size() == 1) {
                pagesText.setText(R.string.page_selected);
            } else {
                pagesText.setText(
                        AppComponent
                                .getInstance()
                                .appContext
                                .getString(R.string.pages_selected, String.valueOf(pages.size())));
            }
        }
    }

    /**
     * Summary row for a page set, with the page count, title, date and a thumbnail view.
     */
    public final class SummaryViewHolder extends BaseViewHolder {
        /**
         * StackedThumbnailCallable reads the selected pages and the page set through this field.
         */
        final BookmarkCollectionsAdapter adapter;

        public TextView pagesCountText;
        public TextView titleText;
        public TextView dateText;
        public ImageView thumbnailView;

        public SummaryViewHolder(View v) {
            super(v);
            adapter = BookmarkCollectionsAdapter.this;

            pagesCountText = (TextView) v.findViewById(R.id.pages);
            titleText = (TextView) v.findViewById(com.appboy.R.id.title);
            dateText = (TextView) v.findViewById(R.id.date);
            thumbnailView = (ImageView) v.findViewById(R.id.thumbnail);
        }

        @Override
        public final void bind() {

        }
    }
}
