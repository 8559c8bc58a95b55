/*
 * A horizontal strip of page images that the user taps to pick pages, with the picks kept as
 * 1-based page numbers. loadIssuePages looks the issue up in the local library, or else fetches it
 * from the current service through the presenter; neither path fills an adapter here.
 * BasePageAdapter builds the cells and handles selection for both adapters. IssuePageAdapter
 * renders each page image on an io thread and delivers it on the main thread, while
 * ThumbnailAdapter loads one URL per position with Glide. An adapter copies the view's
 * selectedPages only when it is constructed, so setSelectedPages must come first, and each later
 * toggle is reported to the listener as a fresh set.
 */
package com.evsanor.pressreader.android.view;

import app.analytics.MultiUpdateConsumer;
import app.avatar.IssuePagesPresenter;
import app.di3.AppComponent;
import app.library3.IssueItem;
import app.pages.PagesHost;
import app.service2.IssueApi;
import app.subscriptions.LoadResultConsumer;
import app.thumbnail.GlideConfig;
import app.ui.BaseState;
import app.ui.widgets.BaseViewHolder;
import app.ui.widgets.LayoutDirectionRunnable;
import app.ui.widgets.PageClickListener;
import app.ui.widgets.PageImageCallable;
import app.ui.widgets.RecyclerAdapterBase;
import app.util.DeviceUtils;
import app.util.ExpiryHelper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appboy.ui.R;
import com.bumptech.glide.Glide;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PagesView extends RecyclerViewEx implements PagesHost {
    public static final int INITIAL_POSITION = 0;

    public IssuePagesPresenter pageLoader;
    public LinearLayoutManager layoutManager;
    /**
     * Holds the page-image load of every bound IssuePageAdapter holder; it is shared by all
     * holders of this view.
     */
    public final io.reactivex.disposables.CompositeDisposable subscriptions = new io.reactivex.disposables.CompositeDisposable();

    public PagesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout manager is kept in a field because setReverseLayout changes its direction
        // later.
        setLayoutManager(layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The presenter is handed this view, and loadIssuePages casts presenter.view back to
        // PagesView to post updates on it.
        pageLoader = new IssuePagesPresenter(this);
    }

    /**
     * This set is read only when an adapter is constructed, so a call made after that does not
     * change the existing adapter's selection.
     */
    public Set<Integer> selectedPages;
    public void setSelectedPages(Set<Integer> selectedPages) {
        this.selectedPages = selectedPages;
    }

    public final void setReverseLayout(boolean reverseLayout) {
        // The flag, the decoration and scrollPending are all set before the runnable is posted, so
        // the runnable sees all three when it runs later on the UI thread.
        layoutManager.setReverseLayout(reverseLayout);
        addItemDecoration(new BaseState(reverseLayout));
        scrollPending = true;
        post(new LayoutDirectionRunnable(this));
    }

    public final void loadIssuePages(String id) {
        IssuePagesPresenter pageLoader = this.pageLoader;
        // A null result means the issue is not in the local library, and it then has to be
        // fetched.
        IssueItem issue = AppComponent.get().getLibrary().findIssue(id);
        if (issue != null) {
            PagesView view = (PagesView) pageLoader.view;
            // The update is posted, so it runs on the UI thread after this method returns rather
            // than inside it.
            view.post(new IssuePagesUpdate(view, issue));
        } else {
            // Issue is not available locally, fetch it from the current service
            io.reactivex.disposables.CompositeDisposable disposables = pageLoader.disposables;
            // There is no observeOn here, so the result consumer runs on the io thread that
            // performs the request.
            io.reactivex.Single issueSingle = IssueApi.getIssueInfo(AppComponent.get().getServiceManager().getCurrentService(), id)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io());
            LoadResultConsumer resultConsumer = new LoadResultConsumer(pageLoader, id, 6);
            // Errors are not handled at this point, so RxJava passes a failed fetch to
            // RxJavaPlugins.onError.
            io.reactivex.functions.Consumer onError = io.reactivex.internal.functions.Functions.ON_ERROR_MISSING;
            io.reactivex.internal.observers.ConsumerSingleObserver issueObserver = new io.reactivex.internal.observers.ConsumerSingleObserver<>(resultConsumer, onError);
            issueSingle.subscribe(issueObserver);
            // The observer is put into the presenter's disposables, so disposing them cancels a
            // fetch still in flight.
            disposables.add(issueObserver);
        }
    }

    @Override
    public int getPaddingLeft() {
        // The padding reported is always 8 dp, whatever setPadding was given; at a density of
        // 2.625 this is 21 px, because the cast truncates.
        return (int) (8 * DeviceUtils.density);
    }

    @Override
    public int getPaddingRight() {
        return (int) (8 * DeviceUtils.density);
    }

    public boolean scrollPending;

    public PageSelectionListener listener;

    public void setListener(PageSelectionListener listener) {
        this.listener = listener;
    }

    public interface PageSelectionListener {
        void onSelectionChanged(Set<Integer> selectedPages);
    }

    /** A page selection listener under the name the issue screens use. */
    public interface SelectionListener extends PageSelectionListener {
    }

    /** A page selection listener under the name the page-set views use. */
    public interface Listener extends PageSelectionListener {
    }

    /**
     * Because the class is inner, it reads the enclosing view's selectedPages, listener and
     * height.
     */
    public abstract class BasePageAdapter extends RecyclerAdapterBase {
        /**
         * Holds the 1-based page numbers that are selected, kept apart from the view's own set
         * once it has been copied.
         */
        public HashSet selectedPages = new HashSet<>();

        public final class PageViewHolder extends BaseViewHolder {
            public SelectableViewPage page;
            public io.reactivex.disposables.Disposable pageLoad;

            public PageViewHolder(View view) {
                super(view);
                page = view.findViewById(R.id.image);
            }

            @Override
            public final void bind() {
                // Clears any pending Glide request on the page view before the holder is reused.
                GlideConfig.clearView(getContext(), page);
            }
        }

        public BasePageAdapter() {
            super();
            // When no selection was set on the view, the adapter starts with nothing selected.
            if (PagesView.this.selectedPages != null) {
                selectedPages.addAll(PagesView.this.selectedPages);
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View page = new SelectableViewPage(getContext());
            page.setId(R.id.image);
            ViewGroup parentView = new RelativeLayout(getContext());
            // The width is 140 dp, passed through ExpiryHelper.nearestSize. The height is the
            // strip's height at the moment the holder is created, so holders made earlier keep
            // their old height if the strip is later resized.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ExpiryHelper.nearestSize((int) (140 * DeviceUtils.density)),
                    PagesView.this.getHeight());
            // A value of -1 is RelativeLayout.TRUE, which pins the page to the bottom of its
            // wrapper.
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
            parentView.addView(page, params);
            return new PageViewHolder(parentView);
        }

        public final SelectableViewPage bindPage(PageViewHolder holder, int position) {
            SelectableViewPage selectableViewPage = holder.page;

            // Positions are 0-based and selection keys are 1-based, so position 0 is page 1.
            final int pageNum = position + 1;

            selectableViewPage.setOnClickListener(new PageClickListener(this, pageNum, selectableViewPage));
            selectableViewPage.setChecked(selectedPages.contains(pageNum));
            // The page view is given the 0-based position, not the 1-based key that selection
            // uses.
            selectableViewPage.setPageNumber(position);
            // Clears the bitmap so a recycled cell does not show the previous page until the new
            // image arrives.
            selectableViewPage.setImageBitmap(null);
            return selectableViewPage;
        }

        /** Selects the page (1-based) or drops it from the selection, and tells the view's listener. */
        public final void togglePage(int pageNum, SelectableViewPage page) {
            // This flips membership: with {2, 5} selected, a tap on page 5 leaves {2}, unchecks
            // the view and reports {2}.
            boolean selected = !selectedPages.contains(pageNum);
            if (selected) {
                selectedPages.add(pageNum);
            } else {
                selectedPages.remove(pageNum);
            }
            page.setChecked(selected);
            if (listener != null) {
                // The listener gets a copy, so changes it makes do not reach the adapter's set.
                listener.onSelectionChanged(new HashSet<Integer>(selectedPages));
            }
        }
    }

    public final class IssuePageAdapter extends BasePageAdapter {
        public IssueItem issue;

        public IssuePageAdapter(IssueItem issue) {
            super();
            this.issue = issue;
        }

        @Override
        public final int getItemCount() {
            // There is one cell per value of getNumber(), so positions 0 to getNumber()-1 stand
            // for pages 1 to getNumber().
            return issue.getNumber();
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final SelectableViewPage selectableViewPage = bindPage((PageViewHolder) holder, position);
            PageViewHolder pageHolder = (PageViewHolder) holder;
            if (pageHolder.pageLoad != null) {
                // CompositeDisposable.remove also disposes the observer, which cancels the earlier
                // load so a late image cannot land in this recycled cell.
                subscriptions.remove(pageHolder.pageLoad);
            }

            int page = position + 1;

            // The page image is produced in the background and delivered on the main thread. The
            // observer goes into the view-wide subscriptions, and the holder's previous load is
            // dropped when it is bound again.
            io.reactivex.Single pageSingle = new io.reactivex.internal.operators.single.SingleFromCallable<>(new PageImageCallable(this, page))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());

            MultiUpdateConsumer pageConsumer = new MultiUpdateConsumer(selectableViewPage, 8);
            io.reactivex.functions.Consumer onError = io.reactivex.internal.functions.Functions.ON_ERROR_MISSING;
            io.reactivex.internal.observers.ConsumerSingleObserver pageObserver = new io.reactivex.internal.observers.ConsumerSingleObserver<>(pageConsumer, onError);
            pageSingle.subscribe(pageObserver);
            subscriptions.add(pageObserver);
            // The observer is kept so that the next bind of this holder can cancel it.
            pageHolder.pageLoad = pageObserver;
        }
    }

    public final class ThumbnailAdapter extends BasePageAdapter {
        public List<String> imageUrls;

        public ThumbnailAdapter(List<String> imageUrls) {
            super();
            this.imageUrls = imageUrls;
        }

        @Override
        public final int getItemCount() {
            // The item count is the number of URLs, so position n shows imageUrls.get(n) as page
            // n+1.
            return imageUrls.size();
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            SelectableViewPage selectableViewPage = bindPage((PageViewHolder) holder, position);
            // Glide is tied to the cell's context, and loading into the view replaces any request
            // already on it; dontTransform stops Glide from applying any transformation.
            Glide.with(holder.itemView.getContext())
                    .load(imageUrls.get(position))
                    .apply(new com.bumptech.glide.request.RequestOptions().dontTransform())
                    .into(selectableViewPage);
        }
    }
}
