/*
 * Fragment that shows a gifted issue campaign and lets the user claim it. onCreateView binds the
 * views, disables the open button, starts watching the network and calls loadCampaign. The
 * campaign arrives on the main thread through DispatchConsumer2 or ErrorActionConsumer.
 * subscribeGift allocates the campaign's product as a gift, and the loading flag blocks a second
 * allocation while one is running. Both calls store their observer in subscription. onDestroyView
 * disposes it along with the network watcher and reports an error to any pending callback.
 */
package app.torrafen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.library2.OpenNewspaperHelper;

import app.dispatch2.ViewerDispatchConsumer;

import app.webviewer.BaseControllerFragment;

import app.ui.DispatchRunnable;

import app.ui.callbacks.ErrorActionConsumer;

import app.callbacks2.ActionCallback;
import app.callbacks2.CampaignProvider;

import app.listeners.SwitchClickListener;

import app.core.NetworkUtils;

import app.analytics.DispatchConsumer2;

import app.service2.JsonResultMapper;

import app.service2.GiftCampaignCallable;

import app.service2.GiftAllocator;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import app.core.ServiceLocator;
import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.net.RestRequest;

import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.android.schedulers.AndroidSchedulers;

import model.GiftCampaign;

import io.reactivex.internal.observers.CallbackCompletableObserver;
import io.reactivex.internal.observers.ConsumerSingleObserver;

import io.reactivex.internal.operators.single.SingleDelay;

import io.reactivex.internal.operators.single.SingleFromCallable;

import io.reactivex.internal.operators.single.SingleMap;

import io.reactivex.Completable;

import io.reactivex.Scheduler;

import io.reactivex.Single;

import io.reactivex.schedulers.Schedulers;

import sync.SyncController;

public class GiftedIssueCampaignFragment extends BaseControllerFragment {
    public static final int REQUEST_FLAG = 0;
    /**
     * Network observation started in onCreateView and disposed in onDestroyView.
     */
    public Disposable disposable;
    public Button openButton;
    /**
     * Latest observer from loadCampaign or subscribeGift; both observer classes extend
     * AtomicReference and are cast to Disposable on destroy. A gift request overwrites the load
     * observer, so only the newest one is disposed.
     */
    public AtomicReference subscription;
    /**
     * True from the start of a gift allocation. ResultConsumer type 0 sets it back to false on
     * error, so the user can try again.
     */
    public volatile boolean loading = false;
    /**
     * subscribeGift reads campaignId and product.id from it, so it must be set before that call.
     */
    public GiftCampaign campaign;
    public CompositeDisposable disposables = new CompositeDisposable();
    public View root;
    public TextView userCustom1;
    public TextView userCustom2;
    public ImageView customLogo;
    public ImageView imageBackground;
    public TextView disclaimer;
    public View customShadow;
    public View progress;
    /**
     * When set, it receives onError as the view is destroyed.
     */
    public ActionCallback pendingState;
    // The video ad partner of the loaded campaign; null when the campaign names none registered.
    public CampaignProvider provider;
    // The same views under the names the campaign binding uses, set with the others in onCreateView.
    public View contentView;
    public View progressView;
    public View gradientView;
    public ImageView logoView;
    public TextView titleView;
    public TextView descriptionView;
    public TextView noteView;
    public Button actionButton;

    /** Closes the campaign screen. */
    public final void close() {
        finish();
    }

    public final void loadCampaign() {
        // The progress view is shown before the request starts, which needs onCreateView to have
        // bound it.
        this.progress.setVisibility(View.VISIBLE);
        // The arguments must hold a non-null "id", or the equals call below throws.
        String string = getArgs().getString("id");
        Single single;
        // an id of "-1" skips the server request
        if (string.equals("-1")) {
            GiftCampaignCallable callable = GiftCampaignCallable.INSTANCE;
            SingleFromCallable fromCallable = new SingleFromCallable<>(callable);
            TimeUnit unit = TimeUnit.SECONDS;
            Scheduler scheduler = Schedulers.computation();
            Objects.requireNonNull(unit, "unit is null");
            Objects.requireNonNull(scheduler, "scheduler is null");
            // The callable runs on the computation scheduler and its value is held back one
            // second. The false flag means an error is not delayed.
            single = new SingleDelay<>(fromCallable, 1, unit, scheduler, false).subscribeOn(scheduler);
        } else {
            // The id goes into the path as is: id "42" requests "v1/gifts/campaigns/42/promoblock"
            // from the current service, and the JSON is then mapped by the shared mapper.
            Single request = new RestRequest(ServiceLocator.getCurrentService(),
                    String.format("v1/gifts/campaigns/%s/promoblock", string)).get();
            JsonResultMapper mapper = JsonResultMapper.OBJECT_MAPPER;
            single = new SingleMap<>(request, mapper);
        }
        // Results move to the main thread because both consumers work on views.
        Single u3 = single.observeOn(AndroidSchedulers.mainThread());
        DispatchConsumer2 dispatchConsumer2 = new DispatchConsumer2(this, 1);
        ErrorActionConsumer errorActionConsumer = new ErrorActionConsumer(this, 3);
        ConsumerSingleObserver consumerSingleObserver = new ConsumerSingleObserver<>(dispatchConsumer2, errorActionConsumer);
        u3.subscribe(consumerSingleObserver);
        // The observer is kept so onDestroyView can stop a load still in progress.
        this.subscription = consumerSingleObserver;
    }

