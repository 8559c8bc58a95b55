/*
 * Holds direct references to the views of one inflated premium confirmation layout. Callers reach
 * the title, subtitle, action button, not-now text, order image and their containers without
 * looking any of them up. The constructor sets the fields once and they never change, while
 * getRoot returns the outer LinearLayout as the ViewBinding contract asks.
 */
package com.evsanor.pressreader.android.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.evsanor.pressreader.android.view.OrderImageView;

/**
 * Binding for layout premium_confirmation; PremiumConfirmationBindingInflater builds it.
 */
public final class PremiumConfirmationBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final MaterialButton btnAction;

    @NonNull
    public final CardView cvImageContainer;

    @NonNull
    public final FrameLayout flTopContainer;

    @NonNull
    public final OrderImageView ivOrder;

    @NonNull
    public final TextView tvNotNowButton;

    @NonNull
    public final TextView tvSubtitle;

    @NonNull
    public final TextView tvTitle;

    /**
     * Every view must already exist and be non-null; the constructor only stores them and does no
     * lookup or checking.
     */
    public PremiumConfirmationBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnAction,
            @NonNull CardView cvImageContainer, @NonNull FrameLayout flTopContainer, @NonNull OrderImageView ivOrder,
            @NonNull TextView tvNotNowButton, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnAction = btnAction;
        this.cvImageContainer = cvImageContainer;
        this.flTopContainer = flTopContainer;
        this.ivOrder = ivOrder;
        this.tvNotNowButton = tvNotNowButton;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
    }

    /**
     * The return type is LinearLayout rather than View, so callers get the concrete root without a
     * cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
