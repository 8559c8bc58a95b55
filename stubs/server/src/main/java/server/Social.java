// Stand-in for the reader's content service: the reader's own things in the REST API, kept in
// memory for the run as the app sends them. Collections (bookmarks, read later) and the articles
// and saved pages in them, page sets (saved pages of an issue), article comments and their votes
// and abuse reports, article votes, e-mail sharing checks, profile feeds and user settings.
package server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import server.RestApi.Failure;
import server.RestApi.Json;

final class Social implements RestApi.Module {
    private final ContentServer server;
    private final Data data;
    private final State state;
    private final Articles articles;

    Social(ContentServer server, Articles articles) {
        this.server = server;
        this.data = server.data;
        this.state = server.state;
        this.articles = articles;
    }

    @Override
    public Object route(ContentServer.Exchange e, String path, String p, State.Account account) throws Failure {
        String m = e.method;
        boolean get = "GET".equals(m);
        boolean write = "PUT".equals(m) || "POST".equals(m);
        String[] seg = p.split("/");
        String[] raw = path.split("/");
        if (p.equals("collections") && get) {
            return Json.obj("items", account == null ? new ArrayList<>() : collectionsOf(account, account));
        } else if (p.equals("collections") && "POST".equals(m)) {
            return createCollection(e, RestApi.need(account, path));
        } else if (seg.length == 2 && seg[0].equals("collections") && "PUT".equals(m)) {
            return updateCollection(e, raw[1], RestApi.need(account, path));
        } else if (seg.length == 3 && seg[0].equals("user") && seg[2].equals("collections") && get) {
            State.Account owner = owner(raw[1], account);
            return Json.obj("items", collectionsOf(owner, account), "ownedPublications", new ArrayList<>());
        } else if (seg.length == 5 && seg[0].equals("users") && seg[2].equals("collections") && seg[4].equals("items")) {
            return collectionItems(e, owner(raw[1], account), raw[3], account);
        } else if (seg.length == 4 && seg[0].equals("v1") && seg[1].equals("articles") && seg[3].equals("collections")) {
            return articleCollections(e, articles.article(raw[2]), RestApi.need(account, path));
        } else if (p.equals("v1/pagesets") && "POST".equals(m)) {
            return createPageSet(e, RestApi.need(account, path));
        } else if (seg.length == 3 && p.startsWith("v1/pagesets/")) {
            return pageSet(e, raw[2], RestApi.need(account, path), write);
        } else if (seg.length == 4 && p.startsWith("v1/pagesets/") && seg[3].equals("collections")) {
            return pageSetCollections(e, raw[2], RestApi.need(account, path), write);
        } else if (seg.length == 4 && p.startsWith("v1/pagesets/") && seg[3].equals("directlink") && get) {
            State.PageSet s = ownPageSet(raw[2], RestApi.need(account, path));
            Data.Issue issue = data.findIssue(s.issueId);
            return Json.obj("url", server.origin + "/online/pagesets/" + s.id + "?cid=" + issue.publication.cid + "&date=" + issue.compactDate());
        } else if (seg.length == 4 && p.startsWith("v1/issues/") && seg[3].equals("pagesets") && get) {
            return issuePageSets(raw[2], RestApi.need(account, path));
        } else if (seg.length == 4 && seg[0].equals("social") && seg[1].equals("profiles") && seg[3].equals("feed")) {
            return profileFeed(e, raw[2], account, path);
        } else if (p.startsWith("articlecomments/")) {
            return comments(e, p.substring("articlecomments/".length()), account, path);
        } else if (p.equals("sharing/checkaccessforemailsharing")) {
            return checkSharing(e, RestApi.need(account, path));
        } else if (p.equals("social/vote") || p.equals("social/get")) {
            return vote(e, p.equals("social/vote"), RestApi.need(account, path));
        } else if (p.equals("social/uploadcommentimage") && "POST".equals(m)) {
            return uploadCommentImage(e, RestApi.needUser(account, path));
        } else if (p.equals("user/settings")) {
            return settings(e, RestApi.need(account, path), write);
        }
        return RestApi.UNHANDLED;
    }

