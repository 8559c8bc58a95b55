// Stand-in for the reader's content service: the article calls of the REST API (articles by id,
// by list and by key, similar stories, direct links, categories, category, latest-news and monitor feeds, the
// article search, its recommendations and the account's search history, and the issues' content
// restrictions), answered from the titles' layouts and article texts of the data, with the votes,
// comments and searches the app sent in this run.
//
// It translates nothing: no translation service can be had here. An article asked for in another
// language (articles/GetArticle lng, v1/articles lang) is answered unchanged, its text in the
// original language, only marked with the language asked for; originalLanguage stays the title's.
package server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import server.RestApi.Failure;
import server.RestApi.Json;

final class Articles implements RestApi.Module {
    private final ContentServer server;
    private final Data data;
    private final State state;

    /**
     * The history type of the article searches: the app sends no history of its own, and the one
     * asker, the reader's search box, asks and clears type 4, its submitted searches being v2/search.
     */
    private static final int ARTICLE_HISTORY = 4;

    Articles(ContentServer server) {
        this.server = server;
        this.data = server.data;
        this.state = server.state;
    }

    @Override
    public Object route(ContentServer.Exchange e, String path, String p, State.Account account) throws Failure {
        if (p.equals("search/history")) {
            return history(e, RestApi.need(account, path));
        }
        if (!"GET".equals(e.method)) {
            return RestApi.UNHANDLED;
        }
        if (p.startsWith("v1/articles/") && p.indexOf('/', "v1/articles/".length()) < 0) {
            return v1(article(path.substring("v1/articles/".length())), account, null);
        } else if (p.equals("v1/articles")) {
            List<Object> list = new ArrayList<>();
            for (String id : ids(e.param("ids"))) {
                list.add(v1(article(id), account, e.param("lang")));
            }
            return list;
        } else if (p.equals("articles/getitems")) {
            List<Object> list = new ArrayList<>();
            for (String id : ids(e.param("articles"))) {
                Data.Article a = data.findArticle(id);
                if (a != null) {
                    list.add(old(a, account));
                }
            }
            return Json.obj("Articles", list);
        } else if (p.equals("articles/getarticle")) {
            return v1(article(e.param("key")), account, e.param("lng"));
        } else if (p.startsWith("articles/") && p.endsWith("/similars")) {
            return similars(e, article(path.substring("articles/".length(), path.length() - "/similars".length())), account);
        } else if (p.startsWith("v1/articles/") && p.endsWith("/directlink")) {
            return Json.obj("url", link(article(path.substring("v1/articles/".length(), path.length() - "/directlink".length()))));
        } else if (p.equals("v1/categories")) {
            // the categories of the data as interests, those whose name holds q
            String q = e.param("q") == null ? "" : e.param("q").trim().toLowerCase(Locale.ROOT);
            List<Object> items = new ArrayList<>();
            int offset = RestApi.intParam(e, "offset", 0);
            int limit = RestApi.intParam(e, "limit", 20);
            int n = 0;
            for (Data.Category c : data.categories) {
                if ((q.isEmpty() || c.displayName.toLowerCase(Locale.ROOT).contains(q)) && n++ >= offset && items.size() < limit) {
                    items.add(Json.obj("id", Integer.parseInt(c.id), "name", c.displayName, "slug", c.slug,
                            "description", c.displayName + " from " + data.serviceDisplayName, "imageId", null));
                }
            }
            return Json.obj("items", items);
        } else if (p.startsWith("v1/categories/") && p.endsWith("/feed/items")) {
            String rest = path.substring("v1/categories/".length(), path.length() - "/feed/items".length());
            return categoryFeed(e, rest.contains("/locales/") ? rest.substring(0, rest.indexOf("/locales/")) : rest, account);
        } else if (p.equals("v1/publications/feed/latest-news")) {
            return latestNews(e, account);
        } else if (p.equals("topnewsfeed/getmonitorarticles")) {
            return monitorArticles(e, account);
        } else if (p.equals("v2/search")) {
            return search(e, account);
        } else if (p.equals("search/recommendations")) {
            // the headlines that hold what is typed, newest first
            String q = e.param("query") == null ? "" : e.param("query").trim().toLowerCase(Locale.ROOT);
            List<Object> terms = new ArrayList<>();
            for (Data.Article a : newestFirst()) {
                if (!q.isEmpty() && a.title.toLowerCase(Locale.ROOT).contains(q) && terms.size() < RestApi.intParam(e, "limit", 10)) {
                    terms.add(a.title);
                }
            }
            return terms;
        } else if (p.equals("contentrestrictions/issues")) {
            return restrictions(e.param("issues"));
        }
        return RestApi.UNHANDLED;
    }

