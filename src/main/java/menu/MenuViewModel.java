package menu;

import androidx.lifecycle.ViewModel;

/** View model of the menu screen, keyed in the app's view-model map; it holds no state of its own. */
public final class MenuViewModel extends ViewModel {
}
