/*
 * Every click calls submitOrderIfReady on the fragment held since construction. That method
 * decides whether an order is sent, so this listener never checks readiness itself.
 */
package listeners;

import android.view.View;

import app.home2.PageListFragment;

/**
 * "See all payment options" on the order screen: ordering the selected issue goes through the
 * order flow, which offers every way to pay for it.
 */
public final class OrderClickListener implements View.OnClickListener {
    public final PageListFragment fragment;
    public final int kind;

    public OrderClickListener(PageListFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        fragment.submitOrderIfReady();
    }
}