    // --- shapes ---

    /** The v1 article; a paid title's text is shortened to its first paragraph without a subscription. */
    Map<String, Object> v1(Data.Article a, State.Account account, String language) {
        Data.Publication p = a.publication;
        Data.Issue issue = p.issues.get(0);
        boolean full = entitled(a, account);
        List<Object> paragraphs = new ArrayList<>();
        for (String text : a.paragraphs) {
            paragraphs.add(Json.obj("type", "text", "text", text));
        }
        int[] v = votes(a, account);
        Map<String, Object> json = Json.obj("id", a.key, "title", a.title, "author", a.byline, "subtitle", a.subtitle,
                "issue", issueJson(a),
                "publication", Json.obj("name", p.title, "author", Json.obj("name", p.title, "profileId", "pub-" + p.cid,
                        "imageId", p.cid + "-masthead"), "date", issue.date + "T00:00:00Z"),
                "shortContent", a.paragraphs.isEmpty() ? "" : a.paragraphs.get(0),
                "language", language == null || language.isBlank() ? p.languageIso : language,
                "originalLanguage", p.languageIso, "rate", 0,
                "votes", Json.obj("likes", v[0], "dislikes", v[1], "userVote", v[2]),
                "comments", Json.obj("count", commentCount(a)), "similars", Json.obj("count", similar(a).size()),
                "access", full ? 2 : 1);
        if (full) {
            json.put("paragraphs", paragraphs);
        }
        return json;
    }

    /**
     * The article in the capitalised shape of articles/GetItems. It carries its v1 form as Data
     * beside Type 1 too: some readers of GetItems parse each entry as a feed item.
     */
    Map<String, Object> old(Data.Article a, State.Account account) {
        Data.Publication p = a.publication;
        boolean full = entitled(a, account);
        List<Object> blocks = new ArrayList<>();
        for (String text : full ? a.paragraphs : a.paragraphs.subList(0, Math.min(1, a.paragraphs.size()))) {
            blocks.add(Json.obj("Role", "text", "Text", text));
        }
        int[] v = votes(a, account);
        return Json.obj("Id", a.key, "ArticleId", a.key, "ArticleType", full ? 0 : 1, "Title", a.title,
                "Byline", a.byline, "Subtitle", a.subtitle, "Uid", a.aid, "Issue", issueJson(a), "Blocks", blocks,
                "Rate", 0, "LikeItVotes", v[0], "HateItVotes", v[1], "CurrentUserVote", v[2],
                "PostsCount", commentCount(a), "PageName", a.page.name, "Page", a.page.number, "Section", a.page.section,
                "Language", p.languageIso, "OriginalLanguage", p.languageIso, "SimilarsCount", similar(a).size(),
                "Source", Json.obj("CreatorName", p.title, "ChannelId", "pub-" + p.cid,
                        "IconUrl", server.filesBase() + "images/" + p.cid + "-masthead", "Created", p.issues.get(0).date + "T00:00:00Z"),
                "Type", 1, "Data", v1(a, account, null));
    }

    /** A feed entry: an article with its data. */
    Map<String, Object> item(Data.Article a, State.Account account) {
        return Json.obj("id", a.key, "type", 1, "data", v1(a, account, null));
    }

    Map<String, Object> issueJson(Data.Article a) {
        Data.Publication p = a.publication;
        Data.Issue issue = p.issues.get(0);
        return Json.obj("id", issue.id(), "issueVer", 0, "date", issue.compactDate(), "newspaper", newspaperJson(p),
                "page", Json.obj("name", a.page.name, "number", a.page.number), "slugs", Json.obj("newspaper", p.slug));
    }

    static Map<String, Object> newspaperJson(Data.Publication p) {
        return Json.obj("Name", p.title, "name", p.title, "cid", p.cid, "CID", p.cid, "IsRightToLeft", false,
                "Mastheads", Json.obj("colorImageId", p.cid + "-masthead", "whiteImageId", p.cid + "-masthead-white",
                        "width", 600, "height", 120));
    }

    /** The web address of the article: /country/title/yyyyMMdd/key on the server (see FileStore.page). */
    String link(Data.Article a) {
        Data.Publication p = a.publication;
        return server.origin + "/" + p.country.toLowerCase(Locale.US) + "/" + p.slug + "/" + p.issues.get(0).compactDate() + "/" + a.key;
    }

