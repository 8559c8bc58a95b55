/*
 * A ViewModel that declares no fields or methods of its own.
 */
package app.comments2;

import androidx.lifecycle.ViewModel;

public final class CommentsViewModel extends ViewModel {
}
