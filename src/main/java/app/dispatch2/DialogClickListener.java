package app.dispatch2;

import android.content.DialogInterface;

import app.views.ConstraintViewBinding;
import app.bus.EventBus;
import app.core.ErrorEvent;
import app.events.IssueClosedEvent;
import app.hotspot.HotspotManager;
import app.library4.MyLibraryViewModel;
import app.registration.DeferredAction;
import app.registration.EventHandler;
import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.oem.publications.view.ToolbarActionsView;
import settings.SettingsFragment;

import java.util.Objects;

/**
 * Handles a dialog button press in one of five ways, chosen by the kind code given at
 * construction. Kind 0 closes the issue and announces it on the event bus; 1 runs an error's
 * optional positive action; 2 runs a hotspot manager's pending action; 3 reloads the library items
 * in the background; any other kind applies a chosen back-issue retention choice from the settings
 * screen.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch(this.kind) {
            case 0:
                final NewspaperView view = (NewspaperView)this.target;
                final String sRestoredArticleId = NewspaperView.restoredArticleId;
                Objects.requireNonNull(view);
                dialog.cancel();
                view.finish();
                // The issue is posted after finish(), so bus subscribers learn which issue was
                // closed.
                EventBus.bus.post(new IssueClosedEvent(view.issue));
                return;
                
            case 1:
                final ErrorEvent errorEvent = (ErrorEvent)this.target;
                // The positive action is optional; with a null callback the click runs nothing.
                final Runnable action = errorEvent.positiveAction.callback;
                if (action != null) {
                    action.run();
                }
                return;
                
            case 2:
                ((HotspotManager)this.target).runPendingAction();
                return;
                
            case 3:
                final MyLibraryViewModel myLibraryViewModel = (MyLibraryViewModel)this.target;
                final int noOffset = ToolbarActionsView.NO_OFFSET;
                dialog.dismiss();
                final io.reactivex.disposables.CompositeDisposable subscriptions = myLibraryViewModel.subscriptions;
                final DeferredAction deferredAction = new DeferredAction(myLibraryViewModel, 2);
                final io.reactivex.Completable mapper = io.reactivex.Completable.fromAction(deferredAction);
                final io.reactivex.Single libraryItems = myLibraryViewModel.libraryItemsObservable();
                // delaySubscription makes the library query subscribe only after the
                // DeferredAction completes; subscribeOn puts both on the io scheduler, and results
                // arrive on the main thread.
                final io.reactivex.Single single = libraryItems.delaySubscription(mapper).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(io.reactivex.schedulers.Schedulers.io());
                final EventHandler eventHandler = new EventHandler(myLibraryViewModel, 5);
                final io.reactivex.functions.Consumer<Throwable> onError = io.reactivex.internal.functions.Functions.ON_ERROR_MISSING;
                // Results go to EventHandler kind 5; with the missing-error consumer, a failure is
                // passed to the global RxJava error handler rather than handled here.
                final io.reactivex.internal.observers.ConsumerSingleObserver consumerSingleObserver = new io.reactivex.internal.observers.ConsumerSingleObserver<>(eventHandler, onError);
                single.subscribe(consumerSingleObserver);
                // Keeping the observer in the view model's composite means disposing that
                // composite also cancels this reload.
                subscriptions.add(consumerSingleObserver);
                return;
                
            default:
                final SettingsFragment settingsFragment = (SettingsFragment)this.target;
                // Row 0 means never and is stored as -1; row i maps to retentionDays entry i-1, so
                // tapping row 2 stores the second entry.
                if (which == 0) {
                    which = -1;
                }
                else {
                    which = ((Number)settingsFragment.getViewModel().retentionDays.get(which - 1)).intValue();
                }
                settingsFragment.getViewModel().settingsRepository.setDisplayMode(which);
                String s;
                // Any value below 1, including -1, shows the never-clean-up text; other values are
                // formatted into the keep-back-issues text, for example 7.
                if (which < 1) {
                    s = settingsFragment.getString(R.string.cleanup_never);
                }
                else {
                    s = settingsFragment.getString(R.string.keep_back_issues, new Object[] { which });
                }
                settingsFragment.getBinding().sectionGeneral.itemRemoveIssues.setDescription(s);
                dialog.dismiss();
        }
    }

    public DialogClickListener(final Object target, final int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }
}