    static boolean entitled(Data.Article a, State.Account account) {
        return account != null ? XmlCommands.entitled(account, a.publication) : a.publication.free;
    }

    /** Likes, dislikes and the account's own vote on the article. */
    int[] votes(Data.Article a, State.Account account) {
        synchronized (state) {
            Map<Long, Integer> byAccount = state.votes.getOrDefault(a.key, Map.of());
            int likes = 0, dislikes = 0;
            for (int v : byAccount.values()) {
                if (v > 0) {
                    likes++;
                } else if (v < 0) {
                    dislikes++;
                }
            }
            int own = account == null ? 0 : byAccount.getOrDefault(account.number, 0);
            return new int[]{likes, dislikes, own};
        }
    }

    int commentCount(Data.Article a) {
        synchronized (state) {
            return state.comments.getOrDefault(a.key, List.of()).size();
        }
    }

    Data.Article article(String key) throws Failure {
        Data.Article a = data.findArticle(key == null ? null : key.trim());
        if (a == null) {
            throw new Failure(404, "No article " + key);
        }
        return a;
    }

    Data.Category category(String name) {
        for (Data.Category c : data.categories) {
            if (c.name.equals(name) || c.id.equals(name) || c.slug.equalsIgnoreCase(name)) {
                return c;
            }
        }
        return null;
    }

