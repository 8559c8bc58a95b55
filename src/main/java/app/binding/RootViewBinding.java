/*
 * Redeclares ViewBinding's getRoot with the same contract: it returns the root of the bound views.
 */
package app.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/** A binding of views whose root view is handed to the fragment or dialog that shows them. */
public interface RootViewBinding extends ViewBinding {
    @Override
    View getRoot();
}
