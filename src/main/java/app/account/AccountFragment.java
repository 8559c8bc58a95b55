/*
 * Inflates a recycler list and a loading status view, and obtains a PaymentViewModel lazily. The
 * model's navigation events and purchase status are wired to observers, and then the model is
 * asked to load issues. Activity results are passed on to the view model, and handleFinish returns
 * the flow's outcome to the opener through finishWithResult. View references are dropped in
 * onDestroyView, while the view model stays held by the fragment.
 */
package app.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.view.LoadingStatusView;

import app.di6.AppGraph;
import app.library2.IssueOpener;
import app.payment3.PaymentAction;
import app.payment3.PaymentViewModel;
import app.webviewer.ResultControllerFragment;
import kotlin.jvm.internal.Ref;
import subscriptions2.EventObserver;

/**
 * The account screen, opened as a dialog: what the account can buy, with the purchase flow of the
 * payment view model. It closes with a result for whoever opened it.
 */
public class AccountFragment extends ResultControllerFragment {
    /**
     * Companion and companion refer to the same single instance.
     */
    public static final Companion companion = new Companion();
    public static final Companion Companion = companion;

    public RecyclerView recyclerView;
    public LoadingStatusView loadingStatusView;
    /** Opens the ordered issue; created on the first order. */
    public IssueOpener issueOpener;
    /** The order waiting for the reader's confirmation. */
    public PaymentAction.StartOrder pendingRequest;

    private ViewModelProvider.Factory viewModelFactory;
    private PaymentViewModel viewModel;

    /**
     * Built on the first call. The factory is fetched from AppGraph's holder once, and a
     * ViewModelProvider owned by this fragment returns the same PaymentViewModel to every lookup
     * made through the fragment.
     */
    public final PaymentViewModel getViewModel() {
        if (viewModel == null) {
            if (viewModelFactory == null) {
                viewModelFactory = AppGraph.holder.get().viewModelFactoryProvider.get();
            }
            viewModel = new ViewModelProvider(this, viewModelFactory).get(PaymentViewModel.class);
        }
        return viewModel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account, container, false);
        recyclerView = view.findViewById(R.id.account_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        loadingStatusView = view.findViewById(R.id.account_loading_status_view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PaymentViewModel model = getViewModel();
        // Both observers are bound to the view lifecycle owner. They stop when the view is
        // destroyed and are not stacked when the view is recreated.
        model.navigationEvents.observe(getViewLifecycleOwner(), new EventObserver(this, 3));
        model.purchaseStatusLiveData.observe(getViewLifecycleOwner(), new ProgressStateObserver(new Ref.ObjectRef(), this));
        // Loading starts only after both observers are registered, so the status updates from this
        // load have listeners.
        model.loadIssues(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getViewModel().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        // The views are nulled before the super call, so the fragment keeps no references to a
        // destroyed view. Any code touching these fields later must handle null.
        recyclerView = null;
        loadingStatusView = null;
        super.onDestroyView();
    }

    /** Closes the screen with the code the payment flow ended with. */
    public final void handleFinish(int resultCode, Intent data) {
        finishWithResult(resultCode, data);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