    // --- collections ---

    /** The owner's collections the viewer may see: all of them for the owner, the public ones else. */
    List<Object> collectionsOf(State.Account owner, State.Account viewer) {
        List<Object> list = new ArrayList<>();
        synchronized (state) {
            if (owner == viewer) {
                defaultCollection(owner);
            }
            for (State.Collection c : state.collections.values()) {
                if (c.owner == owner && (owner == viewer || c.isPublic)) {
                    list.add(collectionJson(c));
                }
            }
        }
        return list;
    }

    /** The account's "Read later" (a device account's too), made when first asked for. */
    private State.Collection defaultCollection(State.Account owner) {
        for (State.Collection c : state.collections.values()) {
            if (c.owner == owner && c.isDefault) {
                return c;
            }
        }
        State.Collection c = new State.Collection();
        c.id = state.nextId("c");
        c.owner = owner;
        c.name = "Read later";
        c.isDefault = true;
        c.createdAt = State.now();
        state.collections.put(c.id, c);
        return c;
    }

    private Map<String, Object> collectionJson(State.Collection c) {
        return Json.obj("id", c.id, "name", c.name, "type", 0, "isPublic", c.isPublic, "isDefault", c.isDefault,
                "isReadOnly", false, "isVisible", true, "itemsCount", c.articles.size() + c.pageSets.size(),
                "owner", Json.obj("id", c.owner.profileId(), "nickname", c.owner.nickname),
                "createdDate", java.time.Instant.ofEpochSecond(c.createdAt).toString());
    }

    private Object createCollection(ContentServer.Exchange e, State.Account a) throws Failure {
        Map<String, Object> body = RestApi.body(e);
        String name = body.get("name") == null ? "" : String.valueOf(body.get("name")).trim();
        if (name.isEmpty()) {
            throw new Failure(400, "A collection needs a name");
        }
        synchronized (state) {
            for (State.Collection c : state.collections.values()) {
                if (c.owner == a && c.name.equalsIgnoreCase(name)) {
                    throw new Failure(409, "There is a collection named " + name + " already");
                }
            }
            State.Collection c = new State.Collection();
            c.id = state.nextId("c");
            c.owner = a;
            c.name = name;
            c.isPublic = Boolean.TRUE.equals(body.get("isPublic"));
            c.createdAt = State.now();
            state.collections.put(c.id, c);
            return collectionJson(c);
        }
    }

    private Object updateCollection(ContentServer.Exchange e, String id, State.Account a) throws Failure {
        Map<String, Object> body = RestApi.body(e);
        synchronized (state) {
            State.Collection c = ownCollection(id, a);
            if (body.get("name") != null && !String.valueOf(body.get("name")).isBlank()) {
                c.name = String.valueOf(body.get("name")).trim();
            }
            if (body.get("isPublic") instanceof Boolean) {
                c.isPublic = (Boolean) body.get("isPublic");
            }
            return collectionJson(c);
        }
    }

    private State.Collection ownCollection(String id, State.Account a) throws Failure {
        State.Collection c = state.collections.get(id);
        if (c == null || c.owner != a) {
            throw new Failure(404, "No collection " + id + " of this account");
        }
        return c;
    }

    /** The account a profile id (or "current") names. */
    private State.Account owner(String profileId, State.Account viewer) throws Failure {
        if (profileId.equalsIgnoreCase("current") && viewer != null) {
            return viewer;
        }
        synchronized (state) {
            for (State.Account a : state.accounts.values()) {
                if (a.profileId().equals(profileId)) {
                    return a;
                }
            }
        }
        throw new Failure(404, "No profile " + profileId);
    }

