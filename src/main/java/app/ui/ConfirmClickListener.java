/*
 * Handles two clicks, chosen by kind. Kind 0 asks for confirmation before cancelling a user's
 * bundle product. It builds an alert dialog whose Yes button is a RetryDialogListener of kind 0
 * carrying the same fragment and product, and whose No button uses the shared dismiss listener.
 * Every other kind passes a tapped search suggestion's name to the adapter's listener.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.evsanor.magnoliabn2.android.R;

import app.catalog3.SearchItem;
import app.hub2.SearchSuggestionsAdapter;
import app.purchase2.UserBundleProduct;
import kotlin.jvm.internal.Intrinsics;

public final class ConfirmClickListener implements View.OnClickListener {
    public final Object argument;
    public final int kind;
    public final Object owner;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                AccountDetailsFragment accountDetailsFragment = (AccountDetailsFragment) this.owner;
                UserBundleProduct userBundleProduct = (UserBundleProduct) this.argument;
                int i = AccountDetailsFragment.FLAG_NONE;
                AlertDialog.Builder aVar = new AlertDialog.Builder(accountDetailsFragment.getContext(), R.style.Theme_Pressreader_Info_Dialog_Alert);
                aVar.setTitle(R.string.confirmation);
                aVar.setMessage(R.string.bundle_product_cancel);
                // This click only shows the dialog; the cancellation itself runs in
                // RetryDialogListener kind 0 and only when Yes is pressed.
                aVar.setPositiveButton(R.string.btn_yes, new RetryDialogListener(accountDetailsFragment, userBundleProduct, 0));
                aVar.setNegativeButton(R.string.btn_no, DialogDismissListener.DISMISS_DEFAULT);
                aVar.show();
                return;
            default:
                SearchSuggestionsAdapter searchSuggestionsAdapter = (SearchSuggestionsAdapter) this.owner;
                SearchItem searchItem = (SearchItem) this.argument;
                Intrinsics.checkNotNullParameter(searchSuggestionsAdapter, "");
                Intrinsics.checkNotNullParameter(searchItem, "$suggestion");
                SearchSuggestionsAdapter.SearchSuggestionListener searchSuggestionListener = searchSuggestionsAdapter.listener;
                if (searchSuggestionListener != null) {
                    // The cast to NamedItem throws ClassCastException for a suggestion of any
                    // other type; the boolean is true only for HistoryItem, so the listener can
                    // tell stored history apart from other suggestions.
                    searchSuggestionListener.onSuggestionSelected(((SearchItem.NamedItem) searchItem).getName(), searchItem instanceof SearchItem.HistoryItem);
                    return;
                }
                return;
        }
    }

    public ConfirmClickListener(Object obj, Object obj2, int i) {
        this.kind = i;
        this.owner = obj;
        this.argument = obj2;
    }
}
