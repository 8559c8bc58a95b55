package app.dispatch2;

import android.os.BaseBundle;
import android.text.TextUtils;

import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.pageslider.PageSliderView;

import app.catalog.Article;
import app.catalog.IssueLayout;
import app.catalog.IssuePage;
import app.core.NetworkUtils;
import app.library3.IssueItem;
import app.util.DeviceUtils;
import android.view.View;

/**
 * Finishes opening an issue once its layout has loaded: it decides between single and double
 * pages, jumps to a page or article from the intent, starts background article and radio loading,
 * starts the smart flow, wires the page sliders and schedules toolbar and tooltip work. If the
 * view is finishing nothing happens, and an issue with no pages shows the missing-files error. The
 * refresh flag is passed to startSmartFlow and also forces a redraw of the render view at the end.
 */
public final class IssueLoadConsumer implements io.reactivex.functions.Consumer {
    public final NewspaperView view;
    public final boolean refresh;
    
    public IssueLoadConsumer(final NewspaperView view, final boolean refresh) {
        super();
        this.view = view;
        this.refresh = refresh;
    }
    
    @Override
    public final void accept(final Object o) {
        final IssueLayout issueLayout = (IssueLayout)o;
        final NewspaperView view = this.view;
        final boolean refresh = this.refresh;
        final String sRestoredArticleId = NewspaperView.restoredArticleId;
        if (view.isFinishing()) {
            return;
        }
        // Needs more than two pages because pages 2 and 3 are measured as a spread.
        if (view.issue.getNumber() > 2) {
            int n;
            if (view.renderView.getHeight() > view.renderView.getWidth()) {
                n = view.renderView.getHeight();
            }
            else {
                n = view.renderView.getWidth();
            }
            int height;
            if (view.renderView.getHeight() < view.renderView.getWidth()) {
                height = view.renderView.getHeight();
            }
            else {
                height = view.renderView.getWidth();
            }
            final float n2 = (float)height * 1.0f;
            final IssuePage page = view.issue.layout.getPage(2);
            // Scales the spread to the short side and compares its width with 70% of the long
            // side; for a 1000x600 view, page 2 height 1200 and widths 800 and 800: 600/1200 ×
            // 1600 = 800 > 700, so double pages are preferred.
            view.preferDoublePage = ((int)(n2 / page.layoutRect.height * (view.issue.layout.getPage(2).layoutRect.width + view.issue.layout.getPage(3).layoutRect.width)) > n * 0.7);
        }
        final IssueItem issue = view.issue;
        if (issue != null && issue.getNumber() > 0) {
            view.loadArticles();
            final boolean ready = view.ready;
            // ready is read before it is cleared, so updatePageLayout further down runs only if
            // the view was ready before this load.
            view.ready = false;
            view.progressBar.setVisibility(View.GONE);
            final BaseBundle extras = view.getIntent().getExtras();
            if (extras != null) {
                final boolean containsKey = extras.containsKey("page_number");
                if (containsKey) {
                    view.currentPage = extras.getInt("page_number");
                }
                // An article_id extra sets the current page to the article's page only when no
                // page_number extra was given, then opens the article after a delay.
                if (extras.containsKey("article_id")) {
                    final Article article = view.issue.layout.findArticle(extras.getString("article_id"));
                    if (article != null) {
                        if (!containsKey) {
                            view.currentPage = article.page.pageNumber;
                        }
                        view.openArticleDelayed(article, false);
                    }
                }
            }
            if (ready) {
                view.updatePageLayout();
            }
            // A valid layout turns text viewing on after the smart flow starts; otherwise text
            // viewing is turned off first and the flow started afterwards.
            if (view.issue.layout != null && view.issue.layout.isValid()) {
                // Articles are fetched on the io scheduler only when online and page access is not
                // restricted; the result goes to ViewerCallbackConsumer kind 1 on the main thread.
                if (NetworkUtils.isConnected() && !view.pageRepository.isRestricted()) {
                    final io.reactivex.disposables.CompositeDisposable sessionDisposables = view.sessionDisposables;
                    final IssueHolderCallable issueHolderCallable = new IssueHolderCallable(view);
                    final io.reactivex.Single single = io.reactivex.Single.fromCallable(issueHolderCallable).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
                    final ViewerCallbackConsumer viewerCallbackConsumer = new ViewerCallbackConsumer(view, 1);
                    final io.reactivex.functions.Consumer<Throwable> onError = io.reactivex.internal.functions.Functions.ON_ERROR_MISSING;
                    final io.reactivex.internal.observers.ConsumerSingleObserver consumerSingleObserver = new io.reactivex.internal.observers.ConsumerSingleObserver<>(viewerCallbackConsumer, onError);
                    single.subscribe(consumerSingleObserver);
                    sessionDisposables.add(consumerSingleObserver);
                }
                if (view.issue.isRadioSupported() && !view.settings.isUseLocalTts()) {
                    final io.reactivex.disposables.CompositeDisposable sessionDisposables2 = view.sessionDisposables;
                    final io.reactivex.Single radioInfo = view.dataStore.loadRadioInfo(view.issue.getCid(), view.issue.getIssueDate(), view.downloadManager.getServiceByName(view.issue.getServiceName()));
                    final ViewerDispatchConsumer viewerDispatchConsumer = new ViewerDispatchConsumer(view, 0);
                    final io.reactivex.Single withConsumer = radioInfo.doOnSuccess(viewerDispatchConsumer);
                    final io.reactivex.Completable completable = withConsumer.ignoreElement();
                    // onErrorComplete drops radio info failures, so only a successful load reaches
                    // ViewerDispatchConsumer.
                    sessionDisposables2.add(completable.onErrorComplete().subscribe());
                }
                final IssueItem finding = view.issueLoader.findIssue(view.issue.getIssueId());
                if (finding != null) {
                    // Copies the loaded layout onto the issue loader's matching item, when one
                    // exists.
                    finding.layout = view.issue.layout;
                }
                view.startSmartFlow(refresh);
                view.actionController.getConfig().textViewing = true;
                view.actionController.refresh();
            }
            else {
                view.actionController.getConfig().textViewing = false;
                view.actionController.refresh();
                view.startSmartFlow(refresh);
            }
            // Both sliders get the issue and share one callback; the compact slider is used only
            // when present.
            if (view.pageSlider != null) {
                if (view.compactPageSlider != null) {
                    view.compactPageSlider.setDocument(view.issue);
                    view.compactPageSlider.setSliderVisible(true);
                }
                view.pageSlider.setDocument(view.issue);
                final PageSliderCallback pageSliderCallback = new PageSliderCallback(view);
                if (!TextUtils.isEmpty((CharSequence)view.previousArticleId)) {
                    final Article article2 = view.issue.layout.findArticle(view.previousArticleId);
                    if (article2 != null) {
                        view.openArticle(article2);
                    }
                }
                view.pageSlider.listener = (PageSliderView.SliderListener)pageSliderCallback;
                if (view.compactPageSlider != null) {
                    view.compactPageSlider.listener = (PageSliderView.SliderListener)pageSliderCallback;
                }
            }
            if (view.isFinishing() == false) {
                // Restarts the tooltip at once and again with a 4000 ms delay, cancels any pending
                // hide-toolbar callback and queues focusRunnable after 2 seconds.
                view.tooltip.restart(0L);
                DeviceUtils.getMainHandler().removeCallbacks((Runnable)view.hideToolbarRunnable);
                DeviceUtils.getMainHandler().postDelayed(view.focusRunnable, 2000L);
                view.tooltip.restart(4000L);
                if (refresh) {
                    view.renderView.postInvalidate();
                }
                view.updateToolbarState();
            }
        }
        else {
            view.showMissingFilesError();
        }
    }
}
