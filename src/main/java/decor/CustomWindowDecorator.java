/*
 * Installs an insets listener that pads a root view by the system bar insets, so content laid out
 * edge to edge stays inside the bars.
 */
package decor;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/** Keeps a screen drawn edge to edge clear of the status and navigation bars. */
public final class CustomWindowDecorator {

    private CustomWindowDecorator() {
    }

    public static void apply(View root) {
        if (root == null) {
            return;
        }
        ViewCompat.setOnApplyWindowInsetsListener(root, (view, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            // The padding is replaced, not added to, so any padding set on root in its layout is
            // lost. The insets are returned unconsumed so children still receive them.
            view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            return insets;
        });
    }
}
