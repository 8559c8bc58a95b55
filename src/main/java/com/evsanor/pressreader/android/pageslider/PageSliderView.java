/*
 * Shows an issue as two linked strips: a section list, horizontal on tablets and vertical on
 * phones, and a horizontal list of page spreads. setDocument fills the shared controller with
 * section page groups, locally stored pages, spreads and section items, then installs both
 * adapters. A scroll on either recycler is mapped onto the other through a ratio of the pages'
 * scrollable width to the sections' content size. activeView decides which recycler drives that
 * sync. On tablets updateSectionLabel floats a section label over the pages; detaching from the
 * window cancels the controller and releases its stores and adapters.
 */
package com.evsanor.pressreader.android.pageslider;

import app.callbacks.ActionRunnable;
import app.callbacks.ContextRunnable;
import app.catalog.IssuePage;
import app.devicemanagement.ActionClickListener;
import app.di3.AppComponent;
import app.dispatch2.ViewActionRunnable;
import streams.StreamUtils;
import app.library3.IssueItem;
import app.navigation.PageNavigator;
import pages.PageStore;
import app.ui.widgets.ComponentCallbacksListener;
import app.ui.widgets.ImageCacheUtils;
import app.util.DeviceUtils;
import pageslider.ClickActionListener;
import pageslider.FocusTouchListener;
import pageslider.FocusTouchTracker;
import pageslider.NoopClickListener;
import pageslider.PageSliderAdapter;
import pageslider.SectionHolder;
import pageslider.SectionItem;
import pageslider.SliderAdapter;
import pageslider.SliderPageHolder;
import pageslider.SliderPositionRunnable;
import pageslider.SpreadLayout;
import app.listeners.ClickActionHandler;
import ui.listeners.ViewClickListener;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.magnoliabn2.android.R;

