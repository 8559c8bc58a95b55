/*
 * Holds the subscriptions screen's views, looked up once in the private constructor, so inflate is
 * the only way to get an instance. No id is checked: any id absent from my_subscriptions leaves
 * its field null instead of throwing. The root must be a LinearLayout for the cast in inflate.
 */
package app.ui.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.evsanor.magnoliabn2.android.R;

/**
 * Views of the subscriptions screen (layout my_subscriptions).
 */
public final class MySubscriptionsBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final Toolbar toolbar;
    public final ProgressBar progressBar;
    public final LinearLayout dataContainer;
    public final LinearLayout signInBlock;
    public final Button signInButton;
    public final LinearLayout subscriptionListLayout;
    public final TextView noSubscriptionsText;

    /**
     * All lookups search only below rootView, once, so the fields keep the views found at inflate
     * time.
     */
    private MySubscriptionsBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.toolbar = rootView.findViewById(R.id.toolbar);
        this.progressBar = rootView.findViewById(R.id.progress_bar);
        this.dataContainer = rootView.findViewById(R.id.data_container);
        this.signInBlock = rootView.findViewById(R.id.sign_in_block);
        this.signInButton = rootView.findViewById(R.id.sign_in_button);
        this.subscriptionListLayout = rootView.findViewById(R.id.subscription_list_layout);
        this.noSubscriptionsText = rootView.findViewById(R.id.no_subscriptions_text);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MySubscriptionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating detached and adding the root by hand keeps root, not parent, as the view the
        // constructor searches. attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.my_subscriptions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new MySubscriptionsBinding((LinearLayout) root);
    }
}