    /** The articles of a collection, newest saved first; the token is the offset. */
    private Object collectionItems(ContentServer.Exchange e, State.Account owner, String id, State.Account viewer) throws Failure {
        List<String> keys;
        synchronized (state) {
            // "readlater" names the owner's default collection
            State.Collection c = id.equalsIgnoreCase("readlater") ? defaultCollection(owner) : state.collections.get(id);
            if (c == null || c.owner != owner || (owner != viewer && !c.isPublic)) {
                throw new Failure(404, "No collection " + id + " to show");
            }
            keys = new ArrayList<>(c.articles);
        }
        int start = Articles.token(e.param("startToken"));
        int limit = RestApi.intParam(e, "limit", 18);
        List<Object> items = new ArrayList<>();
        for (int i = start; i < keys.size() && items.size() < limit; i++) {
            Data.Article a = data.findArticle(keys.get(i));
            items.add(Json.obj("Id", a.key, "Type", 1, "Data", articles.old(a, viewer)));
        }
        return Json.obj("Items", items, "Meta", Json.obj("LastToken", "t" + (start + items.size())));
    }

    /** The account's collections holding the article: GET lists them, PUT sets them, DELETE takes it out of all. */
    private Object articleCollections(ContentServer.Exchange e, Data.Article article, State.Account a) throws Failure {
        List<String> ids = "PUT".equals(e.method) || "POST".equals(e.method) ? collectionIds(e) : List.of();
        synchronized (state) {
            if (!"GET".equals(e.method)) {
                for (int i = 0; i < ids.size(); i++) {
                    // "readlater" names the account's default collection, as in collectionItems
                    if (ids.get(i).equalsIgnoreCase("readlater")) {
                        ids.set(i, defaultCollection(a).id);
                    }
                    ownCollection(ids.get(i), a);
                }
                for (State.Collection c : state.collections.values()) {
                    if (c.owner == a) {
                        boolean in = ids.contains(c.id);
                        c.articles.remove(article.key);
                        if (in) {
                            c.articles.add(0, article.key);
                        }
                    }
                }
            }
            List<Object> list = new ArrayList<>();
            for (State.Collection c : state.collections.values()) {
                if (c.owner == a && c.articles.contains(article.key)) {
                    list.add(Json.obj("id", c.id, "name", c.name));
                }
            }
            return Json.obj("collections", list);
        }
    }