import ep.odyssey.PdfDocument;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PageSliderView extends RelativeLayout {

    /**
     * Set to true only in onDetachedFromWindow; once set, setSliderVisible always takes its
     * early-return path and never changes the visibility again.
     */
    public volatile boolean released;

    /**
     * Marks which recycler drives the sync. syncSectionToPages acts only when this is
     * sectionRecycler, and syncSectionWithPages moves the sections only when it is pageRecycler.
     * null stops both directions.
     */
    public View activeView;
    /**
     * Told about visibility in setSliderVisible; cleared on detach so it is not called afterwards.
     */
    public SliderListener listener;
    /**
     * Read once from the user at construction. When false, the page strip is hidden and
     * getPagesHeight drops the image height.
     */
    public final boolean showPages;

    /**
     * Callbacks for whoever owns the slider; within this class only onVisibilityChanged is
     * invoked, from setSliderVisible.
     */
    public interface SliderListener {
        void onVisibilityChanged(boolean visible);

        void onPageChanged(int page);
    }

    /** What feeds a slider view: the view its page updates are posted to. */
    public interface PageSliderContainer {
        PageSliderView getSliderView();
    }

    /**
     * Runs the delayed scrolls queued by scheduleScrollTo.
     */
    public Handler handler = new Handler();
    /**
     * Holds the document, load queues, caches and current page shared by every method here. It is
     * created with the view and never replaced.
     */
    public final PageSliderViewController controller = new PageSliderViewController(this);
    /**
     * Final and assigned once in the constructor; the adapter is installed later by setDocument.
     */
    public final RecyclerView pageRecycler;

    public TextView sectionLabel;
    /**
     * Bound in the constructor to one of two layouts depending on isTabletLayout, so its
     * orientation differs between tablet and phone.
     */
    public final RecyclerView sectionRecycler;
    /**
     * Weak so a recycled holder is not kept alive. highlightPage uses it to restore label alpha on
     * the previously highlighted holder.
     */
    public WeakReference<SliderPageHolder> highlightedHolder;

    /**
     * 5 dp in pixels (10 px at density 2). It is the gap updateSectionLabel keeps between the
     * floating label and a neighbouring page of another section.
     */
    public final int spacingPx;

    /**
     * Registered in onAttachedToWindow and unregistered in onDetachedFromWindow, so it only reacts
     * while the view is attached.
     */
    public final ComponentCallbacksListener configCallbacks = new ComponentCallbacksListener() {
        @Override
        public final void onTrimMemory(int level) {
            PageSliderController sliderController = controller;
            // The clear runs while holding the cache object's own lock, so it cannot interleave
            // with other code that synchronizes on the same cache.
            synchronized (sliderController.imageCache) {
                ImageCacheUtils.clear(sliderController.imageCache);
            }
        }

        @Override
        public final void onConfigurationChanged(Configuration newConfig) {
            if (hasAdapterItems()) {
                // controller.paused holds the visibility passed to setSliderVisible, so sections
                // are re-measured only while the slider is shown. The page sync is posted 200 ms
                // later instead of run inline.
                if (controller.paused) {
                    SliderAdapter sectionAdapter = (SliderAdapter) sectionRecycler.getAdapter();
                    sectionAdapter.measureSections();
                    sectionAdapter.notifyDataSetChanged();
                    postDelayed(() -> {
                        syncSectionToPages(PageSliderView.this);
                    }, 200L);
                }
            }
        }
    };

    public PageSliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        showPages = AppComponent.getInstance().getUser().showPages;

		LayoutInflater.from(context).inflate(getLayout(), this);

        // Setting a click listener also makes the view clickable, so taps on the slider background
        // are consumed here instead of reaching views behind it.
        setOnClickListener(NoopClickListener.instance);

        ImageView backView = findViewById(R.id.back);
        ImageView hideView = findViewById(R.id.hide_page_slider);

        if (backView != null) {
            // The back button is shown only on tablet layouts.
            backView.setVisibility(isTabletLayout() ? VISIBLE : GONE);
            backView.setColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC_ATOP);
            backView.setOnClickListener(new ClickActionHandler(this, 2));
        }
        
        if (hideView != null) {
            hideView.setColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC_ATOP);
			hideView.setOnClickListener(new ClickActionListener(this, 0));
        }

        setFocusable(true);

        spacingPx = (int) (5 * DeviceUtils.density);

        sectionLabel = findViewById(R.id.txtSection);

        //init sections
        if (isTabletLayout()) {
            View sectionsParent = findViewById(R.id.sectionViewParent);
            if (sectionsParent != null) {
                sectionsParent.setVisibility(VISIBLE);
            }
            // Tablet branch: a horizontal section strip with previous and next buttons. The phone
            // branch uses a vertical strip instead.
            sectionRecycler = findViewById(R.id.sectionView);
            sectionRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            findViewById(R.id.btnSectionPrev).setOnClickListener(new ActionClickListener(this, 4));
            findViewById(R.id.btnSectionNext).setOnClickListener(new ViewClickListener(this, 2));
        } else {
            sectionRecycler = findViewById(R.id.sectionViewPhone);
            sectionRecycler.setVisibility(VISIBLE);
            sectionRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            sectionRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // The first item gets a top inset of half the recycler height minus 44 dp, and
                    // the last item a bottom inset of half the height. This lets both ends scroll
                    // to the vertical centre. Example: height 800, density 2 gives a top of 400 -
                    // 88 = 312 and a bottom of 400.
                    int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
                    outRect.set(0, position == 0 ? (int) (sectionRecycler.getMeasuredHeight() / 2f - (int) (44 * DeviceUtils.density)) : 0, 0,
                            position == sectionRecycler.getAdapter().getItemCount() - 1 ? (int) (sectionRecycler.getMeasuredHeight() / 2f) : 0);
                }
            });
        }

        View pageParent = findViewById(R.id.pageViewParent);
        // The page area height is fixed here once, from getPagesHeight.
        pageParent.getLayoutParams().height = getPagesHeight();
        if (!showPages) {
            pageParent.setVisibility(GONE);
        }

        //init pages
        pageRecycler = findViewById(R.id.pageView);
        pageRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        pageRecycler.addItemDecoration(createPageDecoration());
        pageRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrolled(RecyclerView rv, int dx, int dy) {
                // Every page scroll tries to move the sections. syncSectionWithPages ignores it
                // unless pages are the active view, but it still refreshes the label.
                syncSectionWithPages();
            }
        });
        pageRecycler.setOnTouchListener(new FocusTouchListener(this));
        
        //sync pages
        sectionRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrolled(RecyclerView rv, int dx, int dy) {
                // Section scrolls drive the pages, gated on activeView, and rescale the phone
                // section items.
                syncSectionToPages(PageSliderView.this);
                updateVisibleSectionItems();
            }
        });

        sectionRecycler.setOnTouchListener(new FocusTouchTracker(this));
    }

    /**
     * Converts the section scroll into a page offset, then walks the spreads summing their widths
     * until one ends at or past that offset. It scrolls to that spread, shifted left by the
     * remainder. Example: totalWidth 5000, pages width 1000, section content 2000 gives a ratio of
     * 2. A section scroll of 300 gives an offset of 600. With 400-wide spreads, spread 1 ends at
     * 800 ≥ 600, so the call is scrollToPositionWithOffset(1, 400 - 600 = -200).
     */
    public static void syncSectionToPages(PageSliderView view) {
        // Only acts when the sections are the active view and both adapters have items, so a
        // programmatic page scroll does not feed back.
        if (view.sectionRecycler != view.activeView || !view.hasAdapterItems()) {
            return;
        }
        //sync slider to pages
        PageSliderAdapter adapter = (PageSliderAdapter) view.pageRecycler.getAdapter();
		// Ratio of the pages' scrollable range to the sections' scrollable range.
		// getSectionContentSize keeps the divisor positive as long as the section total is
		// positive.
		float ratio = (adapter.totalWidth - view.getPagesWidth()) * 1f / view.getSectionContentSize();
        int offset = (int) (view.getSectionScroll() * ratio);

        for (int i = 0, w = 0; i < adapter.getItemCount(); i++) {
            int next = w + adapter.pageAt(i).totalWidth();
            if (next >= Math.abs(offset)) {
                LinearLayoutManager llm = (LinearLayoutManager) view.pageRecycler.getLayoutManager();
                llm.scrollToPositionWithOffset(
						i,
						w - offset);
                break;
            }
            w = next;
        }
        view.post(new ViewActionRunnable(view, 1));
    }

    /**
     * Inverse of syncSectionToPages: the page scroll is divided by the same ratio, and the section
     * list is positioned absolutely by placing item 0 at -offset. Example: ratio 2, page scroll
     * 600 puts item 0 at -300. The label update runs even when pages are not the active view.
     */
    public final void syncSectionWithPages() {
        if (pageRecycler == activeView) {
            if (!hasAdapterItems()) return;
            PageSliderAdapter adapter = (PageSliderAdapter) pageRecycler.getAdapter();
			float ratio = (adapter.totalWidth - getPagesWidth()) * 1f / getSectionContentSize();
            int offset = (int) (getPageViewScrollX() / ratio);
            LinearLayoutManager llm = (LinearLayoutManager) sectionRecycler.getLayoutManager();

            llm.scrollToPositionWithOffset(0, -offset);
        }
        updateSectionLabel();
    }

    /**
     * Returns the scrollable length of the section strip. For a horizontal strip the visible width
     * is subtracted. When that is zero or negative, the full total is used. Example: total 1500,
     * width 1000 gives 500; total 800, width 1000 gives 800.
     */
    private int getSectionContentSize() {
        SliderAdapter sAdapter = (SliderAdapter) sectionRecycler.getAdapter();
        LinearLayoutManager llm = (LinearLayoutManager) sectionRecycler.getLayoutManager();
        int width = sAdapter.totalSize;
        if (llm.getOrientation() == LinearLayoutManager.HORIZONTAL) {
            width -= sectionRecycler.getWidth();
        }
        if (width <= 0) {
            width = sAdapter.totalSize;
        }
        return width;
    }

    /**
     * Before layout the recycler width is 0, so the screen width stands in for it.
     */
    private int getPagesWidth() {
        int width = pageRecycler.getWidth();
        if (width <= 0) {
            width = DeviceUtils.getScreenSize(getContext()).x;
        }
        return width;
    }

	/**
	 * Estimates how far the sections are scrolled. Items that are not laid out contribute their
	 * full measuredSize. Horizontally, the first item whose right edge is at or past 0 adds its
	 * scrolled-off part, |left|, and ends the walk. Vertically, each laid-out item is compared
	 * with a band of its own height that ends at the vertical centre. The walk stops at the first
	 * item reaching the centre. The result is clamped to at least 0.
	 */
	private int getSectionScroll() {
		if (!hasAdapterItems()) return 0;
		SliderAdapter adapter = (SliderAdapter) sectionRecycler.getAdapter();
		LinearLayoutManager llm = (LinearLayoutManager) sectionRecycler.getLayoutManager();

		// The 20 dp width only gives both rectangles the same horizontal extent, so the overlap
		// depends on the vertical edges alone.
		int highlightArea = (int) (20 * DeviceUtils.density);
		float offset = 0;
		float centerY = sectionRecycler.getMeasuredHeight() / 2f;

        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder sHolder = sectionRecycler.findViewHolderForLayoutPosition(i);
            if (sHolder == null) {
                offset += adapter.getSection(i).measuredSize;
            } else {
                if (llm.getOrientation() == RecyclerView.HORIZONTAL) {
                    offset += sHolder.itemView.getRight() <= 0
							? adapter.getSection(i).measuredSize
							: Math.abs(sHolder.itemView.getLeft());
                    if (sHolder.itemView.getRight() >= 0) {
                        break;
                    }
                } else {
                    if (sHolder.itemView.getTop() >= centerY) {
                        break;
                    }
                    RectF itemRect = new RectF(0, sHolder.itemView.getTop(), highlightArea, sHolder.itemView.getBottom());
                    RectF highlightRect = new RectF(0, centerY - adapter.getSection(i).measuredSize, highlightArea, centerY);
                    // RectF.intersect shrinks itemRect to the overlap in place. After it,
                    // itemRect.top exceeds the band top only when the item started below the band.
                    // Example with centre 400 and size 100: an item at 320..420 adds its 80 px
                    // overlap. An item at 250..350, if not last, adds 100 - 50 = 50.
                    if (itemRect.intersect(highlightRect)) {
                        RectF intersection = new RectF(0, Math.max(itemRect.top, highlightRect.top), highlightArea, Math.min(itemRect.bottom, highlightRect.bottom));
                        offset += !(itemRect.top > highlightRect.top) && i != adapter.getItemCount() - 1
                                ? (adapter.getSection(i).measuredSize - intersection.height())
                                : (intersection.height());
                    } else {
                        offset += adapter.getSection(i).measuredSize;
                    }
                    if (sHolder.itemView.getBottom() >= centerY) {
                        break;
                    }
                }
            }
        }
        return Math.max(0, (int) offset);
    }

	/**
	 * Sums the widths of spreads before the first visible one, then adds how far that one is
	 * scrolled off. Spread 0 is measured against its decoration inset: with dividerWidth 20, a
	 * left of 20 gives 0, a left of 10 gives 10, and a left of -30 gives 50.
	 * findFirstVisibleItemPosition returns -1 when nothing is laid out; the loop then does not run
	 * and 0 is returned.
	 */
	private int getPageViewScrollX() {
		if (!hasAdapterItems()) return 0;
		PageSliderAdapter adapter = (PageSliderAdapter) pageRecycler.getAdapter();
		LinearLayoutManager llm = (LinearLayoutManager) pageRecycler.getLayoutManager();

		int firstPosition = llm.findFirstVisibleItemPosition();
		int viewScroll = 0;

		for (int i = 0; i < firstPosition; i++) {
			viewScroll += adapter.pageAt(i).totalWidth();
		}
		if (firstPosition >= 0) {
			RecyclerView.ViewHolder holder = pageRecycler.findViewHolderForAdapterPosition(firstPosition);
			if (holder != null) {
				viewScroll += Math.abs(holder.itemView.getLeft());
				if (firstPosition == 0) {
					viewScroll = holder.itemView.getLeft() >= 0
							? Math.abs(holder.itemView.getLeft() - adapter.pageAt(0).dividerWidth)
							: (viewScroll + adapter.pageAt(0).dividerWidth);
				}
			}
		}
		return Math.max(0, viewScroll);
	}

    /**
     * Overridable factory for the page strip's item spacing.
     */
    public RecyclerView.ItemDecoration createPageDecoration() {
        return new ItemSpacingDecoration();
    }

    /**
     * Attaching a page view makes it the current page and the pages the active view, then
     * refreshes without scrolling. The finally block queues the delayed scroll to that page even
     * if the refresh throws.
     */
    public PageSliderAdapter createPageAdapter() {
		return new PageSliderAdapter(PageNavigator.findActivity(getContext()), controller) {
			@Override
			public final void attachPageView(PageSliderPageView pageView) {
				try {
					controller.setCurrentPage(pageView.page);
					activeView = PageSliderView.this.pageRecycler;
					refreshAndScroll(false, false);
				} finally {
					scheduleScrollTo(pageView.page.pageNumber);
				}
			}
		};
    }

    public boolean isTabletLayout() {
        return DeviceUtils.isTablet();
    }

    public int getLayout() {
        return R.layout.page_slider;
    }

    public PageSliderController getPageSliderController() {
        return controller;
    }

    /**
     * Rebuilds all controller data for a new issue, in this order: clear pending work, swap the
     * offline store, group pages by section, record locally stored pages, start loading, pair
     * spreads, build section items, install adapters and restore the read position. Nothing
     * changes for a null issue or one without a layout.
     */
    public final void setDocument(IssueItem value) {
        if (value == null || value.layout == null) {
            return;
        }
        PageSliderController sliderController = controller;
        // Pending loads and requests from the previous issue are dropped before the controller
        // switches to the new one.
        sliderController.loadTasks.clear();
        sliderController.requestQueue.clear();
        sliderController.document = value;
        // The old store is closed only after the new one is assigned. For a non-PDF or unsupported
        // document the pageStore field is cleared.
        PageStore previousStore = sliderController.offlineStore;
        // An offline store exists only when PDF rendering is supported and the issue is a PDF;
        // every later local-page step depends on it.
        if (PdfDocument.isPDFSupported() && value.isPdf()) {
            sliderController.offlineStore = new PageStore(value, false);
        } else {
            sliderController.offlineStore = null;
        }
        if (previousStore != null) {
            previousStore.close();
        }

        // collect the pages that follow each section's first page and share its section or page number
        HashMap<Integer, List<IssuePage>> sectionPages = new HashMap<>();
        // cancelled is set on detach. It skips the grouping, or ends it early and leaves a partial
        // map.
        if (!sliderController.cancelled) {
            List<IssuePage> sectionStarts = sliderController.document.layout.getPages();
            ArrayList<IssuePage> remainingPages = new ArrayList<>(sliderController.document.layout.getPages(true));
            for (int i = 0; i < sectionStarts.size() && !sliderController.cancelled; i++) {
                IssuePage sectionStart = sectionStarts.get(i);
                sectionPages.put(i, new ArrayList<>());
                // Pages are taken from the front of the getPages(true) list while they share the
                // section start's non-empty section name or have its page number; the first
                // mismatch closes group i. Example: starts p1 News and p3 Sport over pages 1 News,
                // 2 News, 3 Sport, 4 Sport give group 0 = {1,2} and group 1 = {3,4}.
                while (remainingPages.size() > 0 && !sliderController.cancelled) {
                    IssuePage page = remainingPages.get(0);
                    String section = page.section;
                    boolean sameSection = section != null && section.length() != 0 && sectionStart.section.equals(page.section);
                    if (!sameSection && page.pageNumber != sectionStart.pageNumber) {
                        break;
                    }
                    sectionPages.get(i).add(remainingPages.remove(0));
                }
            }
        }
        // Both fields refer to the same map.
        sliderController.pageGroups = sliderController.sectionPages = sectionPages;

        if (sliderController.offlineStore != null) {
            // Pages are numbered from 1 to getPageCount inclusive. Each one the offline store
            // holds is added under the list's own lock.
            for (int page = 1; page <= sliderController.document.getPageCount(); page++) {
                if (sliderController.offlineStore.hasPage(page)) {
                    synchronized (sliderController.localPages) {
                        sliderController.localPages.add(page);
                    }
                }
            }
        }
        sliderController.loadTasks.add(sliderController.loadDocumentPages());
        sliderController.reloadContent();

        // pair pages into spreads
        sliderController.visiblePages = sliderController.spreads = new ArrayList<>();
        List<IssuePage> pages = sliderController.document.layout.getPages(true);
        int index = 0;
        while (index < pages.size()) {
            IssuePage page = pages.get(index);
            // Page 1 always forms a spread alone. Other pages pair with getRightPage, except when
            // the issue is loaded and the page is the last one with an even number. A paired
            // spread advances the index by two, so the next list entry gets no spread of its own.
            // Example: five pages give [1], [2,3], [4,5].
            IssuePage nextPage = page.pageNumber != 1 ? page.getRightPage() : null;
            IssuePage rightPage = null;
            if (!sliderController.document.isLoaded() || page.pageNumber != pages.size() || page.pageNumber % 2 != 0) {
                rightPage = nextPage;
            }
            SpreadLayout spread = new SpreadLayout();
            spread.leftPage = page;
            spread.rightPage = rightPage;
            sliderController.spreads.add(spread);
            if (rightPage != null) {
                index++;
            }
            index++;
        }

        // Both fields refer to the same list, with one SectionItem per getPages entry.
        sliderController.loaders = sliderController.sections = new ArrayList<>();
        for (IssuePage page : sliderController.document.layout.getPages()) {
            sliderController.sections.add(new SectionItem(page, sliderController.sectionData(page)));
        }

        sectionRecycler.setAdapter(new SliderAdapter(PageNavigator.findActivity(getContext()), controller) {
            @Override
            public final void onSectionClicked(SectionHolder holder) {
                scheduleScrollTo(holder.section.page.pageNumber);
                activeView = sectionRecycler;
                controller.setCurrentPage(holder.section.page);
                refreshAndScroll(true, true);
            }
        });
        pageRecycler.setAdapter(createPageAdapter());

        List<IssuePage> sectionFirstPages = value.layout.getPages();
        Integer readPosition = value.readPosition;
        int position = -1;
        // Finds the section whose first page equals the stored read position. position stays -1
        // when no section starts there.
        for (int i = 0; i < sectionFirstPages.size(); i++) {
            if (sectionFirstPages.get(i).pageNumber == readPosition.intValue()) {
                position = i;
                break;
            }
        }
        sectionRecycler.scrollToPosition(position);
    }

    public final void refreshSections() {
        // Replaces the load tasks with a fresh document load only when an issue is set and no zip
        // file is open.
        if (controller.document != null && controller.zipFile == null) {
            controller.loadTasks.clear();
            controller.loadTasks.add(controller.loadDocumentPages());
        }
    }

    public final void scheduleScrollTo(int page) {
        // Posted with a 200 ms delay on the view's own handler, not run immediately.
        handler.postDelayed(new SliderPositionRunnable(this, page), 200L);
    }

    /**
     * Guard used by syncing, refreshing and visibility changes: both adapters must be installed
     * and non-empty.
     */
    public final boolean hasAdapterItems() {
        SliderAdapter sAdapter = ((SliderAdapter) sectionRecycler.getAdapter());
        PageSliderAdapter pAdapter = ((PageSliderAdapter) pageRecycler.getAdapter());
        return sAdapter != null && pAdapter != null && sAdapter.getItemCount() > 0 && pAdapter.getItemCount() > 0;
    }

    public final void reloadController() {
		getPageSliderController().reloadContent();
    }

    public final void resetSections() {
        getPageSliderController().requestQueue.clear();
    }

    //Section images should be scaled based on scroll offset position
    public final void updateVisibleSectionItems() {
        // Phone only. findContainingItemView returns null for a child that is not an item view,
        // and such children are skipped.
        if (!isTabletLayout()) {
            for (int i = 0; i < sectionRecycler.getChildCount(); i++) {
                View parent = sectionRecycler.findContainingItemView(sectionRecycler.getChildAt(i));
                SectionHolder sHolder = (SectionHolder) (parent == null ? null : sectionRecycler.getChildViewHolder(parent));
                if (sHolder != null) {
                    sHolder.updateScale();
                }
            }
        }
    }

    public void showPageView() {
        // Makes the pages the driver, then aligns the sections and label to the current page
        // scroll.
        activeView = pageRecycler;
        syncSectionWithPages();
    }

    public int getPagesHeight() {
        // Example at density 2 with a 300 px image: 300 + 100 = 400 px. With showPages false only
        // the 100 px remains.
        return (showPages ? PageSliderPageView.getImageHeight() : 0) + (int) (50 * DeviceUtils.density);
    }

    /**
     * Tablet only. The reference spread is the last visible one when the document is loaded and
     * the first visible one otherwise; its left or right page becomes the current page. The label
     * text and maximum width change only when the section differs. The label is then translated to
     * the spread's trailing or leading edge and pushed away from a neighbouring page of another
     * section.
     */
    public final void updateSectionLabel() {
        if (isTabletLayout()) {
            // Highlights are cleared first, so an early return below leaves no label hidden.
            highlightPage(null, null);
            SliderAdapter sAdapter = (SliderAdapter) sectionRecycler.getAdapter();
            PageSliderAdapter pAdapter = (PageSliderAdapter) pageRecycler.getAdapter();

            if (sAdapter == null || pAdapter == null) return;
            LinearLayoutManager llm = (LinearLayoutManager) pageRecycler.getLayoutManager();
            int padding = (int) (15 * DeviceUtils.density);
            int firstPosition = controller.document.isLoaded()
					? llm.findLastVisibleItemPosition()
					: llm.findFirstVisibleItemPosition();
            if (firstPosition == -1) return;
            SliderPageHolder pageHolder = (SliderPageHolder) pageRecycler.findViewHolderForAdapterPosition(firstPosition);
            if (pageHolder == null) return;
            SpreadLayout pageSpread = pAdapter.pageAt(firstPosition);
            PageSliderPageView currentPageView = pageHolder.pageView;
            if (controller.document.isLoaded()) {
                if (pageHolder.pageViewRight.page != null) {
                    // Loaded case: the right page is current once the spread's right edge is
                    // within the right image width plus padding of the recycler's right edge.
                    // Example: width 1000, image 300, padding 30 means right ≤ 1330.
                    if (pageHolder.itemView.getRight() <= pageHolder.pageViewRight.getImageWidth() + pageRecycler.getMeasuredWidth() + padding) {
                        currentPageView = pageHolder.pageViewRight;
                    }
                }
            } else {
                if (pageHolder.pageViewRight.page != null) {
                    // Otherwise the right page is current once the left page has scrolled past its
                    // width plus padding. Example: leftWidth 300, padding 30 means left < -330.
                    if (pageHolder.itemView.getLeft() < -(pageSpread.leftWidth + padding)) {
                        currentPageView = pageHolder.pageViewRight;
                    }
                }
            }

            IssuePage currentPage = currentPageView.page;
            highlightPage(pageHolder, currentPage);
            if (!sectionLabel.getText().equals(currentPage.section)) {
                SliderPageHolder.bindText(currentPage, sectionLabel);
                // The maximum width comes from the spread holding the section's loader page: both
                // widths when both pages share the section, else the width of the matching page.
                int pagePosition = pAdapter.indexOf(controller.findLoader(currentPage).page);
                if (pagePosition != -1) {
                    SpreadLayout labelSpread = pAdapter.pageAt(pagePosition);
                    if (labelSpread.leftPage != null
							&& labelSpread.rightPage != null
							&& labelSpread.leftPage.section.equals(labelSpread.rightPage.section)) {
                        sectionLabel.setMaxWidth(labelSpread.leftWidth + labelSpread.rightWidth);
                    } else {
                        if (labelSpread.leftPage != null && labelSpread.leftPage.section.equals(currentPage.section)) {
                            sectionLabel.setMaxWidth(labelSpread.leftWidth);
                        } else {
                            if (labelSpread.rightPage != null && labelSpread.rightPage.section.equals(currentPage.section)) {
                                sectionLabel.setMaxWidth(labelSpread.rightWidth);
                            }
                        }
                    }
                }
                // measure(0, 0) measures with UNSPECIFIED specs, so getMeasuredWidth below
                // reflects the new text within its maximum width.
                sectionLabel.measure(0, 0);
            }

            int maxTranslate = getPagesWidth();
            // Example: pages width 1000, label 200, holder right 900, padding 30 gives min(800,
            // 670) = 670. For the other branch, a left of -50 with padding 30 gives max(0, -20) =
            // 0.
            int currentLeft = controller.document.isLoaded()
					? Math.min(maxTranslate - sectionLabel.getMeasuredWidth(), (pageHolder.itemView.getRight() - sectionLabel.getMeasuredWidth() - padding))
					: Math.max(0, (pageHolder.itemView.getLeft() + padding + currentPageView.getLeft()));
            if (controller.document.isLoaded()) {
                // When the neighbouring page in the reading direction shares the section, the
                // label is pinned to the strip's end or start.
                if (currentPage.getRightPage() != null && currentPage.getRightPage().section.equals(currentPage.section)) {
                    currentLeft = maxTranslate - sectionLabel.getMeasuredWidth();
                }
            } else {
                if (currentPage.getLeftPage() != null && currentPage.getLeftPage().section.equals(currentPage.section)) {
                    currentLeft = 0;
                }
            }

            // The neighbour on the side the label moves toward. It is skipped over when it sits in
            // this holder's spread and both pages of that spread share a section.
            IssuePage otherPage = controller.document.isLoaded()
					? currentPage.getLeftPage()
					: currentPage.getRightPage();
            SpreadLayout holderSpread = pageHolder.spread;
            if (otherPage != null && holderSpread.leftPage != null && holderSpread.rightPage != null && holderSpread.leftPage.section.equals(holderSpread.rightPage.section)) {
                if (holderSpread.leftPage == otherPage || holderSpread.rightPage == otherPage) {
                    otherPage = controller.document.isLoaded() ? otherPage.getLeftPage() : otherPage.getRightPage();
                }
            }
            // Only a visible neighbour from another section can push the label. Loaded: if the
            // label would overlap it, the label starts spacingPx after it. Otherwise: when the
            // label plus spacing is wider than the neighbour's start, the label is shifted left.
            // Example: label 200, spacing 10, neighbour at 150 gives -60.
            if (otherPage != null && !otherPage.section.equals(currentPage.section)) {
                int position = pAdapter.indexOf(otherPage);
                if (position != -1) {
                    SliderPageHolder holder = (SliderPageHolder) pageRecycler.findViewHolderForAdapterPosition(position);
                    if (holder != null) {
                        if (controller.document.isLoaded()) {
                            int otherLeft = holder.itemView.getRight() - padding;
                            if (otherPage.equals(holder.pageView.page)) {
                                if (holder.pageViewRight.page != null) {
                                    otherLeft -= holder.pageViewRight.getWidth();
                                }
                            }
                            if (spacingPx + otherLeft > pageRecycler.getMeasuredWidth() - sectionLabel.getMeasuredWidth()) {
                                currentLeft = otherLeft + spacingPx;
                            }
                        } else {
                            int otherLeft = holder.itemView.getLeft() + padding;
                            if (otherPage.equals(holder.pageViewRight.page)) {
                                otherLeft += holder.pageViewRight.getLeft();
                            }
                            int leftPadding = (sectionLabel.getMeasuredWidth() + spacingPx);
                            if (leftPadding > otherLeft) {
                                currentLeft = otherLeft - leftPadding;
                            }
                        }
                    }
                }
            }
            sectionLabel.setTranslationX(currentLeft);
            // A section named only by the page number shows no text, though the translation above
            // still applies.
            if (String.valueOf(currentPage.pageNumber).equals(currentPage.section)) {
                sectionLabel.setText("");
            }
        }
    }

    /**
     * Restores full alpha on the previously highlighted holder. In the new holder it hides the
     * double label and the label of whichever spread page equals page. Passing null for current
     * only clears.
     */
    public final void highlightPage(SliderPageHolder current, IssuePage page) {
        if (highlightedHolder != null) {
            SliderPageHolder holder = highlightedHolder.get();
            if (holder != null) {
                holder.sectionText.setAlpha(1);
                holder.sectionTextRight.setAlpha(1);
                holder.sectionTextDouble.setAlpha(1);
            }
            highlightedHolder = null;
        }
        if (current != null) {
            highlightedHolder = new WeakReference<>(current);
            current.sectionTextDouble.setAlpha(0);
            if (page != null && page.equals(current.spread.leftPage)) {
                current.sectionText.setAlpha(0);
            } else {
                current.sectionText.setAlpha(1);
            }
            if (page != null && page.equals(current.spread.rightPage)) {
                current.sectionTextRight.setAlpha(0);
            } else {
                current.sectionTextRight.setAlpha(1);
            }
        }
    }

    public final void setSliderVisible(boolean visibility) {
        // The early path leaves paused false and the visibility unchanged. It is taken when the
        // adapters are empty, when showing is asked with no current page, after release, or with
        // no document.
        if (!hasAdapterItems()
				|| (visibility && getCurrentPage() == null)
				|| released
				|| controller.document == null) {
            controller.paused = false;
            controller.requestQueue.clear();
            if (controller.paused) {
                controller.reloadContent();
            }
            return;
        }
        // paused mirrors the visibility. Queued requests are dropped either way, and content
        // reloads only when the slider is shown.
        controller.paused = visibility;
        controller.requestQueue.clear();
        if (controller.paused) {
            controller.reloadContent();
        }
        if (listener != null) {
            listener.onVisibilityChanged(visibility);
        }
        if (visibility) {
            onShown();
        }
        setVisibility(visibility ? VISIBLE : GONE);
        state.expanded = visibility;
    }

    /** The reader paused: page loads still queued are dropped. */
    public final void onPause() {
        controller.requestQueue.clear();
    }

    /** The reader resumed: a shown slider loads its visible pages again. */
    public final void onResume() {
        if (state.expanded && controller.paused) {
            controller.reloadContent();
        }
    }

    public final void setExpanded(boolean expanded) {
        setSliderVisible(expanded);
    }

    // Whether the slider is shown; callers read it as state.expanded.
    public static final class State {
        public boolean expanded;
    }

    public final State state = new State();

    // whenever page slider is visible we need to do some action
    public final void onShown() {
        // Sections are re-measured before the label and scroll are computed. The current page is
        // reset to null before refreshing. The request queue is cleared again 100 ms later.
        SliderAdapter sAdapter = (SliderAdapter) sectionRecycler.getAdapter();
        if (sAdapter != null && sAdapter.getItemCount() > 0) {
            sAdapter.measureSections();
        }
        activeView = pageRecycler;
        controller.setCurrentPage(null);
        updateSectionLabel();
        refreshAndScroll(false, true);
        postDelayed(() -> {
            resetSections();
        }, 100L);

        post(new ActionRunnable(this, 4));
    }

    /**
     * Both adapters are rebound first. With refresh, a current spread that is not fully visible is
     * scrolled so its left page ends at the strip's centre. Example: width 1000, leftWidth 300
     * gives offset 200, spine at 500. From sections, activeView becomes null, so the resulting
     * page scroll does not move the sections.
     */
    public final void refreshAndScroll(boolean fromSection, boolean refresh) {
        if (!hasAdapterItems()) return;
        SliderAdapter sectionAdapter = (SliderAdapter) sectionRecycler.getAdapter();
        PageSliderAdapter pageAdapter = (PageSliderAdapter) pageRecycler.getAdapter();

        sectionAdapter.notifyDataSetChanged();
        pageAdapter.notifyDataSetChanged();

        if (refresh) {
            int position = pageAdapter.indexOf(getCurrentPage());

            if (position != -1) {
                SpreadLayout spread = pageAdapter.pageAt(position);

                LinearLayoutManager llm = (LinearLayoutManager) pageRecycler.getLayoutManager();
                int firstPosition = llm.findFirstCompletelyVisibleItemPosition();
                int lastPosition = llm.findLastCompletelyVisibleItemPosition();
                if (position < firstPosition || position > lastPosition) {
                    int scrollTo = (int) (getPagesWidth() / 2f) - spread.leftWidth;
                    if (fromSection) {
                        activeView = null;
                    } else {
                        activeView = pageRecycler;
                    }
                    ((LinearLayoutManager) pageRecycler.getLayoutManager()).scrollToPositionWithOffset(position, scrollTo);
                    post(new ContextRunnable(this, 1));
                }
            }
        }
    }

    /**
     * Steps one item beyond the fully visible range. Nothing happens when no item is fully
     * visible.
     */
    public final void scrollSectionStep(boolean back) {
        LinearLayoutManager llm = (LinearLayoutManager) sectionRecycler.getLayoutManager();
        int firstVisible = llm.findFirstCompletelyVisibleItemPosition();
        int lastVisible = llm.findLastCompletelyVisibleItemPosition();
        if (firstVisible != -1 && lastVisible != -1) {
            if (back) {
                llm.scrollToPosition(firstVisible - 1);
            } else {
                llm.scrollToPosition(lastVisible + 1);
            }
        }
    }

	@Override
	public final void onAttachedToWindow() {
		// Pairs with the unregister in onDetachedFromWindow, so trim and configuration events
		// reach configCallbacks only while attached.
		getContext().registerComponentCallbacks(configCallbacks);
		super.onAttachedToWindow();
	}

	@Override
	public final void onDetachedFromWindow() {
		// Teardown: the controller is cancelled and its queues cleared, the zip file and offline
		// store are closed and nulled, and both adapters are removed. released is then set, so
		// later setSliderVisible calls return early.
		getContext().unregisterComponentCallbacks(configCallbacks);
		PageSliderController sliderController = controller;
		sliderController.cancelled = true;
		sliderController.requestQueue.clear();
		sliderController.loadTasks.clear();
		StreamUtils.closeQuietly(sliderController.zipFile);
		sliderController.zipFile = null;
		PageStore pageStore = sliderController.offlineStore;
		if (pageStore != null) {
			pageStore.close();
		}
		sliderController.offlineStore = null;

		activeView = null;

		sectionRecycler.setAdapter(null);
		pageRecycler.setAdapter(null);

		highlightedHolder = null;

		released = true;
		listener = null;
		super.onDetachedFromWindow();
	}

	private IssuePage getCurrentPage() {
		return controller.getCurrentPage2();
	}
}