    public final void subscribeGift() {
        // A second tap while an allocation is in flight does nothing.
        if (this.loading) {
            return;
        }
        this.loading = true;
        GiftCampaign giftCampaign = this.campaign;
        // The allocation is asked for the campaign id and its product id, wrapped by a
        // SyncController built on the current activity.
        Completable allocateGift = GiftAllocator.allocateGift(giftCampaign.campaignId, giftCampaign.product.id);
        Completable boundGift = new SyncController<>(getActivity()).bind(allocateGift);
        DispatchRunnable dispatchRunnable = new DispatchRunnable(this, 1);
        ResultConsumer resultConsumer = new ResultConsumer(this, 0);
        // The Throwable consumer handles failure (it clears loading and shows a connection toast)
        // and DispatchRunnable handles completion.
        CallbackCompletableObserver observer = new CallbackCompletableObserver(resultConsumer, dispatchRunnable);
        boundGift.subscribe(observer);
        this.subscription = observer;
    }

    @Override // app.webviewer.BaseControllerFragment, androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_gifted_issue_campaign, viewGroup, false);
        this.root = inflate;
        // Setting a listener makes the root clickable, so taps on empty areas stop here instead of
        // reaching views behind the fragment.
        inflate.setOnClickListener(EmptyClickListener.INSTANCE);
        this.progress = this.root.findViewById(R.id.progress);
        this.customLogo = (ImageView) this.root.findViewById(R.id.customLogo);
        Button button = (Button) this.root.findViewById(R.id.open_button);
        this.openButton = button;
        button.setOnClickListener(new SwitchClickListener(this, 1));
        // The open button starts disabled and at half opacity; nothing here enables it again.
        this.openButton.setEnabled(false);
        this.openButton.setAlpha(0.5f);
        this.customShadow = this.root.findViewById(R.id.customShadow);
        this.imageBackground = (ImageView) this.root.findViewById(R.id.imageBackground);
        this.userCustom1 = (TextView) this.root.findViewById(R.id.userCustom1);
        this.userCustom2 = (TextView) this.root.findViewById(R.id.userCustom2);
        this.disclaimer = (TextView) this.root.findViewById(R.id.disclaimer);
        // Binds the second set of names to the same views.
        this.contentView = this.root;
        this.progressView = this.progress;
        this.gradientView = this.customShadow;
        this.logoView = this.customLogo;
        this.titleView = this.userCustom1;
        this.descriptionView = this.userCustom2;
        this.noteView = this.disclaimer;
        this.actionButton = this.openButton;
        this.disposable = NetworkUtils.observe(new ViewerDispatchConsumer(this, 1));
        // Called last, after every view it and its consumers use has been bound.
        loadCampaign();
        return this.root;
    }

    @Override // app.webviewer.BaseControllerFragment, androidx.fragment.app.Fragment
    public final void onDestroyView() {
        OpenNewspaperHelper.dispose();
        AtomicReference atomicReference = this.subscription;
        // Either kind of observer is stopped here, whether a campaign load or a gift allocation.
        if (atomicReference != null) {
            ((Disposable) atomicReference).dispose();
        }
        Disposable currentDisposable = this.disposable;
        if (currentDisposable != null) {
            currentDisposable.dispose();
        }
        ActionCallback actionCallback = this.pendingState;
        if (actionCallback != null) {
            // The pending callback hears about the teardown as an error before the base class
            // destroys the view.
            actionCallback.onError();
        }
        super.onDestroyView();
    }
}
