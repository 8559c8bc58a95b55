/*
 * Contract for a view that exposes its Android Context and receives onReady.
 */
package ui;

import android.content.Context;

public interface ContextView {
    Context getContext();

    void onReady();
}
