/*
 * A fragment that takes its HomeViewModel from the app graph's factory and follows the connection
 * state while it exists. The subscription is made in onCreate, delivered on the main thread and
 * kept in disposables until onDestroy clears it. online is the flag that setOnline writes.
 */
package app.hub3;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.analytics.DispatchConsumer2;
import app.core.NetworkUtils;
import app.di6.AppGraph;
import app.home.HomeViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/** The home screen: its feed is loaded again whenever the device comes back online. */
public class HomeFragment extends Fragment {
    public static final Companion Companion = new Companion();

    public HomeViewModel viewModel;
    /** Whether the device was online at the last connectivity change. */
    public boolean online = true;
    public final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The provider is scoped to this fragment, so the same view model returns after a
        // configuration change.
        viewModel = new ViewModelProvider(this, AppGraph.holder.get().viewModelFactoryProvider.get()).get(HomeViewModel.class);
        // observeOn delivers every connection change on the main thread, whatever thread the
        // subject emits on.
        disposables.add(NetworkUtils.connectionStateSubject.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DispatchConsumer2(this, 7)));
    }

    @Override
    public void onDestroy() {
        // Cleared before super, so no connection change reaches the fragment during destruction.
        // Unlike dispose, clear leaves the container usable.
        disposables.clear();
        super.onDestroy();
    }

    public final void setOnline(boolean online) {
        this.online = online;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
