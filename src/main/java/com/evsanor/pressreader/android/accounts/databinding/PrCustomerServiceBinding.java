/*
 * View binding for the pr_customer_service layout. Inflating or binding looks up the toolbar and
 * the two customer-service text views once and keeps them in final fields, so callers reach them
 * without findViewById. bind checks each view in turn and fails on the first one missing, and
 * inflate always ends in bind.
 */
package com.evsanor.pressreader.android.accounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.evsanor.magnoliabn2.android.R;

/**
 * Binding for layout pr_customer_service: toolbar and the customer service phone and email.
 */
public final class PrCustomerServiceBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView customerServicePhone;

    @NonNull
    public final TextView customerServiceEmail;

    public PrCustomerServiceBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
            @NonNull TextView customerServicePhone, @NonNull TextView customerServiceEmail) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.customerServicePhone = customerServicePhone;
        this.customerServiceEmail = customerServiceEmail;
    }

    @NonNull
    public static PrCustomerServiceBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root's layout params from XML are not resolved against
        // any parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PrCustomerServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false and added by hand, so the layout root is what gets bound, not
        // parent. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.pr_customer_service, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PrCustomerServiceBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so the exception names the first one missing.
        // Example: a root with a toolbar but no phone view fails naming customer_service_phone.
        int id = R.id.toolbar;
        Toolbar toolbar = rootView.findViewById(id);
        if (toolbar != null) {
            id = R.id.customer_service_phone;
            TextView customerServicePhone = rootView.findViewById(id);
            if (customerServicePhone != null) {
                id = R.id.customer_service_email;
                TextView customerServiceEmail = rootView.findViewById(id);
                if (customerServiceEmail != null) {
                    // The root is cast to LinearLayout, so a layout with another root type fails
                    // here with ClassCastException.
                    return new PrCustomerServiceBinding((LinearLayout) rootView, toolbar, customerServicePhone, customerServiceEmail);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
