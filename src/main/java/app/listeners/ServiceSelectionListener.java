/*
 * Serves two roles through one target. As the device authorizer's result listener, it records a
 * successful e-mail sign-in and closes the authorization fragment. As an ObservableOnSubscribe, it
 * builds view holders for a comments thread, each item pairing a position with a holder made by
 * the thread's comments adapter.
 */
package app.listeners;

import android.util.Pair;

import androidx.recyclerview.widget.RecyclerView;

import app.auth.DeviceAuthorizer;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.seltanix.comments.RawCommentsThreadView;

public final class ServiceSelectionListener implements io.reactivex.ObservableOnSubscribe, DeviceAuthorizer.ResultListener {
    public final Object target;

    public ServiceSelectionListener(final Object target) {
        super();
        this.target = target;
    }

    @Override
    public final void onResult(final boolean success, final Service service) {
        final AuthorizationFragment fragment = (AuthorizationFragment)this.target;
        final AuthorizationFragment.Companion companion = AuthorizationFragment.Companion;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Sign-in is tracked only on success, but the fragment finishes with result -1 either way.
        if (success) {
            final AuthPresenter presenter = fragment.getViewModel();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(service, "service");
            presenter.trackSignIn("email", service);
        }
        fragment.finishWithResult(-1, false);
    }

    @Override
    public final void subscribe(final io.reactivex.ObservableEmitter emitter) {
        final RawCommentsThreadView rawCommentsThreadView = (RawCommentsThreadView)this.target;
        final int initialFlag = RawCommentsThreadView.INITIAL_FLAG;
        // at most 10 comments are shown inline
        final int count;
        // Example: 14 comments emit holders at positions 0 to 9 and then a show-more footer at
        // position 10; 3 comments emit positions 0 to 2 and no footer.
        if (rawCommentsThreadView.commentsInfo.getCommentsCount() > 10) {
            count = 10;
        } else {
            count = rawCommentsThreadView.commentsInfo.getCommentsCount();
        }
        if (count != 0) {
            for (int index = 0; index < count; index++) {
                final Pair pair = new Pair<>(index, (adapters.CommentsAdapter.CommentViewHolder)rawCommentsThreadView.commentsAdapter.onCreateViewHolder(rawCommentsThreadView.commentsContainer, 0));
                final io.reactivex.ObservableEmitter createEmitter = emitter;
                createEmitter.onNext(pair);
                // Stops creating comment holders once the subscriber has disposed.
                if (createEmitter.isDisposed()) {
                    break;
                }
            }
            if (rawCommentsThreadView.commentsInfo.getCommentsCount() > 10) {
                final RecyclerView.ViewHolder showMoreHolder = (adapters.CommentsAdapter.FooterViewHolder)rawCommentsThreadView.commentsAdapter.onCreateViewHolder(rawCommentsThreadView.commentsContainer, 2);
                // The show-more button gets its click listener here, before the footer is emitted.
                showMoreHolder.itemView.findViewById(R.id.show_more_comments).setOnClickListener(new app.ui.SwitchClickListener(rawCommentsThreadView, 6));
                final Pair pair2 = new Pair<>(10, showMoreHolder);
                emitter.onNext(pair2);
            }
            return;
        }
        // With no comments, the only item emitted is a view type 3 footer at position 0.
        final adapters.CommentsAdapter.FooterViewHolder emptyHolder = (adapters.CommentsAdapter.FooterViewHolder)rawCommentsThreadView.commentsAdapter.onCreateViewHolder(rawCommentsThreadView.commentsContainer, 3);
        final Pair pair3 = new Pair<>(0, emptyHolder);
        emitter.onNext(pair3);
    }
}
