/*
 * View binding for the order dialog layout. bind looks up the dialog's child views by id in a
 * fixed order and throws NullPointerException naming the first required id that is missing. Only
 * the root and the two splitter views are kept; the other lookups serve only as presence checks.
 */
package app.ui.binding2;

import app.util.ThemeColors;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.button.MaterialButton;
import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.thumbnail.NewspaperDownloadProgress;
import com.evsanor.pressreader.android.view.CalendarView;

public final class OrderDialogBinding implements androidx.viewbinding.ViewBinding {

    public final View root;

    /**
     * The view with id order_cb_subscribe_splitter.
     */
    public final View splitterView;

    /**
     * The view with id service_spinner_splitter.
     */
    public final View serviceSplitterView;

    /**
     * Stores its arguments without checks; bind is where presence is verified.
     */
    public OrderDialogBinding(View root, View splitterView, View serviceSplitterView) {
        this.root = root;
        this.splitterView = splitterView;
        this.serviceSplitterView = serviceSplitterView;
    }

    @Override
    public final View getRoot() {
        return root;
    }

    public static OrderDialogBinding bind(View view) {
        // id always holds the id being checked, so after the nested checks fall through it names
        // the missing view. For example, if order_btn_ok is absent, id is order_btn_ok.
        int id = R.id.calendarView;
        CalendarView calendarView = ThemeColors.findChildViewById(view, R.id.calendarView);
        if (calendarView != null) {
            id = R.id.checkboxes_listen;
            // This lookup has no null check, so a missing checkboxes_listen view does not make
            // bind fail.
            ImageButton checkboxesListen = ThemeColors.findChildViewById(view, id);
            id = R.id.order_btn_ok;
            MaterialButton orderBtnOk = ThemeColors.findChildViewById(view, id);
            if (orderBtnOk != null) {
                id = R.id.order_cb_include_supplements;
                SwitchCompat orderCbIncludeSupplements = ThemeColors.findChildViewById(view, id);
                if (orderCbIncludeSupplements != null) {
                    id = R.id.order_cb_subscribe;
                    SwitchCompat orderCbSubscribe = ThemeColors.findChildViewById(view, id);
                    if (orderCbSubscribe != null) {
                        id = R.id.order_cb_subscribe_splitter;
                        View orderCbSubscribeSplitter = ThemeColors.findChildViewById(view, id);
                        if (orderCbSubscribeSplitter != null) {
                            id = R.id.order_checkboxes_buttons_layout;
                            RelativeLayout orderCheckboxesButtonsLayout = ThemeColors.findChildViewById(view, id);
                            if (orderCheckboxesButtonsLayout != null) {
                                id = R.id.order_download_progress;
                                NewspaperDownloadProgress orderDownloadProgress = ThemeColors.findChildViewById(view, id);
                                if (orderDownloadProgress != null) {
                                    id = R.id.payment_options_loader;
                                    ProgressBar paymentOptionsLoader = ThemeColors.findChildViewById(view, id);
                                    if (paymentOptionsLoader != null) {
                                        id = R.id.see_all_payment_options;
                                        MaterialButton seeAllPaymentOptions = ThemeColors.findChildViewById(view, id);
                                        if (seeAllPaymentOptions != null) {
                                            id = R.id.service_spinner;
                                            Spinner serviceSpinner = ThemeColors.findChildViewById(view, id);
                                            if (serviceSpinner != null) {
                                                id = R.id.service_spinner_splitter;
                                                View serviceSpinnerSplitter = ThemeColors.findChildViewById(view, id);
                                                if (serviceSpinnerSplitter != null) {
                                                    // Reached only when every checked view is present.
                                                    return new OrderDialogBinding(view,
                                                        orderCbSubscribeSplitter, serviceSpinnerSplitter);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName returns the full name in package:type/entry form, so the message
        // identifies the missing view.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
