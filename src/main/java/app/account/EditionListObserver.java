/*
 * Reacts to each new edition-list result for the account fragment. A non-null but empty list means
 * there is nothing to show, so it builds an account status alert whose buttons depend on
 * configuration and sign-in state, shows it and finishes the fragment. Any other result, including
 * one with null data, fills the recycler view and binds the result to the loading status view. The
 * image-loading adapter and its catalog actions are created only on first use.
 */
package app.account;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.view.LoadingStatusView;

import app.core.Result;
import app.di3.AppComponent;
import images.HostParams;
import app.ui.images.ImageLoaderHost;
import kotlin.jvm.internal.Intrinsics;
import app.ui.LoadingStatusBinder;
import format.StringFormatter;
import app.ui.DialogDismissListener;
import app.ui.widgets.ItemsAdapter;

import java.util.List;

public final class EditionListObserver implements Observer {

    public final AccountFragment owner;

    @Override
    public final void onChanged(Object value) {
        AccountFragment owner = this.owner;
        Result result = (Result) value;
        AccountFragment.Companion companion = AccountFragment.companion;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        // A null emission is ignored: no dialog is shown and the list stays unchanged.
        if (result == null) {
            return;
        }
        List list = (List) result.getData();
        if (list != null && list.isEmpty()) {
            // This context is captured by the sign-in button's listener, which uses it only on a
            // later click.
            Context context = owner.requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            String smartEditionName = owner.getString(R.string.smart_edition_name);
            Intrinsics.checkNotNullExpressionValue(smartEditionName, "getString(R.string.smart_edition_name)");
            String authorizationText = owner.getString(R.string.authorization_text);
            Intrinsics.checkNotNullExpressionValue(authorizationText, "getString(R.string.authorization_text)");

            // The edition name is the one argument formatted into the authorization text.
            String message = StringFormatter.format(new Object[]{smartEditionName}, 1, authorizationText, "format(this, *args)");
            AlertDialog.Builder builder = new AlertDialog.Builder(owner.requireActivity(), R.style.Theme_Pressreader_Info_Dialog_Alert);
            builder.setTitle(owner.getString(R.string.account_status));
            builder.setMessage(message);
            builder.setCancelable(true);
            builder.setOnCancelListener(DismissOnCancelListener.instance);

            // Tracing the button choice: if authorization is disabled, or the default service has
            // a registered user, there is one Cancel button that only dismisses. An unregistered
            // or missing service with sign-in enabled and sign-up not disabled gets both Sign in
            // and Sign up. With only one of them enabled, only that button appears; with neither,
            // Cancel uses DISMISS_ALTERNATE.
            if (!AppComponent.getInstance().getConfig().authorization.disabled) {
                Service service = app.core.Services.getDefaultService();
                if (service == null || !service.isRegisteredUser()) {
                    boolean displaySignIn = AppComponent.getInstance().getConfig().signIn.enabled;
                    boolean displaySignUp = !AppComponent.getInstance().getConfig().signUp.disabled;

                    if (displaySignIn || displaySignUp) {
                        if (displaySignIn) {
                            builder.setPositiveButton(R.string.sing_in, new ActionClickListener(context, 0));
                        }
                        if (displaySignUp) {
                            builder.setNegativeButton(R.string.sign_up, new SignUpClickListener(owner));
                        }
                    } else {
                        builder.setNegativeButton(R.string.btn_cancel, DialogDismissListener.DISMISS_ALTERNATE);
                    }
                } else {
                    builder.setNegativeButton(R.string.btn_cancel, DismissClickListener.dismissOnly);
                }
            } else {
                builder.setNegativeButton(R.string.btn_cancel, DismissClickListener.dismissOnly);
            }
            // finishWithResult runs right after show and does not wait for the user's choice; the
            // button listeners act later on their own.
            builder.create().show();

            owner.finishWithResult(0, null);
        } else {
            List editionList = (List) result.getData();
            RecyclerView recyclerView = owner.recyclerView;
            if (recyclerView != null) {
                RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
                // An existing adapter is reused only if it is an ImageLoaderHost; any other
                // adapter, or none, is replaced.
                ItemsAdapter itemsAdapter = adapter instanceof ImageLoaderHost
                        ? (ImageLoaderHost) adapter : null;
                if (itemsAdapter == null) {
                    String key = owner.getViewModel().catalogKey.getValue();
                    // A missing catalog key becomes an empty string, so HostParams never receives
                    // null.
                    if (key == null) {
                        key = "";
                    }
                    HostParams hostParams = new HostParams(key);
                    CatalogActions actions = new CatalogActions(owner);
                    // A single CatalogActions instance serves both as the item actions and as the
                    // callbacks listener.
                    hostParams.actions = actions;
                    hostParams.callbacks.listener = actions;
                    itemsAdapter = new ImageLoaderHost(hostParams);
                    itemsAdapter.setItems(editionList);
                    recyclerView.setAdapter(itemsAdapter);
                } else {
                    itemsAdapter.setItems(editionList);
                }
            }
            LoadingStatusView statusView = owner.loadingStatusView;
            if (statusView != null) {
                // This runs even when the recycler view is missing, so the status view still
                // reflects the result.
                LoadingStatusBinder.bind(result, statusView, null, owner.getString(R.string.bundle_empty_result));
            }
        }
    }

    public EditionListObserver(AccountFragment owner) {
        this.owner = owner;
    }

}
