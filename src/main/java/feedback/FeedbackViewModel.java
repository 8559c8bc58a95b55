package feedback;

import androidx.lifecycle.ViewModel;

/**
 * View model of the feedback screen, registered in the application graph's view model map.
 */
public final class FeedbackViewModel extends ViewModel {
}
