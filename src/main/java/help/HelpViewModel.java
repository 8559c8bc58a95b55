package help;

import androidx.lifecycle.ViewModel;

/**
 * View model of the help screen, registered in the application graph's view model map.
 */
public final class HelpViewModel extends ViewModel {
}
