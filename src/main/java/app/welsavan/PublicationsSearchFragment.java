/*
 * Publication search screen built on a view binding. bindView obtains a SearchViewModel from the
 * fragment's view-model store and configures it once. It then ties the model's results, action
 * flow and effect flow to the view lifecycle and wires the search field and the list to it. Typed
 * text and back and close clicks become SearchAction values on viewModel through small listener
 * objects, and every one of them needs bindView to have run first. A dialog-attach callback clears
 * the focused search field; it is registered in bindView and removed in onDestroyView.
 */
package app.welsavan;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import app.bus.EventBus;
import app.catalog5.FeaturedSearchViewModel;
import app.di3.AppComponent;
import app.di3.AppComponent2;
import app.di3.ComponentLocator;
import app.dispatch2.RenderRefreshTask;
import events.UpdateEvent;
import app.fragment.FragmentActionCallbacks;
import app.registration.DispatchingListener;
import app.ui.binding2.PublicationsViewBinding;
import app.util.ErrorStates;
import app.webviewer.BaseBindingFragment;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.view.SearchView;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.CallbackCompletableObserver;
import io.reactivex.internal.operators.completable.CompletableFromAction;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.SharedFlow;

import splash.DeferredAction;

public final class PublicationsSearchFragment extends BaseBindingFragment<PublicationsViewBinding> {
    public static final int $r8$clinit = 0;
    /**
     * Factory taken from the app graph, stored once bindView runs.
     */
    public ViewModelProvider.Factory viewModelProvider;
    /**
     * Null until bindView runs; ClearSearchLambda, OnBackLambda and SearchTextListener read it and
     * throw while it is unset.
     */
    public SearchViewModel viewModel;
    /**
     * A single instance for the fragment's lifetime, so removeFragmentCallbacks receives the same
     * object that addFragmentCallbacks got.
     */
    public final FragmentActionCallbacks dialogListener;
    public final boolean showsToolbar = true;

    // Clears a focused search field when a dialog fragment gets attached.
    final class AttachCallback extends Lambda implements Function3 {
        public AttachCallback() {
            super(3);
        }

        @Override
        public final Object invoke(Object o, Object o1, Object o2) {
            FragmentManager fragmentManager = (FragmentManager) o;
            Fragment fragment = (Fragment) o1;
            Context context = (Context) o2;
            Intrinsics.checkNotNullParameter(fragmentManager, "<anonymous parameter 0>");
            Intrinsics.checkNotNullParameter(fragment, "<anonymous parameter 1>");
            Intrinsics.checkNotNullParameter(context, "<anonymous parameter 2>");
            PublicationsSearchFragment.this.getBinding().searchView.clearSearchIfFocused();
            return Unit.INSTANCE;
        }
    }

    public PublicationsSearchFragment(Bundle args) {
        super(args);
        FragmentActionCallbacks callbacks = new FragmentActionCallbacks();
        callbacks.attachAction = new AttachCallback();
        this.dialogListener = callbacks;
    }

    @Override
    public final Function3<LayoutInflater, ViewGroup, Boolean, PublicationsViewBinding> bindingInflater() {
        return BindingInflater.INSTANCE;
    }

