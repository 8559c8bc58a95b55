/*
 * Holds typed references to the views of one order item under a LinearLayout root. Code can then
 * reach the button, card, image and texts without a view lookup.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.google.android.material.button.MaterialButton;
import com.evsanor.pressreader.android.view.OrderImageView;

public final class OrderItemBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final CardView card;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final OrderImageView image;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    /**
     * Every argument is annotated NonNull and stored unchanged. The constructor does no lookup
     * itself, so the caller resolves all eight views beforehand.
     */
    public OrderItemBinding( @NonNull LinearLayout rootView,  @NonNull MaterialButton actionButton,
			 @NonNull CardView card,  @NonNull FrameLayout container,
			 @NonNull OrderImageView image,  @NonNull TextView priceText,  @NonNull TextView subtitleText,  @NonNull TextView titleText) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.card = card;
        this.container = container;
        this.image = image;
        this.priceText = priceText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the outer LinearLayout, the single view that holds all the other fields.
        return rootView;
    }
}
