/*
 * Models one comment and its reply tree. The JSON constructor reads each field under a capitalized
 * or a camelCase key, falls back to other names such as Body or Author, and builds replies
 * recursively through addReply, which links each reply to this comment as its parent.
 * fromOfflineAction builds a comment with no server id, only the offline action's row id, and
 * CommentThread then uses that row id as its key.
 */
package commentmodel;

import com.evsanor.pressreader.android.core.Service;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import app.profile.parse.ProfileInfo;
import json.JsonHelper;
import seldefen.SendCommentAction;

/** A post of a comment thread: sent (with a server id) or still pending as an offline action. */
public final class Comment {
    public String id;
    public String postId;
    /** The comment's key and its author's id, sent when asking whether it may be shared. */
    public String key;
    public long authorId;
    public Long offlineId;
    public Long localId;
    public Long remoteId;
    /**
     * Set by addReply; CommentThread.addComment follows these links up to the top comment.
     */
    public Comment parent;
    public final List<Comment> replies = new ArrayList<>();
    public String subject;
    public String text;
    public List attachments;
    public ProfileInfo profile;
    public long date;
    public int likes;
    public int dislikes;
    public int userVote;

    public Comment() {
    }

    public Comment(JsonObject json) {
        id = JsonHelper.getString(json, null, "Id", "id");
        // id is read first so it can be passed to the PostId lookup.
        postId = JsonHelper.getString(json, id, "PostId", "postId");
        key = JsonHelper.getString(json, null, "Key", "key");
        // The capitalized key is used only when it is present, so a payload with neither key reads
        // authorId.
        authorId = JsonHelper.getLong(json, json.has("AuthorId") ? "AuthorId" : "authorId");
        subject = JsonHelper.getString(json, null, "Subject", "subject");
        text = JsonHelper.getString(json, null, "Text", "text", "Body", "body");
        likes = JsonHelper.getInt(json, 0, "Likes", "likes");
        dislikes = JsonHelper.getInt(json, 0, "Dislikes", "dislikes");
        userVote = JsonHelper.getInt(json, 0, "UserVote", "userVote");
        // The first of these keys that is found is used, and only an object becomes a ProfileInfo;
        // otherwise profile stays null.
        JsonElement author = JsonHelper.findElement(json, "Profile", "profile", "Author", "author");
        if (author != null && author.isJsonObject()) {
            profile = new ProfileInfo(author);
        }
        JsonArray replyArray = JsonHelper.getArray(json, "Replies", "replies", "Posts", "posts");
        if (replyArray != null) {
            for (JsonElement reply : replyArray) {
                if (reply.isJsonObject()) {
                    // The recursion builds the whole reply tree, and addReply links each level to
                    // its parent.
                    addReply(new Comment(reply.getAsJsonObject()));
                }
            }
        }
    }

    /** A comment still waiting in the offline queue; it is known by the action's row id. */
    public static Comment fromOfflineAction(Service service, SendCommentAction action) {
        Comment comment = new Comment();
        comment.offlineId = action.rowId;
        comment.localId = action.rowId;
        // remoteId is set to -1 and id stays null, so CommentThread keys this comment by localId.
        comment.remoteId = -1L;
        comment.subject = JsonHelper.getString(action.data, "subject");
        comment.text = JsonHelper.getString(action.data, "text");
        comment.date = service.getCreatedTime();
        return comment;
    }

    public final void addReply(Comment reply) {
        // parent is set even when the reply is already listed. Comment does not override equals,
        // so contains matches only the same object.
        reply.parent = this;
        if (!replies.contains(reply)) {
            replies.add(reply);
        }
    }
}