    @Override
    public final void bindView(PublicationsViewBinding binding) {
        ViewModelProvider.Factory factory = app.di6.AppGraph.holder.getAppGraph().workerProvider.get();
        this.viewModelProvider = factory;
        if (factory == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModelProvider");
            throw null;
        }
        ViewModelStore viewModelStore = getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(viewModelStore, "viewModelStore");
        // The store belongs to the fragment, so a recreated view gets the same SearchViewModel
        // back. That is what lets the filter check below tell first setup apart from rebinding.
        SearchViewModel searchViewModel = new ViewModelProvider(viewModelStore, factory).get(SearchViewModel.class);
        this.viewModel = searchViewModel;
        if (searchViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // A missing "filter" argument falls back to a NewspaperFilter with FilterMode.All.
        NewspaperFilter filter = (NewspaperFilter) getArgs().getParcelable("filter");
        if (filter == null) {
            NewspaperFilter.FilterMode mode = NewspaperFilter.FilterMode.All;
            filter = new NewspaperFilter(mode);
        }
        BaseBundle args = getArgs();
        boolean onlyTitles = args.getBoolean("onlyTitles", false);
        // The view model is set up only once, on the first binding.
        if (searchViewModel.filter == null) {
            searchViewModel.filter = filter;
            // For example, onlyTitles true with displaySubscribedInSearch false gives true; any
            // other combination gives false.
            searchViewModel.hideSubscribed = onlyTitles && !searchViewModel.appConfiguration.features.displaySubscribedInSearch;
            FeaturedSearchViewModel searchRepository = searchViewModel.searchRepository;
            NewspaperFilter builtFilter = searchViewModel.buildFilter();
            Objects.requireNonNull(searchRepository);
            // The repository receives buildFilter's result after filter and hideSubscribed have
            // been set.
            searchRepository.filter = builtFilter;
            if (AppComponent.getInstance().getContent().isCompletedSyncData()) {
                // The last search issues are copied into the built filter, as a mutable list, only
                // after a completed data sync.
                searchViewModel.buildFilter().setIssues(CollectionsKt.toMutableList(AppComponent.getInstance().getSearch().getLastIssues()));
            }
            // Update events are handled on the main thread. The subscription sits in the view
            // model's disposables rather than with the view, so it outlasts view recreation.
            searchViewModel.disposables.add(EventBus.INSTANCE.listen(UpdateEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new DispatchingListener(searchViewModel, 5)));
            CompositeDisposable disposables = searchViewModel.disposables;
            DeferredAction refreshTask = new DeferredAction(searchViewModel, 1);
            // The thumbnail base URL is read on the io scheduler and the search runs on the main
            // thread; the observer goes into the view model's disposables so it is cleared
            // together with them.
            Completable completable = new CompletableFromAction(refreshTask).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            RenderRefreshTask deferredAction = new RenderRefreshTask(searchViewModel, 1);
            CallbackCompletableObserver observer = new CallbackCompletableObserver(deferredAction);
            completable.subscribe(observer);
            disposables.add(observer);
        }
        SearchViewModel currentViewModel = this.viewModel;
        if (currentViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // UnitObserver ignores the values; observing with the view's lifecycle keeps searchResults
        // active only while the view is.
        currentViewModel.searchResults.observe(getViewLifecycleOwner(), UnitObserver.INSTANCE);
        SharedFlow actionFlow = currentViewModel.getActionFlow();
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "viewLifecycleOwner");
        // launchWhenStarted runs the collector while the view lifecycle is at least started and
        // suspends it otherwise; the effect flow below works the same way.
        ErrorStates.getLifecycleScope(viewLifecycleOwner).launchWhenStarted(new ActionFlowCollector(actionFlow, null, this));
        Flow effectFlow = currentViewModel.getEffectFlow();
        LifecycleOwner viewLifecycleOwner2 = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner2, "viewLifecycleOwner");
        ErrorStates.getLifecycleScope(viewLifecycleOwner2).launchWhenStarted(new EffectFlowCollector(effectFlow, null, this));
        int offset = getResources().getDimensionPixelOffset(R.dimen.publications_start_section_spacing);
        binding.publicationsList.setTopOffset(offset);
        SearchScrollListener scrollListener = new SearchScrollListener(this);
        // Each bind adds a fresh listener to the recycler, which clears the focused search field
        // on vertical scrolling.
        getBinding().publicationsList.getItemsRecycler().addOnScrollListener(scrollListener);
        SearchView searchView = getBinding().searchView;
        SearchViewModel textViewModel = this.viewModel;
        if (textViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // The query is restored from the view model before the text listener is attached, so
        // setting it sends no SearchQueryChanged.
        searchView.setText(textViewModel.getQueryText());
        searchView.showKeyboard();
        searchView.setListener(new SearchTextListener(this));
        searchView.setShowBackIcon(true);
        // Back goes to ClearSearchLambda and close goes to OnBackLambda; both dispatch
        // SearchCleared.
        searchView.setOnBackClickListener(new ClearSearchLambda(this));
        searchView.setOnCloseClickListener(new OnBackLambda(this));
        RouterFragment dialogRouter = getDialogRouter();
        // Without a dialog router, no attach callback is registered.
        if (dialogRouter != null) {
            dialogRouter.addFragmentCallbacks(this.dialogListener);
        }
    }

    @Override
    public final boolean shouldBind() {
        return this.showsToolbar;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        RouterFragment dialogRouter = getDialogRouter();
        if (dialogRouter != null) {
            // Unregistering here keeps AttachCallback, which reads the binding, from firing after
            // the view is gone.
            dialogRouter.removeFragmentCallbacks(this.dialogListener);
        }
    }
}
