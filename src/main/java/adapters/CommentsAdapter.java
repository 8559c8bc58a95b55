/*
 * Flattens a comment thread into RecyclerView rows and turns taps on a row into handler messages.
 * rows() is rebuilt from thread on every call, so the count, view types and bindings always follow
 * the thread's current lists and no copy is kept here. Holders are created by view type; comment
 * rows bind their views and post a message to listener with what and obj set, and the thread view
 * decides what to do with it. Header and footer rows are plain holders whose views are set when
 * created or in onBindViewHolder.
 */
package adapters;

import android.os.Handler;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.Service;

import java.util.ArrayList;
import java.util.List;

import commentmodel.Comment;
import commentmodel.CommentThread;

/**
 * The rows of a comment thread: a header with the count at position 0, then every comment with its
 * replies under it. A row's actions go to the thread view as handler messages: 100001 vote,
 * 100002 delete, 100003 reply, 100004 edit, 100005 share, 100008 copy, 100009 report.
 */
public class CommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_COMMENT = 0;
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_MORE = 2;
    public static final int TYPE_EMPTY = 3;

    /** A comment at an adapter position. */
    public static class CommentItem {
        /**
         * Adapter position of the comment's row, with the header row counted at 0.
         */
        public final Comment comment;
        public final int position;

        public CommentItem(Comment comment, int position) {
            this.comment = comment;
            this.position = position;
        }
    }

    public static class CommentHolder extends CommentItem {
        public CommentHolder(Comment comment, int position) {
            super(comment, position);
        }
    }

    /** A vote (1 like, -1 dislike, 0 none) on the comment at a position. */
    public static class CommentVoteInfo extends CommentHolder {
        public final int vote;

        public CommentVoteInfo(Comment comment, int position, int vote) {
            super(comment, position);
            this.vote = vote;
        }
    }

    public abstract static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void bind(int index, Comment comment, Handler handler, Service service);
    }

    public static class CommentViewHolder extends BaseViewHolder {
        public final TextView author;
        public final TextView date;
        public final TextView text;
        public final TextView likes;
        public final TextView dislikes;
        public final TextView reply;
        public final View menu;

        /**
         * Looks up each child view once here, so binding a recycled row needs no further
         * findViewById calls.
         */
        public CommentViewHolder(View itemView) {
            super(itemView);
            author = itemView.findViewById(R.id.comment_author);
            date = itemView.findViewById(R.id.comment_date);
            text = itemView.findViewById(R.id.comment_text);
            likes = itemView.findViewById(R.id.comment_likes);
            dislikes = itemView.findViewById(R.id.comment_dislikes);
            reply = itemView.findViewById(R.id.comment_reply);
            menu = itemView.findViewById(R.id.comment_menu);
        }

        /** The index is the comment's row in the thread, so its adapter position is one more. */
        @Override
        public void bind(int index, Comment comment, Handler handler, Service service) {
            int position = index + 1;
            // A comment without a profile leaves the author empty.
            author.setText(comment.profile != null ? comment.profile.nickname : null);
            // A date of 0 or less shows nothing; any other value is read as epoch milliseconds and
            // shown relative to now.
            date.setText(comment.date > 0 ? DateUtils.getRelativeTimeSpanString(comment.date) : null);
            text.setText(comment.text);
            likes.setText(String.valueOf(comment.likes));
            dislikes.setText(String.valueOf(comment.dislikes));
            // The selected state marks the user's own vote: a positive vote highlights likes, a
            // negative one dislikes, and 0 neither.
            likes.setSelected(comment.userVote > 0);
            dislikes.setSelected(comment.userVote < 0);
            // A second tap on the same vote takes it back.
            likes.setOnClickListener(v -> send(handler, 100001, new CommentVoteInfo(comment, position, comment.userVote > 0 ? 0 : 1)));
            // Mirror of the likes rule: with userVote 1, tapping dislikes sends -1 and switches
            // the vote in one message; with userVote -1 it sends 0.
            dislikes.setOnClickListener(v -> send(handler, 100001, new CommentVoteInfo(comment, position, comment.userVote < 0 ? 0 : -1)));
            // A reply carries the bare comment, with no position.
            reply.setOnClickListener(v -> send(handler, 100003, comment));
            // position is captured at bind time, so the menu reports the position the row had when
            // it was last bound.
            menu.setOnClickListener(v -> showMenu(v, comment, position, handler));
        }

        /**
         * Copy and share are offered for every comment; edit and delete only when the profile is
         * the current user's, and report only otherwise. A comment without a profile counts as
         * someone else's.
         */
        private static void showMenu(View anchor, Comment comment, int position, Handler handler) {
            PopupMenu popup = new PopupMenu(anchor.getContext(), anchor);
            popup.getMenu().add(0, 100008, 0, R.string.menu_copy);
            popup.getMenu().add(0, 100005, 1, R.string.btn_share);
            boolean own = comment.profile != null && comment.profile.isCurrentUser;
            if (own) {
                popup.getMenu().add(0, 100004, 2, R.string.comment_edit);
                popup.getMenu().add(0, 100002, 3, R.string.btn_delete);
            } else {
                popup.getMenu().add(0, 100009, 2, R.string.comment_report);
            }
            popup.setOnMenuItemClickListener(item -> {
                int what = item.getItemId();
                // Delete alone sends a CommentVoteInfo with vote 0, so its receiver also gets the
                // row position; every other item sends the comment itself.
                send(handler, what, what == 100002 ? new CommentVoteInfo(comment, position, 0) : comment);
                // Returning true marks the menu click as handled.
                return true;
            });
            popup.show();
        }

        private static void send(Handler handler, int what, Object obj) {
            // With a null handler, as after the thread view clears listener, the action is dropped
            // without any message.
            if (handler != null) {
                handler.obtainMessage(what, obj).sendToTarget();
            }
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    public final CommentThread thread;
    /** Where row actions are sent; cleared when the thread view goes away. */
    public Handler listener;
    public Service service;

    public CommentsAdapter(CommentThread thread, Handler handler, Service service) {
        this.thread = thread;
        this.listener = handler;
        this.service = service;
    }

    /** Every comment of the thread as it is now (a post, an edit or a delete changes it), replies under theirs. */
    private List<Comment> rows() {
        List<Comment> rows = new ArrayList<>();
        // Only one level is flattened: each top-level comment is followed by its direct replies,
        // and replies of replies are not listed. Example: c1 with reply r1, then c2, gives [c1,
        // r1, c2].
        for (Comment comment : thread.comments) {
            rows.add(comment);
            rows.addAll(comment.replies);
        }
        return rows;
    }

    /**
     * Worked numbers: with rows [c1, r1, c2] the count is 1 + 3 = 4; with no comments it is 1 +
     * max(1, 0) = 2, the header and the empty row.
     */
    @Override
    public int getItemCount() {
        // The header, then the comments, or one empty-state row.
        return 1 + Math.max(1, rows().size());
    }

    @Override
    public int getItemViewType(int position) {
        // Every position after 0 is a comment row unless the thread has none, and then the only
        // row at position 1 is the empty state.
        if (position == 0) {
            return TYPE_HEADER;
        }
        return rows().isEmpty() ? TYPE_EMPTY : TYPE_COMMENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_COMMENT:
                return new CommentViewHolder(inflater.inflate(R.layout.article_comment_item, parent, false));
            case TYPE_MORE:
            case TYPE_EMPTY: {
                View view = inflater.inflate(R.layout.article_comments_footer, parent, false);
                // TYPE_MORE and TYPE_EMPTY share the footer layout and differ only in which of its
                // two children stays visible; this is set once here, since onBindViewHolder never
                // touches footer rows.
                view.findViewById(R.id.show_more_comments).setVisibility(viewType == TYPE_MORE ? View.VISIBLE : View.GONE);
                view.findViewById(R.id.no_comments).setVisibility(viewType == TYPE_EMPTY ? View.VISIBLE : View.GONE);
                return new FooterViewHolder(view);
            }
            // The header type falls to this default branch, as does any type not listed above.
            default:
                return new FooterViewHolder(inflater.inflate(R.layout.article_comments_header, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Comment rows map back by one: adapter position 2 binds rows().get(1), which is r1 in the
        // example above.
        if (holder instanceof CommentViewHolder) {
            ((CommentViewHolder) holder).bind(position - 1, rows().get(position - 1), listener, service);
        } else if (getItemViewType(position) == TYPE_HEADER) {
            // The header text is set again on every bind, so a new count shows once the header row
            // is rebound.
            TextView title = holder.itemView.findViewById(R.id.comments_count);
            // Shows the larger of the server total and the loaded top-level count: totalCount 0
            // with 3 loaded comments shows 3, and totalCount 12 with 3 loaded shows 12. Replies
            // are not part of comments.size().
            title.setText(title.getResources().getString(R.string.article_comments, Math.max(thread.totalCount, thread.comments.size())));
        }
    }
}
