// Stand-in for the reader's content service: the JSON REST API at /api/, the base it hands out for
// the DEFAULT, PURCHASE, CONTENT and BOOKS entries of get-resource-urls. The app appends the
// account's activation number as accessToken; catalogue calls also answer without one.
package server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class RestApi {
    private final ContentServer server;
    private final Data data;
    private final State state;

    /** The calls that answer for the account of the accessToken only. */
    private static final java.util.Set<String> ACCOUNT_PATHS = java.util.Set.of(
            "subscriptions/trial/eligibility", "user/getlatestreadissues", "social/profiles/current/full",
            "v1/accounts/current/profile", "v1/accounts/current/notificationsettings");

    RestApi(ContentServer server) {
        this.server = server;
        this.data = server.data;
        this.state = server.state;
    }

    /** An answer other than 200: its status and message. */
    static final class Failure extends Exception {
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    void handle(ContentServer.Exchange e) throws Exception {
        String path = e.path.substring("/api/".length());
        while (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        State.Activation activation = state.findActivation(e.param("accessToken"));
        if (activation != null) {
            activation.lastActiveAt = State.now();
            e.note = "account " + activation.account.userName;
        }
        State.Account account = activation == null ? null : activation.account;
        Object body;
        try {
            body = route(e, path, account);
        } catch (Failure f) {
            e.note = f.getMessage();
            e.send(f.status, "application/json", Json.write(Json.obj("code", String.valueOf(f.status), "message", f.getMessage())));
            return;
        }
        e.send(200, "application/json", Json.write(body));
    }

    private Object route(ContentServer.Exchange e, String path, State.Account account) throws Failure {
        String p = path.toLowerCase(Locale.US);
        boolean get = "GET".equals(e.method);
        if (get && p.equals("v1/clientconfig")) {
            return clientConfig();
        } else if (get && p.equals("catalog/publications")) {
            return publications(e);
        } else if (get && p.equals("catalog/v1/featured")) {
            return featured(e);
        } else if (get && p.equals("issueinfo/getissueinfo")) {
            return issueInfo(issue(e.param("issue")));
        } else if (get && p.equals("pagesmetadata")) {
            return pagesMetadata(e, account);
        } else if (get && p.equals("v1/homefeed/items")) {
            return homefeed(e, account);
        } else if (get && p.startsWith("v1/articles/") && p.indexOf('/', "v1/articles/".length()) < 0) {
            Data.Article a = data.findArticle(path.substring("v1/articles/".length()));
            if (a == null) {
                throw new Failure(404, "No article " + path.substring("v1/articles/".length()));
            }
            return article(a, account);
        }
        // the rest belong to an account
        if (!ACCOUNT_PATHS.contains(p) || !get) {
            throw new Failure(404, "No such API: " + e.method + " " + path);
        }
        if (account == null) {
            throw new Failure(401, "Sign-in required (no valid accessToken) for " + path);
        }
        if (get && p.equals("subscriptions/trial/eligibility")) {
            return trialEligibility(account);
        } else if (get && p.equals("user/getlatestreadissues")) {
            return latestReadIssues(account);
        } else if (get && p.equals("social/profiles/current/full")) {
            return socialProfile(account);
        } else if (get && p.equals("v1/accounts/current/profile")) {
            requireUser(account);
            return Json.obj("email", account.email, "firstName", account.firstName, "lastName", account.lastName,
                    "nickname", account.nickname, "photoUrl", null, "lastPasswordChangeDate", null,
                    "enAccountNumber", String.valueOf(account.number), "userProfileId", account.profileId());
        } else if (get && p.equals("v1/accounts/current/notificationsettings")) {
            requireUser(account);
            return Json.obj("enablePromotional", account.promotional, "enableNewsDigest", account.newsDigest);
        }
        throw new Failure(404, "No such API: " + e.method + " " + path);
    }

    // --- the start and the catalogue ---

    private Object clientConfig() {
        Map<String, Object> download = Json.obj("url", server.filesBase() + "images/");
        return Json.obj("config", Json.obj(
                "analytics", Json.obj("PageViewDebounceTimeout", 3),
                "imageServer", Json.obj("download", download),
                "radio", Json.obj("baseUrl", server.origin + "/radio/", "providerId", data.serviceName)));
    }

    /** Titles whose name, cid or slug hold q, by the order asked (rank, name or latest issue). */
    private Object publications(ContentServer.Exchange e) {
        String q = e.param("q") == null ? "" : e.param("q").trim().toLowerCase(Locale.US);
        List<Data.Publication> list = new ArrayList<>();
        for (Data.Publication p : data.publications.values()) {
            if (q.isEmpty() || p.title.toLowerCase(Locale.US).contains(q) || p.cid.equals(q) || p.slug.contains(q)) {
                list.add(p);
            }
        }
        String order = e.param("orderBy") == null ? "" : e.param("orderBy");
        if (order.startsWith("name")) {
            list.sort(Comparator.comparing(p -> p.title));
        } else if (order.startsWith("latestIssueDate")) {
            list.sort((a, b) -> b.issues.get(0).date.compareTo(a.issues.get(0).date));
        } else if (!q.isEmpty()) {
            // rank: titles starting with the query first
            final String query = q;
            list.sort(Comparator.comparing(p -> p.title.toLowerCase(Locale.US).startsWith(query) ? 0 : 1));
        }
        int offset = intParam(e, "offset", 0);
        int limit = intParam(e, "limit", 20);
        List<Object> items = new ArrayList<>();
        for (int i = offset; i < list.size() && items.size() < limit; i++) {
            items.add(publicationJson(list.get(i)));
        }
        return Json.obj("items", items, "totalCount", list.size(), "offset", offset, "limit", limit);
    }

    private Object featured(ContentServer.Exchange e) {
        int limit = intParam(e, "limit", 100);
        List<Object> items = new ArrayList<>();
        for (Data.Publication p : data.publications.values()) {
            if (p.featured && items.size() < limit) {
                items.add(Json.obj("type", "Publication", "data", Json.obj("cid", p.cid, "title", p.title, "slug", p.slug)));
            }
        }
        return Json.obj("items", items);
    }

    private Object issueInfo(Data.Issue i) {
        Data.Publication p = i.publication;
        return Json.obj("issue", i.id(), "issueVer", 0, "version", 0, "name", p.title, "cid", p.cid,
                "date", i.compactDate(), "pages", i.pageCount(),
                "newspaper", newspaperJson(p), "slugs", Json.obj("newspaper", p.slug));
    }

    /** For each page asked (all when none): its articles' region, id, comment count and votes. */
    private Object pagesMetadata(ContentServer.Exchange e, State.Account account) throws Failure {
        Data.Issue issue = issue(e.param("issue"));
        List<Integer> pages = new ArrayList<>();
        String list = e.param("pagenumbers");
        if (list != null && !list.isBlank()) {
            for (String s : list.split(",")) {
                try {
                    pages.add(Integer.parseInt(s.trim()));
                } catch (NumberFormatException ignored) {
                    // not a page number
                }
            }
        }
        List<Object> result = new ArrayList<>();
        for (Data.Page page : issue.publication.layout.pages) {
            if (!pages.isEmpty() && !pages.contains(page.number)) {
                continue;
            }
            List<Object> articles = new ArrayList<>();
            for (Data.Article a : page.articles) {
                int[] v = votes(a, account);
                articles.add(Json.obj("RegionId", a.regionId, "ArticleId", a.key, "Title", a.title,
                        "Comments", 0, "LikeIt", v[0], "HateIt", v[1]));
            }
            result.add(Json.obj("PageNumber", page.number, "PageName", page.name, "Articles", articles));
        }
        return result;
    }

    /** The latest issues' articles, newest issue first, page by page; the token is the offset in that list. */
    private Object homefeed(ContentServer.Exchange e, State.Account account) {
        List<Data.Article> all = new ArrayList<>();
        List<Data.Issue> issueOf = new ArrayList<>();
        for (Data.Publication p : data.publications.values()) {
            for (Data.Page page : p.layout.pages) {
                for (Data.Article a : page.articles) {
                    all.add(a);
                    issueOf.add(p.issues.get(0));
                }
            }
        }
        int direction = intParam(e, "direction", 1);
        int limit = Math.max(1, intParam(e, "limit", 10));
        int start = 0;
        String token = e.param("token");
        if (token != null && token.startsWith("t")) {
            try {
                start = Integer.parseInt(token.substring(1));
            } catch (NumberFormatException ignored) {
                start = 0;
            }
        }
        List<Object> items = new ArrayList<>();
        int end = start;
        if (direction >= 0 || token == null || token.isEmpty()) {
            for (int i = start; i < all.size() && items.size() < limit; i++, end++) {
                Data.Article a = all.get(i);
                Map<String, Object> item = Json.obj("id", a.key, "type", 1, "data", article(a, account, issueOf.get(i)));
                Data.Category c = category(a.publication.categories.get(0));
                item.put("section", Json.obj("id", c.slug, "type", 6, "name", c.name, "title", c.displayName,
                        "displayName", c.displayName));
                items.add(item);
            }
        }
        return Json.obj("meta", Json.obj("firstToken", "t0", "lastToken", "t" + end), "items", items);
    }

    // --- the account ---

    /** A registered user who never had a trial may start one; a device account must sign in first. */
    private Object trialEligibility(State.Account account) {
        if (account.device) {
            return Json.obj("isEligible", false, "promoCode", null, "notEligibleReason", 1);
        }
        if (account.trialUsed || !account.subscriptions.isEmpty()) {
            return Json.obj("isEligible", false, "promoCode", null, "notEligibleReason", 2);
        }
        return Json.obj("isEligible", true, "promoCode", "TRIAL", "notEligibleReason", 0);
    }

    private Object latestReadIssues(State.Account account) {
        List<Map.Entry<String, Long>> read;
        synchronized (state) {
            read = new ArrayList<>(account.read.entrySet());
        }
        read.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        Map<String, Data.Issue> latest = new LinkedHashMap<>();
        for (Map.Entry<String, Long> r : read) {
            Data.Issue i = data.findIssue(r.getKey());
            if (i != null && !latest.containsKey(i.publication.cid)) {
                latest.put(i.publication.cid, i);
            }
        }
        List<Object> list = new ArrayList<>();
        for (Data.Issue i : latest.values()) {
            list.add(Json.obj("cid", i.publication.cid, "w", 0, "h", 1, "d", i.date.toString()));
        }
        return list;
    }

    private Object socialProfile(State.Account account) {
        String name = account.device ? "Reader " + account.number : (account.firstName + " " + account.lastName).trim();
        return Json.obj("ProfileId", account.profileId(), "EnAccountNumber", String.valueOf(account.number),
                "AccountNumber", account.number, "Nickname", account.device ? "" : account.nickname, "ProfileName", name,
                "IsProfilePrivate", true, "PhotoUrl", null, "Location", data.country, "FollowedByCurrentUser", false,
                "IsCurrentUser", true);
    }

    private static void requireUser(State.Account account) throws Failure {
        if (account.device) {
            throw new Failure(403, "A device account has no account profile");
        }
    }

    // --- JSON shapes ---

    private Map<String, Object> publicationJson(Data.Publication p) {
        Data.Issue latest = p.issues.get(0);
        return Json.obj("id", p.id, "name", p.title, "cid", p.cid, "slug", p.slug, "isFree", p.free,
                "type", p.type, "countryCode", p.country, "language", p.languageIso,
                "latestIssue", Json.obj("id", p.id * 100 + p.issues.size(),
                        "cid", p.cid, "issueDate", latest.date + "T00:00:00Z"));
    }

    private Map<String, Object> newspaperJson(Data.Publication p) {
        return Json.obj("Name", p.title, "name", p.title, "cid", p.cid, "CID", p.cid, "IsRightToLeft", false,
                "Mastheads", Json.obj("colorImageId", p.cid + "-masthead", "whiteImageId", p.cid + "-masthead-white",
                        "width", 600, "height", 120));
    }

    private Map<String, Object> article(Data.Article a, State.Account account) {
        return article(a, account, a.publication.issues.get(0));
    }

    /** The v1 article; a paid title's text is shortened to its first paragraph without a subscription. */
    private Map<String, Object> article(Data.Article a, State.Account account, Data.Issue issue) {
        Data.Publication p = a.publication;
        boolean full = account != null ? XmlCommands.entitled(account, p) : p.free;
        List<Object> paragraphs = new ArrayList<>();
        for (String text : a.paragraphs) {
            paragraphs.add(Json.obj("type", "text", "text", text));
        }
        Map<String, Object> issueJson = Json.obj("issueVer", 0, "date", issue.compactDate(), "newspaper", newspaperJson(p),
                "page", Json.obj("name", a.page.name, "number", a.page.number), "slugs", Json.obj("newspaper", p.slug));
        int[] v = votes(a, account);
        Map<String, Object> json = Json.obj("id", a.key, "title", a.title, "author", a.byline, "subtitle", a.subtitle,
                "issue", issueJson,
                "publication", Json.obj("name", p.title, "author", a.byline, "date", issue.date.toString()),
                "shortContent", a.paragraphs.isEmpty() ? "" : a.paragraphs.get(0),
                "language", p.languageIso, "originalLanguage", p.languageIso, "rate", 0,
                "votes", Json.obj("likes", v[0], "dislikes", v[1], "userVote", v[2]),
                "comments", Json.obj("count", 0), "similars", Json.obj("count", 0),
                "access", full ? 2 : 1);
        if (full) {
            json.put("paragraphs", paragraphs);
        }
        return json;
    }

    /** Likes, dislikes and the account's own vote on the article. */
    private int[] votes(Data.Article a, State.Account account) {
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

    private Data.Category category(String name) {
        for (Data.Category c : data.categories) {
            if (c.name.equals(name)) {
                return c;
            }
        }
        Data.Category c = new Data.Category();
        c.id = c.name = c.slug = c.displayName = name;
        return c;
    }

    private Data.Issue issue(String issueId) throws Failure {
        Data.Issue i = data.findIssue(issueId);
        if (i == null) {
            throw new Failure(404, "No issue " + issueId);
        }
        return i;
    }

    private static int intParam(ContentServer.Exchange e, String name, int fallback) {
        try {
            String v = e.param(name);
            return v == null || v.isBlank() ? fallback : Integer.parseInt(v.trim());
        } catch (NumberFormatException ex) {
            return fallback;
        }
    }

    /** A small JSON writer for maps, lists, strings, numbers, booleans and null. */
    static final class Json {
        static Map<String, Object> obj(Object... keysAndValues) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
                map.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
            return map;
        }

        static String write(Object value) {
            StringBuilder sb = new StringBuilder();
            write(sb, value);
            return sb.toString();
        }

        private static void write(StringBuilder sb, Object value) {
            if (value == null) {
                sb.append("null");
            } else if (value instanceof Map) {
                sb.append('{');
                boolean first = true;
                for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                    if (!first) {
                        sb.append(',');
                    }
                    first = false;
                    string(sb, String.valueOf(e.getKey()));
                    sb.append(':');
                    write(sb, e.getValue());
                }
                sb.append('}');
            } else if (value instanceof List) {
                sb.append('[');
                boolean first = true;
                for (Object o : (List<?>) value) {
                    if (!first) {
                        sb.append(',');
                    }
                    first = false;
                    write(sb, o);
                }
                sb.append(']');
            } else if (value instanceof Number || value instanceof Boolean) {
                sb.append(value);
            } else if (value instanceof LocalDate) {
                string(sb, value.toString());
            } else {
                string(sb, String.valueOf(value));
            }
        }

        private static void string(StringBuilder sb, String s) {
            sb.append('"');
            for (char c : s.toCharArray()) {
                switch (c) {
                    case '"': sb.append("\\\""); break;
                    case '\\': sb.append("\\\\"); break;
                    case '\n': sb.append("\\n"); break;
                    case '\r': sb.append("\\r"); break;
                    case '\t': sb.append("\\t"); break;
                    default:
                        if (c < 0x20) {
                            sb.append(String.format("\\u%04x", (int) c));
                        } else {
                            sb.append(c);
                        }
                }
            }
            sb.append('"');
        }
    }
}
