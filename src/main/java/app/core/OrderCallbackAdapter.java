/*
 * Lets one object stand in for several single-method callbacks: Task completion and continuation,
 * an order result, a swipe refresh, window insets and a dialog check. Every callback casts the
 * shared target field to the type its role needs and forwards the call to it. The caller must
 * therefore build each instance with a target of the matching type; a mismatched role throws
 * ClassCastException only when that callback fires. The continuation role copies a finished Task's
 * outcome into a TaskCompletionSource. The result role either reloads an article's user profile or
 * goes on opening an issue.
 */
package app.core;

import android.app.Dialog;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.core.DialogBase;
import app.core.OrderHelper;
import app.library2.IssueLoadTask;
import app.library2.IssueOpener;
import app.publications.ArticleListFragment;
import app.publications.BaseHomeFragment;

import com.appboy.ui.inappmessage.DefaultInAppMessageViewWrapper;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.evsanor.pressreader.android.oem.Main;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import app.notification.p0_2;

/*
 * Adapter for the various functional interfaces, dispatching to the wrapped target.
 */
public final class OrderCallbackAdapter implements OnApplyWindowInsetsListener, Continuation, OnCompleteListener, OrderHelper.ResultCallback, DialogBase.DialogMarker, SwipeRefreshLayout.OnRefreshListener, OrderHelper.OrderMarker {
    /**
     * Each interface method casts target to a different type, so an instance works only in the
     * role whose target type it was built with.
     */
    public final Object target;

    /**
     * Stores the target without checking it; its type is first tested when a callback casts it.
     */
    public OrderCallbackAdapter(final Object target) {
        this.target = target;
    }

    /**
     * The finished Task and its outcome are ignored; success and failure both lead to the same
     * call of a() on the target.
     */
    @Override
    public final void onComplete(final Task result) {
        ((p0_2.a_2) target).a();
    }

    @Override
    public final Object then(final Task task) {
        // then always returns null, so a Task continued from this one completes with null; the
        // real value travels through the completion source instead.
        TaskCompletionSource target = (TaskCompletionSource) OrderCallbackAdapter.this.target;
        if (task.isSuccessful()) {
            // Copies the task's outcome into the completion source.
            target.setResult(task.getResult());
        } else {
            final Exception exception = task.getException();
            // On the failure path a null from getException() throws here instead of being passed on.
            Objects.requireNonNull(exception);
            target.setException(exception);
        }
        return null;
    }

    @Override
    public final void onResult(final boolean b) {
        // An ArticleDetailsView target is checked first and ignores b; any other target must be an
        // IssueOpener, or the cast below throws.
        if (target instanceof com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView) {
            // A purchase from an article went through: the source's profile and bundles are
            // loaded again, so the article's access follows.
            ((com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView) target).loadUserProfile();
            return;
        }
        IssueOpener issueOpener = (IssueOpener) target;
        // When b is true the issue loads through IssueLoadTask. Otherwise loadIssue runs with b
        // false.
        if (b) {
            // The issue is looked up in the session by the opener's issueId and issueDate, and it
            // is passed to runOrConfirmDownload together with the load task.
            issueOpener.context.runOrConfirmDownload(new IssueLoadTask(issueOpener, b), issueOpener.sessionProvider.get().getIssue(issueOpener.issueId, issueOpener.issueDate));
            return;
        }
        // keepOpen and the reader's current selection carry the opener's own state into the direct
        // load.
        issueOpener.loadIssue(issueOpener.context, issueOpener.readerCallback, b, issueOpener.keepOpen, issueOpener.reader.selection);
    }

    @Override
    public final void onRefresh() {
        BaseHomeFragment fragment = (BaseHomeFragment) target;
        // Throws if the target is null, before the view model is reached.
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.getViewModel().refresh();
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(final View v, final WindowInsetsCompat insets) {
        // Delegates all the work: the target view goes first, then the view and insets given by
        // the framework.
        return DefaultInAppMessageViewWrapper.e((View) target, v, insets);
    }

    @Override
    public final void showDialogIfNeeded() {
        final Main environment = (Main) target;
        // unit stays null unless errorDialog turns out to be non-null below.
        Unit unit = null;
        Intrinsics.checkNotNullParameter(environment, "this$0");
        final Dialog errorDialog = environment.errorDialog;
        // Shows the dialog when there is no errorDialog, or when it exists but isn't showing. A
        // dialog already on screen is left alone.
        if (errorDialog != null) {
            if (!errorDialog.isShowing()) {
                environment.showInternetRequiredDialog();
            }
            // unit only records that errorDialog existed, so the no-dialog branch below doesn't
            // run twice.
            unit = Unit.INSTANCE;
        }
        if (unit == null) {
            environment.showInternetRequiredDialog();
        }
    }
}
