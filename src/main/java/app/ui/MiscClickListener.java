/*
 * Handles clicks for five unrelated targets, choosing the branch by kind and casting target to
 * match. The branches open a service info page, step through an article, post a toolbar title
 * action, show a publication calendar, or toggle a newspaper favorite. The favorite toggle updates
 * the card before the server replies. Kinds above 3, and negative kinds, all take the favorite
 * branch.
 */
package app.ui;

import android.view.View;

import app.article2.ArticleFragment;
import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.newspaperview.PageViewToolbar;
import events.ToolbarEvent;
import app.feed.NewspaperCardViewHolder;
import app.hub3.PublicationDetailsFragment;
import kotlin.Pair;
import app.navigation.PageNavigator;
import profile.ServiceInfoFragment;
import app.service.NewspaperSync;

import java.util.Objects;

// Shared click listener; kind selects which target handles the click.
public final class MiscClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public MiscClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                {
                    AccountDetailsFragment fragment = (AccountDetailsFragment) target;
                    // Without a service, the click does nothing.
                    if (fragment.service != null) {
                        boolean showToolbarInModal = fragment.getResources().getBoolean(R.bool.need_show_toolbar_in_modal);
                        PageNavigator pageController = fragment.getPageController();
                        RouterFragment routerFragment = fragment.getRouterFragment();
                        Long serviceId = fragment.service.serviceId;
                        // Throws NullPointerException when getPageController returns null, before
                        // the info fragment is built.
                        Objects.requireNonNull(pageController);
                        ServiceInfoFragment infoFragment = new ServiceInfoFragment();
                        Pair[] arguments = new Pair[2];
                        arguments[0] = new Pair<>("service_id", serviceId);
                        // Note the resource flag need_show_toolbar_in_modal is passed negated as
                        // hideToolbar.
                        Boolean hideToolbar = !showToolbarInModal;
                        arguments[1] = new Pair<>("hideToolbar", hideToolbar);
                        // bundleOf turns the two pairs into the arguments Bundle: service_id holds
                        // the Long and hideToolbar the Boolean.
                        infoFragment.setArguments(androidx.core.os.BundleKt.bundleOf(arguments));
                        // With no router fragment, the built fragment is not added anywhere.
                        if (routerFragment != null) {
                            routerFragment.addFragment(infoFragment, null, RouterFragment.NoOpReplaceAction.INSTANCE);
                        }
                    }
                    return;
                }
            case 1:
                {
                    ArticleFragment fragment = (ArticleFragment) target;
                    // The step is -1 in a right-to-left article and 1 otherwise. For example,
                    // rightToLeft true gives navigate(-1).
                    fragment.navigate(fragment.rightToLeft ? -1 : 1);
                    return;
                }
            case 2:
                ((PageViewToolbar) target).postActionWithView(viewer.ViewerEvent.ViewerAction.Title, null);
                return;
            case 3:
                ((PublicationDetailsFragment) target).showCalendar(view);
                return;
            default:
                {
                    NewspaperCardViewHolder holder = (NewspaperCardViewHolder) target;
                    // The local flag is flipped before the request, so the UI updates at once via
                    // updateFavoriteState without waiting for the server.
                    holder.favorite = !holder.newspaper.favorite;
                    io.reactivex.disposables.CompositeDisposable disposables = holder.disposables;
                    // The toggle runs on the io scheduler, and its completion is observed on the
                    // main thread, where RunnableTask kind 1 runs.
                    io.reactivex.Completable request = new NewspaperSync()
                            .toggleNewspaper(holder.service, holder.newspaper, holder.favorite)
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
                    RunnableTask onComplete = new RunnableTask(holder, 1);
                    // Only a completion action is supplied, so errors go to RxJava's global
                    // handler, RxJavaPlugins.onError.
                    io.reactivex.internal.observers.CallbackCompletableObserver observer = new io.reactivex.internal.observers.CallbackCompletableObserver(onComplete);
                    request.subscribe(observer);
                    // Added to the holder's disposables, so disposing them cancels a pending
                    // toggle.
                    disposables.add(observer);
                    holder.updateFavoriteState();
                    return;
                }
        }
    }
}
