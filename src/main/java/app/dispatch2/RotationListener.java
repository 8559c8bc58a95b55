/*
 * Listens to orientation sensor reports and restores the newspaper view's layout when the display
 * rotation changes, but only while the view's router holds fragments.
 */
package app.dispatch2;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;
import android.view.WindowManager;

import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.core.RouterFragment;

public final class RotationListener extends OrientationEventListener {
    public final NewspaperView view;

    public RotationListener(NewspaperView view, Context context) {
        super(context, SensorManager.SENSOR_DELAY_NORMAL);
        this.view = view;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        WindowManager windowManager = (WindowManager) view.getSystemService(Context.WINDOW_SERVICE);
        // The sensor angle passed in is not used; only the display rotation value is compared.
        int rotation = windowManager.getDefaultDisplay().getOrientation();

        // Only react while the router holds fragments
        RouterFragment flowFragment = view.flowFragment;
        if (flowFragment == null || !flowFragment.hasFragments()) {
            return;
        }

        // Comparing with the cached rotation makes repeated reports at the same rotation do
        // nothing.
        if (rotation != view.displayRotation) {
            view.displayRotation = rotation;
            NewspaperView.restoreLayout(view);
        }

    }

}