    private static List<String> ids(String list) {
        List<String> ids = new ArrayList<>();
        for (String id : list == null ? new String[0] : list.split(",")) {
            if (!id.isBlank()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    // --- similar stories and feeds ---

    /** Other articles of titles in the same category, most words in common first. */
    List<Data.Article> similar(Data.Article a) {
        Set<String> words = words(a);
        List<Data.Article> list = new ArrayList<>();
        List<Integer> scores = new ArrayList<>();
        for (Data.Article o : data.allArticles()) {
            if (o == a || java.util.Collections.disjoint(o.publication.categories, a.publication.categories)) {
                continue;
            }
            Set<String> common = new HashSet<>(words(o));
            common.retainAll(words);
            if (!common.isEmpty()) {
                list.add(o);
                scores.add(common.size());
            }
        }
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            order.add(i);
        }
        order.sort((x, y) -> scores.get(y) - scores.get(x));
        List<Data.Article> sorted = new ArrayList<>();
        for (int i : order) {
            sorted.add(list.get(i));
        }
        return sorted;
    }

    /** The longer words of the article's title and text. */
    private static Set<String> words(Data.Article a) {
        Set<String> set = new HashSet<>();
        for (String w : text(a).split("[^\\p{L}\\p{N}]+")) {
            if (w.length() > 5) {
                set.add(w);
            }
        }
        return set;
    }

    private static String text(Data.Article a) {
        return (a.title + " " + (a.subtitle == null ? "" : a.subtitle) + " " + String.join(" ", a.paragraphs)).toLowerCase(Locale.ROOT);
    }

    private Object similars(ContentServer.Exchange e, Data.Article a, State.Account account) {
        List<Data.Article> list = similar(a);
        int offset = RestApi.intParam(e, "offset", 0);
        int limit = RestApi.intParam(e, "limit", 20);
        List<Object> items = new ArrayList<>();
        for (int i = offset; i < list.size() && items.size() < limit; i++) {
            items.add(item(list.get(i), account));
        }
        return Json.obj("items", items, "totalCount", list.size());
    }

    private Object categoryFeed(ContentServer.Exchange e, String id, State.Account account) throws Failure {
        Data.Category c = category(id);
        if (c == null) {
            throw new Failure(404, "No category " + id);
        }
        List<Data.Article> list = new ArrayList<>();
        for (Data.Article a : newestFirst()) {
            if (a.publication.categories.contains(c.name)) {
                list.add(a);
            }
        }
        int offset = RestApi.intParam(e, "offset", 0);
        int limit = RestApi.intParam(e, "limit", 20);
        List<Object> items = new ArrayList<>();
        for (int i = offset; i < list.size() && items.size() < limit; i++) {
            items.add(item(list.get(i), account));
        }
        return Json.obj("items", items, "meta", Json.obj("totalCount", list.size()), "lastToken", "t" + (offset + items.size()));
    }

    /** Every article, the newest issue's first. */
    List<Data.Article> newestFirst() {
        List<Data.Article> all = data.allArticles();
        all.sort(Comparator.comparing((Data.Article a) -> a.publication.issues.get(0).date).reversed());
        return all;
    }

    private Object latestNews(ContentServer.Exchange e, State.Account account) {
        List<Data.Article> list = newestFirst();
        int start = token(e.param("token"));
        int limit = RestApi.intParam(e, "limit", 18);
        List<Object> items = new ArrayList<>();
        for (int i = start; i < list.size() && items.size() < limit; i++) {
            items.add(item(list.get(i), account));
        }
        return Json.obj("items", items, "meta", Json.obj("lastToken", "t" + (start + items.size())));
    }

    /** A monitor here is a category of the data (its id); its articles newest first. */
    private Object monitorArticles(ContentServer.Exchange e, State.Account account) throws Failure {
        Data.Category c = category(e.param("monitor"));
        if (c == null) {
            throw new Failure(404, "No monitor " + e.param("monitor"));
        }
        List<Data.Article> list = new ArrayList<>();
        for (Data.Article a : newestFirst()) {
            if (a.publication.categories.contains(c.name)) {
                list.add(a);
            }
        }
        int start = token(e.param("token"));
        int size = RestApi.intParam(e, "pageSize", 20);
        List<Object> items = new ArrayList<>();
        for (int i = start; i < list.size() && items.size() < size; i++) {
            Data.Article a = list.get(i);
            items.add(Json.obj("Id", a.key, "Type", 1, "Data", v1(a, account, null)));
        }
        return Json.obj("Articles", items, "Token", "t" + (start + items.size()));
    }

    /** A paging token: "t" and the offset; "0", empty or missing is the start. */
    static int token(String token) {
        if (token == null) {
            return 0;
        }
        try {
            return Math.max(0, Integer.parseInt(token.startsWith("t") ? token.substring(1) : token));
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    // --- search ---

    /**
     * Articles holding every word of the query in their title, subtitle, byline or text, with the
     * filters sent (author, languages, countries, period or dates). The page number comes as the
     * continuation token; the answer has the feed items and, for older readers, their ids as Items.
     */
    private Object search(ContentServer.Exchange e, State.Account account) {
        List<String> words = new ArrayList<>();
        String query = e.param("Query") == null ? "" : e.param("Query").toLowerCase(Locale.ROOT);
        for (String w : query.split("[^\\p{L}\\p{N}]+")) {
            if (!w.isEmpty()) {
                words.add(w);
            }
        }
        String author = lower(e.param("Author"));
        Set<String> languages = set(e.param("Languages"));
        Set<String> countries = set(e.param("Countries"));
        LocalDate from = date(e.param("StartDate"));
        LocalDate to = date(e.param("EndDate"));
        String period = e.param("Period");
        if (from == null && to == null && period != null) {
            from = periodStart(period);
        }
        List<Data.Article> found = new ArrayList<>();
        List<Integer> scores = new ArrayList<>();
        for (Data.Article a : newestFirst()) {
            Data.Publication p = a.publication;
            LocalDate date = p.issues.get(0).date;
            if ((author != null && (a.byline == null || !a.byline.toLowerCase(Locale.ROOT).contains(author)))
                    || (!languages.isEmpty() && !languages.contains(p.languageIso.toLowerCase(Locale.ROOT)))
                    || (!countries.isEmpty() && !countries.contains(p.country.toLowerCase(Locale.ROOT)))
                    || (from != null && date.isBefore(from)) || (to != null && date.isAfter(to))) {
                continue;
            }
            String text = (a.byline == null ? "" : a.byline.toLowerCase(Locale.ROOT)) + " " + text(a);
            int score = 0;
            for (String w : words) {
                int n = count(text, w);
                if (n == 0) {
                    score = -1;
                    break;
                }
                score += n + (a.title.toLowerCase(Locale.ROOT).contains(w) ? 10 : 0);
            }
            if (score >= 0 && !words.isEmpty()) {
                found.add(a);
                scores.add(score);
            }
        }
        if ("Relevance".equalsIgnoreCase(e.param("SortOrder"))) {
            List<Integer> order = new ArrayList<>();
            for (int i = 0; i < found.size(); i++) {
                order.add(i);
            }
            order.sort((x, y) -> scores.get(y) - scores.get(x));
            List<Data.Article> sorted = new ArrayList<>();
            for (int i : order) {
                sorted.add(found.get(i));
            }
            found = sorted;
        }
        int page = token(e.param("ContinuationToken"));
        int limit = Math.max(1, RestApi.intParam(e, "Limit", 20));
        List<Object> items = new ArrayList<>();
        List<Object> regions = new ArrayList<>();
        for (int i = page * limit; i < found.size() && items.size() < limit; i++) {
            Data.Article a = found.get(i);
            items.add(item(a, account));
            regions.add(Json.obj("RegionId", a.key, "Title", a.title));
        }
        Map<String, Object> json = Json.obj("items", items, "Items", regions, "queryTokens", words,
                "totalCount", found.size());
        // the next page's token, on the last page too: an empty page ends the reader's paging
        json.put("continuationToken", page + 1);
        e.note = (e.note == null ? "" : e.note + ", ") + found.size() + " found for '" + query + "'";
        String text = e.param("Query") == null ? "" : e.param("Query").trim();
        if (account != null && page == 0 && !text.isEmpty()) {
            synchronized (state) {
                List<String> history = account.searchHistory.computeIfAbsent(ARTICLE_HISTORY, t -> new ArrayList<>());
                history.removeIf(text::equalsIgnoreCase);
                history.add(text);
            }
        }
        return json;
    }

    /**
     * The account's past searches of the type asked: GET gives those holding the query, newest
     * first, up to the limit; DELETE forgets them all.
     */
    private Object history(ContentServer.Exchange e, State.Account account) {
        int type = RestApi.intParam(e, "type", -1);
        synchronized (state) {
            if ("DELETE".equals(e.method)) {
                List<String> removed = account.searchHistory.remove(type);
                e.note = (e.note == null ? "" : e.note + ", ") + (removed == null ? 0 : removed.size()) + " of type " + type + " forgotten";
                return Json.obj("deleted", removed == null ? 0 : removed.size());
            }
            if (!"GET".equals(e.method)) {
                return RestApi.UNHANDLED;
            }
            String q = e.param("query") == null ? "" : e.param("query").trim().toLowerCase(Locale.ROOT);
            List<String> history = account.searchHistory.getOrDefault(type, new ArrayList<>());
            List<Object> texts = new ArrayList<>();
            for (int i = history.size() - 1; i >= 0 && texts.size() < RestApi.intParam(e, "limit", 10); i--) {
                if (history.get(i).toLowerCase(Locale.ROOT).contains(q)) {
                    texts.add(history.get(i));
                }
            }
            e.note = (e.note == null ? "" : e.note + ", ") + texts.size() + " of type " + type + " for '" + q + "'";
            return texts;
        }
    }

    private static int count(String text, String word) {
        int n = 0;
        for (String w : text.split("[^\\p{L}\\p{N}]+")) {
            if (w.startsWith(word)) {
                n++;
            }
        }
        return n;
    }

    private static String lower(String s) {
        return s == null || s.isBlank() ? null : s.trim().toLowerCase(Locale.ROOT);
    }

    private static Set<String> set(String list) {
        Set<String> set = new LinkedHashSet<>();
        for (String s : list == null ? new String[0] : list.split(",")) {
            if (!s.isBlank() && !"null".equals(s.trim())) {
                set.add(s.trim().toLowerCase(Locale.ROOT));
            }
        }
        return set;
    }

    private static LocalDate date(String s) {
        if (s == null || s.length() < 10) {
            return null;
        }
        try {
            return LocalDate.parse(s.substring(0, 10));
        } catch (RuntimeException ex) {
            return null;
        }
    }

    /** The first day a period reaches back to from today; null for all time. */
    private static LocalDate periodStart(String period) {
        LocalDate today = LocalDate.now();
        switch (period.toLowerCase(Locale.US)) {
            case "today": case "lastday": case "day": return today.minusDays(1);
            case "lastweek": case "week": return today.minusWeeks(1);
            case "lastmonth": case "month": return today.minusMonths(1);
            case "last3months": case "threemonths": return today.minusMonths(3);
            case "lastyear": case "year": return today.minusYears(1);
            default: return null;
        }
    }

    // --- restrictions ---

    /** What each issue's publisher restricts: the same flags get-messages hands out with the issue. */
    private Object restrictions(String issues) throws Failure {
        List<Object> list = new ArrayList<>();
        for (String id : ids(issues)) {
            if (data.findIssue(id) == null) {
                throw new Failure(404, "No issue " + id);
            }
            list.add(Json.obj("issue", id, "restrictions", Json.obj("printing", true, "copying", true,
                    "sharing", false, "translation", false, "listening", false, "comments", false, "bookmarks", false)));
        }
        return list;
    }
}
