/*
 * Holds one comment thread parsed from JSON, together with the service it came from. parse
 * replaces the comment list and the id map, reads thread metadata under capitalized or camelCase
 * keys, builds each post as a Comment with its replies, and indexes the whole tree by id. As a
 * result, comments holds the top posts while commentsById holds every post and reply. addComment
 * adds the root comment found through parent links and leaves commentsById unchanged. size and
 * getCommentsCount both count top comments only.
 */
package commentmodel;

import com.evsanor.pressreader.android.core.Service;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import json.JsonHelper;

/** The comments of one article: top comments in order, and every comment by its id. */
public final class CommentThread {
    public Service service;
    public List<Comment> comments = new ArrayList<>();
    /**
     * The LinkedHashMap keeps the order in which comments were indexed: each post first, then its
     * replies depth-first.
     */
    public Map<String, Comment> commentsById = new LinkedHashMap<>();
    public String articleId;
    public String threadId;
    public String postId;
    public String userId;
    public String imageUrl;
    public String sourceId;
    public int totalCount;
    public String id;
    public String issueId;
    public String subject;
    public String name;
    public String title;
    public String description;
    public int count;
    public int pageCount;
    public boolean enabled = true;
    public Date startTime;
    public Date endTime;
    /** Counts the thread view shows in its header row: comments, likes and dislikes. */
    public int commentsCount;
    public int likesCount;
    public int dislikesCount;

    /** The number of top comments the thread lists. */
    public final int size() {
        return comments.size();
    }

    public final int getCommentsCount() {
        return comments.size();
    }

    /** Adds a top comment, or for a reply the top comment it hangs under. */
    public final void addComment(Comment comment) {
        Comment top = comment;
        // Walks the parent links to the root, so adding a reply of a reply adds its top comment
        // instead.
        while (top.parent != null) {
            top = top.parent;
        }
        // contains matches by object identity, since Comment does not override equals.
        if (!comments.contains(top)) {
            comments.add(top);
        }
    }

    public final void parse(Service service, JsonObject json) {
        this.service = service;
        articleId = JsonHelper.getString(json, null, "ArticleId", "articleId");
        threadId = JsonHelper.getString(json, null, "ThreadId", "threadId", "Id", "id");
        postId = JsonHelper.getString(json, null, "PostId", "postId");
        userId = JsonHelper.getString(json, null, "UserId", "userId");
        imageUrl = JsonHelper.getString(json, null, "ImageUrl", "imageUrl");
        // id mirrors threadId, which itself falls back to the Id key.
        id = threadId;
        issueId = JsonHelper.getString(json, null, "IssueId", "issueId");
        // subject falls back to the title when no subject key is present.
        subject = JsonHelper.getString(json, null, "Subject", "subject", "Title", "title");
        name = JsonHelper.getString(json, null, "Name", "name");
        title = JsonHelper.getString(json, null, "Title", "title");
        description = JsonHelper.getString(json, null, "Description", "description");
        // Defaults to true; only an Enabled key set to false turns it off, and the camelCase key
        // is not read.
        enabled = !json.has("Enabled") || JsonHelper.getBoolean(json, "Enabled");
        // Both collections are replaced, so a second parse drops the comments from the first.
        comments = new ArrayList<>();
        commentsById = new LinkedHashMap<>();
        JsonArray posts = JsonHelper.getArray(json, "Posts", "posts", "Comments", "comments");
        if (posts != null) {
            for (JsonElement post : posts) {
                if (post.isJsonObject()) {
                    Comment comment = new Comment(post.getAsJsonObject());
                    // Indexing before adding means commentsById holds the replies too, while
                    // comments gets only the top posts.
                    index(comment);
                    comments.add(comment);
                }
            }
        }
        // Runs after the loop so that the map size, top posts plus all replies, is the fallback
        // value; with 2 posts of 1 reply each and no TotalCount key, totalCount is 4.
        totalCount = JsonHelper.getInt(json, commentsById.size(), "TotalCount", "totalCount");
        count = JsonHelper.getInt(json, totalCount, "Count", "count");
        pageCount = JsonHelper.getInt(json, 1, "PageCount", "pageCount");
    }

    private void index(Comment comment) {
        // A comment without a server id is keyed by its localId as text; when both are null, the
        // key is the string null.
        String key = comment.id != null ? comment.id : String.valueOf(comment.localId);
        // A repeated key replaces the earlier comment but keeps that comment's original place in
        // the map.
        commentsById.put(key, comment);
        for (Comment reply : comment.replies) {
            index(reply);
        }
    }
}