    /** The ids of a body {"collections": [{"id": ...}, ...]}. */
    private static List<String> collectionIds(ContentServer.Exchange e) throws Failure {
        Object list = RestApi.body(e).get("collections");
        List<String> ids = new ArrayList<>();
        if (list instanceof List) {
            for (Object o : (List<?>) list) {
                Object id = o instanceof Map ? ((Map<?, ?>) o).get("id") : o;
                if (id != null) {
                    ids.add(String.valueOf(id));
                }
            }
        } else if (list instanceof String && !((String) list).isBlank()) {
            for (String id : ((String) list).split(",")) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    // --- page sets ---

    private Object createPageSet(ContentServer.Exchange e, State.Account a) throws Failure {
        Map<String, Object> body = RestApi.body(e);
        String issueId = body.get("issue") == null ? null : String.valueOf(body.get("issue"));
        Data.Issue issue = data.findIssue(issueId);
        if (issue == null) {
            throw new Failure(400, "'" + issueId + "' is not an issue id");
        }
        List<Integer> pages = pages(body.get("pages"), issue);
        synchronized (state) {
            State.PageSet s = new State.PageSet();
            s.id = state.nextId("ps");
            s.owner = a;
            s.issueId = issue.id();
            s.pages.addAll(pages);
            s.createdAt = State.now();
            state.pageSets.put(s.id, s);
            return Json.obj("id", s.id);
        }
    }

    private static List<Integer> pages(Object list, Data.Issue issue) throws Failure {
        List<Integer> pages = new ArrayList<>();
        if (list instanceof List) {
            for (Object o : (List<?>) list) {
                if (o instanceof Number && ((Number) o).intValue() >= 1 && ((Number) o).intValue() <= issue.pageCount()) {
                    pages.add(((Number) o).intValue());
                } else {
                    throw new Failure(400, "No page " + o + " in " + issue.id());
                }
            }
        }
        if (pages.isEmpty()) {
            throw new Failure(400, "A page set needs pages");
        }
        pages.sort(null);
        return pages;
    }

    private State.PageSet ownPageSet(String id, State.Account a) throws Failure {
        synchronized (state) {
            State.PageSet s = state.pageSets.get(id);
            if (s == null || s.owner != a) {
                throw new Failure(404, "No page set " + id + " of this account");
            }
            return s;
        }
    }

    /** A page set: GET gives it, a body with pages changes its pages. */
    private Object pageSet(ContentServer.Exchange e, String id, State.Account a, boolean write) throws Failure {
        State.PageSet s = ownPageSet(id, a);
        Data.Issue issue = data.findIssue(s.issueId);
        if (write) {
            List<Integer> pages = pages(RestApi.body(e).get("pages"), issue);
            synchronized (state) {
                s.pages.clear();
                s.pages.addAll(pages);
            }
        }
        synchronized (state) {
            Data.Publication p = issue.publication;
            List<Object> pages = new ArrayList<>();
            for (int n : s.pages) {
                pages.add(Json.obj("issue", issue.id(), "cid", p.cid, "issueDate", issue.compactDate(), "pageNumber", n,
                        "width", p.width, "height", p.height, "serviceName", data.serviceName));
            }
            return Json.obj("id", s.id, "name", p.title + " " + issue.date + ", page" + (s.pages.size() > 1 ? "s " : " ")
                            + s.pages.toString().replaceAll("[\\[\\] ]", ""), "issue", issue.id(), "cid", p.cid,
                    "createdDate", java.time.Instant.ofEpochSecond(s.createdAt).toString(),
                    "owner", Json.obj("id", a.profileId(), "nickname", a.nickname, "photoUrl", server.rest.accounts.photoUrl(a)),
                    "pages", pages, "collections", pageSetCollectionList(s));
        }
    }

    private List<Object> pageSetCollectionList(State.PageSet s) {
        List<Object> list = new ArrayList<>();
        for (State.Collection c : state.collections.values()) {
            if (c.owner == s.owner && c.pageSets.contains(s.id)) {
                list.add(Json.obj("id", c.id, "name", c.name));
            }
        }
        return list;
    }

    private Object pageSetCollections(ContentServer.Exchange e, String id, State.Account a, boolean write) throws Failure {
        State.PageSet s = ownPageSet(id, a);
        List<String> ids = write ? collectionIds(e) : List.of();
        synchronized (state) {
            if (write) {
                for (String cid : ids) {
                    ownCollection(cid, a);
                }
                for (State.Collection c : state.collections.values()) {
                    if (c.owner == a) {
                        c.pageSets.remove(s.id);
                        if (ids.contains(c.id)) {
                            c.pageSets.add(0, s.id);
                        }
                    }
                }
            }
            return Json.obj("collections", pageSetCollectionList(s));
        }
    }

    private Object issuePageSets(String issueId, State.Account a) throws Failure {
        if (data.findIssue(issueId) == null) {
            throw new Failure(404, "No issue " + issueId);
        }
        List<Object> list = new ArrayList<>();
        synchronized (state) {
            for (State.PageSet s : state.pageSets.values()) {
                if (s.owner == a && s.issueId.equals(issueId)) {
                    List<Object> ids = new ArrayList<>();
                    for (Object c : pageSetCollectionList(s)) {
                        ids.add(Json.obj("id", ((Map<?, ?>) c).get("id")));
                    }
                    list.add(Json.obj("id", s.id, "name", "", "issue", s.issueId, "owner", Json.obj("id", a.profileId()),
                            "pages", new ArrayList<Object>(s.pages), "collections", ids));
                }
            }
        }
        return Json.obj("pageSets", list);
    }

    // --- profile feeds ---

    /** A title's profile ("pub-" + cid) shows its articles; a reader's, the articles of the collections the viewer may see. */
    private Object profileFeed(ContentServer.Exchange e, String profileId, State.Account viewer, String path) throws Failure {
        List<Data.Article> list = new ArrayList<>();
        if (profileId.startsWith("pub-") && data.publications.containsKey(profileId.substring(4))) {
            for (Data.Article a : articles.newestFirst()) {
                if (a.publication.cid.equals(profileId.substring(4))) {
                    list.add(a);
                }
            }
        } else {
            State.Account owner = owner(profileId, RestApi.need(viewer, path));
            synchronized (state) {
                for (State.Collection c : state.collections.values()) {
                    if (c.owner == owner && (owner == viewer || c.isPublic)) {
                        for (String key : c.articles) {
                            Data.Article a = data.findArticle(key);
                            if (!list.contains(a)) {
                                list.add(a);
                            }
                        }
                    }
                }
            }
        }
        int start = Articles.token(e.param("token"));
        int size = RestApi.intParam(e, "pageSize", 20);
        List<Object> items = new ArrayList<>();
        for (int i = start; i < list.size() && items.size() < size; i++) {
            items.add(articles.item(list.get(i), viewer));
        }
        return Json.obj("Items", items, "Meta", Json.obj("LastToken", "t" + (start + items.size())));
    }

    // --- comments ---

    private Object comments(ContentServer.Exchange e, String op, State.Account account, String path) throws Failure {
        switch (op) {
            case "getarticlethread": {
                Data.Article a = articles.article(e.param("articleid"));
                return thread(a, account);
            }
            case "postcomment":
            case "editcomment": {
                State.Account author = RestApi.needUser(account, path);
                Map<String, String> form = e.form();
                Data.Article a = articles.article(form.get("articleId"));
                String text = form.getOrDefault("text", "").trim();
                if (text.isEmpty()) {
                    throw new Failure(400, "A comment needs text");
                }
                synchronized (state) {
                    List<State.Post> posts = state.comments.computeIfAbsent(a.key, k -> new ArrayList<>());
                    String parent = form.get("parentPostId");
                    State.Post target = parent == null ? null : post(posts, parent);
                    if (op.equals("editcomment")) {
                        if (target == null || target.author != author) {
                            throw new Failure(403, "Only its author may edit comment " + parent);
                        }
                        target.text = text;
                        target.subject = form.getOrDefault("subject", target.subject);
                    } else {
                        if (parent != null && target == null) {
                            throw new Failure(404, "No comment " + parent + " to reply to");
                        }
                        State.Post post = new State.Post();
                        post.id = state.nextId("");
                        post.key = state.token(6);
                        Data.Issue issue = data.findIssue(form.get("issueId"));
                        post.issueId = issue != null && issue.publication == a.publication ? issue.id() : a.publication.issues.get(0).id();
                        post.articleKey = a.key;
                        post.author = author;
                        post.parentId = parent;
                        post.subject = form.getOrDefault("subject", a.title);
                        post.text = text;
                        post.createdAt = State.now();
                        for (String f : values(e.bodyText(), "fileIds")) {
                            Object[] upload = state.uploads.get(f);
                            if (upload == null || upload[2] != author) {
                                throw new Failure(400, "No uploaded image " + f + " of this account");
                            }
                            post.fileIds.add(f);
                        }
                        posts.add(post);
                    }
                }
                return thread(a, author);
            }
            case "deletecomment": {
                State.Account author = RestApi.needUser(account, path);
                Map<String, String> form = e.form();
                Data.Article a = articles.article(form.get("articleId"));
                synchronized (state) {
                    List<State.Post> posts = state.comments.getOrDefault(a.key, new ArrayList<>());
                    State.Post post = post(posts, form.get("postId"));
                    if (post == null || post.author != author) {
                        throw new Failure(403, "Only its author may delete comment " + form.get("postId"));
                    }
                    removeWithReplies(posts, post.id);
                }
                return Json.obj("ok", true);
            }
            case "voteforpost": {
                State.Account voter = RestApi.need(account, path);
                int vote = Integer.signum(RestApi.intParam(e, "vote", 0));
                synchronized (state) {
                    State.Post post = null;
                    for (List<State.Post> posts : state.comments.values()) {
                        State.Post found = post(posts, e.param("postId"));
                        post = found != null ? found : post;
                    }
                    if (post == null) {
                        throw new Failure(404, "No comment " + e.param("postId"));
                    }
                    if (vote == 0) {
                        post.votes.remove(voter.number);
                    } else {
                        post.votes.put(voter.number, vote);
                    }
                    int[] v = votes(post.votes, voter);
                    return Json.obj("Likes", v[0], "Dislikes", v[1], "UserVote", v[2]);
                }
            }
            case "abusereport": {
                State.Account reporter = RestApi.need(account, path);
                Map<String, Object> body = RestApi.body(e);
                Data.Article a = articles.article(String.valueOf(body.get("articleId")));
                synchronized (state) {
                    if (post(state.comments.getOrDefault(a.key, List.of()), String.valueOf(body.get("commentId"))) == null) {
                        throw new Failure(404, "No comment " + body.get("commentId") + " on article " + a.key);
                    }
                    state.abuseReports.add(body.get("commentId") + " " + body.get("action") + " by " + reporter.userName);
                }
                return Json.obj("reported", true);
            }
            default:
                return RestApi.UNHANDLED;
        }
    }

    private static State.Post post(List<State.Post> posts, String id) {
        for (State.Post p : posts) {
            if (p.id.equals(id)) {
                return p;
            }
        }
        return null;
    }

    private static void removeWithReplies(List<State.Post> posts, String id) {
        List<String> gone = new ArrayList<>(List.of(id));
        for (int i = 0; i < gone.size(); i++) {
            String g = gone.get(i);
            for (State.Post p : posts) {
                if (g.equals(p.parentId)) {
                    gone.add(p.id);
                }
            }
        }
        posts.removeIf(p -> gone.contains(p.id));
    }

    /** An image for a comment (the fileToUpload part): kept, its file id goes with the comment (fileIds). */
    private Object uploadCommentImage(ContentServer.Exchange e, State.Account a) throws Failure {
        String type = e.headers.getOrDefault("content-type", "");
        int b = type.indexOf("boundary=");
        byte[][] part = b < 0 ? null : Accounts.part(e.body(), type.substring(b + "boundary=".length()).replace("\"", "").trim(), "fileToUpload");
        if (part == null || part[1].length == 0) {
            throw new Failure(400, "No fileToUpload part in a multipart/form-data body");
        }
        int width = 0, height = 0;
        try {
            java.awt.image.BufferedImage image = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(part[1]));
            if (image == null) {
                throw new Failure(400, "fileToUpload is not an image");
            }
            width = image.getWidth();
            height = image.getHeight();
        } catch (java.io.IOException ex) {
            throw new Failure(400, "fileToUpload is not an image: " + ex.getMessage());
        }
        String contentType = new String(part[0], StandardCharsets.ISO_8859_1).toLowerCase(Locale.US).contains("image/png") ? "image/png" : "image/jpeg";
        synchronized (state) {
            String id = state.nextId("f");
            state.uploads.put(id, new Object[]{contentType, part[1], a});
            return Json.obj("Id", id, "FileId", id, "Url", server.filesBase() + "upload?id=" + id, "Width", width, "Height", height);
        }
    }

    /** The values of a repeated field of a form body. */
    private static List<String> values(String form, String name) {
        List<String> list = new ArrayList<>();
        for (String part : form.split("&")) {
            if (part.startsWith(name + "=") && part.length() > name.length() + 1) {
                list.add(java.net.URLDecoder.decode(part.substring(name.length() + 1), StandardCharsets.UTF_8));
            }
        }
        return list;
    }

    private static int[] votes(Map<Long, Integer> votes, State.Account viewer) {
        int likes = 0, dislikes = 0;
        for (int v : votes.values()) {
            if (v > 0) {
                likes++;
            } else if (v < 0) {
                dislikes++;
            }
        }
        return new int[]{likes, dislikes, viewer == null ? 0 : votes.getOrDefault(viewer.number, 0)};
    }

    /** The article's comment thread, replies under the comments they answer. */
    private Object thread(Data.Article a, State.Account viewer) {
        synchronized (state) {
            List<State.Post> posts = state.comments.getOrDefault(a.key, List.of());
            List<Object> top = new ArrayList<>();
            int likes = 0, dislikes = 0;
            for (State.Post p : posts) {
                if (p.parentId == null) {
                    top.add(postJson(p, posts, viewer));
                }
                int[] v = votes(p.votes, viewer);
                likes += v[0];
                dislikes += v[1];
            }
            return Json.obj("ArticleId", a.key, "ThreadId", "t" + a.key, "IssueId", a.publication.issues.get(0).id(),
                    "Subject", a.title, "Title", a.title, "Enabled", true, "Posts", top,
                    "TotalCount", posts.size(), "Count", posts.size(), "PageCount", 1,
                    "LikesCount", likes, "DislikesCount", dislikes);
        }
    }

    private Map<String, Object> postJson(State.Post p, List<State.Post> posts, State.Account viewer) {
        List<Object> replies = new ArrayList<>();
        for (State.Post r : posts) {
            if (p.id.equals(r.parentId)) {
                replies.add(postJson(r, posts, viewer));
            }
        }
        int[] v = votes(p.votes, viewer);
        State.Account a = p.author;
        return Json.obj("Id", p.id, "PostId", p.id, "Key", p.key, "AuthorId", a.number, "Subject", p.subject,
                "Text", p.text, "Likes", v[0], "Dislikes", v[1], "UserVote", v[2], "ParentPostId", p.parentId,
                "Date", java.time.Instant.ofEpochSecond(p.createdAt).toString(), "FileIds", new ArrayList<Object>(p.fileIds),
                "Profile", Json.obj("ProfileId", a.profileId(), "Nickname", a.nickname,
                        "ProfileName", (a.firstName + " " + a.lastName).trim(), "PhotoUrl", server.rest.accounts.photoUrl(a),
                        "AccountNumber", a.number, "IsCurrentUser", a == viewer),
                "Replies", replies);
    }

    /** The article, or the comment named by its key, may be shared by e-mail when the reader may read the article. */
    private Object checkSharing(ContentServer.Exchange e, State.Account a) throws Failure {
        Data.Article article = articles.article(e.param("articleId"));
        String key = e.param("commentKey");
        if (key != null && !key.isBlank() && !"null".equals(key)) {
            synchronized (state) {
                boolean found = false;
                for (State.Post p : state.comments.getOrDefault(article.key, List.of())) {
                    found |= p.key.equals(key) && String.valueOf(p.author.number).equals(e.param("commentAuthorId"));
                }
                if (!found) {
                    throw new Failure(404, "No comment " + key + " by " + e.param("commentAuthorId") + " on article " + article.key);
                }
            }
        }
        if (!Articles.entitled(article, a)) {
            throw new Failure(403, article.publication.title + " is paid: this account may not share its articles");
        }
        return Json.obj("hasAccess", true);
    }

    // --- article votes ---

    private Object vote(ContentServer.Exchange e, boolean cast, State.Account a) throws Failure {
        Data.Article article = articles.article(e.param("id"));
        if (cast) {
            int vote = Integer.signum(RestApi.intParam(e, "vote", 0));
            synchronized (state) {
                Map<Long, Integer> byAccount = state.votes.computeIfAbsent(article.key, k -> new LinkedHashMap<>());
                if (vote == 0) {
                    byAccount.remove(a.number);
                } else {
                    byAccount.put(a.number, vote);
                }
            }
        }
        int[] v = articles.votes(article, a);
        return Json.obj("Vote", v[2], "LikeItVotes", v[0], "HateItVotes", v[1], "status", "ok");
    }

    // --- settings ---

    /** The reader's settings (translation and the like): GET gives them, a body stores its fields. */
    private Object settings(ContentServer.Exchange e, State.Account a, boolean write) throws Failure {
        Map<String, Object> body = write ? RestApi.body(e) : Map.of();
        synchronized (state) {
            a.settings.putAll(body);
            Map<String, Object> json = Json.obj("language", Locale.ENGLISH.getLanguage(), "autoTranslate", false,
                    "translationLanguage", null);
            json.putAll(a.settings);
            return json;
        }
    }
}
