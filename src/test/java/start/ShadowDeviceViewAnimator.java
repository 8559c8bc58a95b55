package start;

import android.widget.ViewAnimator;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The host's ViewAnimator (ViewSwitcher, ViewFlipper) works as a device's: the framework's own
 * code runs. Robolectric's shadow keeps the shown child in a field of its own, which
 * ViewSwitcher.getNextView does not read, so on the host the "next" view was always the second
 * child, whichever was shown.
 */
@Implements(ViewAnimator.class)
public class ShadowDeviceViewAnimator extends ShadowViewGroup {
}
