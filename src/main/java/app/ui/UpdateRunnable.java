package app.ui;

import app.feed4.FeedActionListener;
import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import app.di3.AppComponent;
import app.feed.GiftCardViewHolder;

public final class UpdateRunnable implements io.reactivex.functions.Action {

    public final int kind;
    public final Object target;

    public UpdateRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                {
                    AccountDetailsFragment fragment = (AccountDetailsFragment) target;
                    fragment.activeProvider = null;
                    fragment.refreshSections();
                    return;
                }
            default:
                {
                    GiftCardViewHolder holder = (GiftCardViewHolder) target;
                    // The item is marked opened before the lookup so updateState shows the opened
                    // look.
                    holder.item.opened = true;
                    io.reactivex.disposables.CompositeDisposable disposables = holder.disposables;
                    io.reactivex.Single request = AppComponent.get().getDownloadManager()
                            .findIssue(holder.item.newspaper.newspaperId)
                            .u(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
                    ResultConsumer onSuccess = new ResultConsumer(holder, 9);
                    // dp.a_2.e is used as the error handler for the issue lookup.
                    io.reactivex.internal.observers.ConsumerSingleObserver observer = new io.reactivex.internal.observers.ConsumerSingleObserver<>(onSuccess, io.reactivex.internal.functions.Functions.ON_ERROR_MISSING);
                    request.subscribe(observer);
                    disposables.add(observer);
                    // Visibility 8 is GONE, so the open button no longer takes space.
                    holder.openButton.setVisibility(8);
                    holder.actionText.setText(R.string.menu_issue_open);
                    holder.updateState();
                    FeedActionListener listener = holder.listener;
                    if (listener != null) {
                        NewspaperInfo newspaper = holder.item.newspaper;
                        // The listener is only told to open the newspaper when the item has one.
                        if (newspaper != null) {
                            listener.onOpenNewspaper(newspaper);
                        }
                    }
                    return;
                }
        }
    }
}
