// Stand-in for the reader's content service: the JSON REST API at /api/, the base it hands out for
// the DEFAULT, PURCHASE, CONTENT and BOOKS entries of get-resource-urls. The app appends the
// account's activation number as accessToken; catalogue calls also answer without one. This file
// routes the calls and answers the catalogue, home feed, favourites, gifts and hotzone ones;
// Accounts, Articles and Social answer the rest.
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

    /** What a module's route answers for a call that is not its own. */
    static final Object UNHANDLED = new Object();

    final Accounts accounts;
    final Articles articles;
    final Social social;

    RestApi(ContentServer server) {
        this.server = server;
        this.data = server.data;
        this.state = server.state;
        this.articles = new Articles(server);
        this.accounts = new Accounts(server, articles);
        this.social = new Social(server, articles);
    }

    /** One part of the API: the answer to a call, or UNHANDLED when the call is not its own. */
    interface Module {
        Object route(ContentServer.Exchange e, String path, String p, State.Account account) throws Failure;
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
            String p = path.toLowerCase(Locale.US);
            body = UNHANDLED;
            for (Module m : new Module[]{this::route, accounts, articles, social}) {
                body = m.route(e, path, p, account);
                if (body != UNHANDLED) {
                    break;
                }
            }
            if (body == UNHANDLED) {
                throw new Failure(404, "No such API: " + e.method + " " + path);
            }
        } catch (Failure f) {
            e.note = f.getMessage();
            e.send(f.status, "application/json", Json.write(Json.obj("code", String.valueOf(f.status), "message", f.getMessage())));
            return;
        }
        if (!e.sent) {
            e.send(200, "application/json", Json.write(body));
        }
    }

    /** The account of the accessToken; a call without one is refused. */
    static State.Account need(State.Account account, String path) throws Failure {
        if (account == null) {
            throw new Failure(401, "Sign-in required (no valid accessToken) for " + path);
        }
        return account;
    }

    /** A registered user's account; a device account is refused. */
    static State.Account needUser(State.Account account, String path) throws Failure {
        need(account, path);
        if (account.device) {
            throw new Failure(403, "Sign in with a registered account for " + path);
        }
        return account;
    }

    /** The JSON object the request carries (an empty one when it has no body). */
    static Map<String, Object> body(ContentServer.Exchange e) throws Failure {
        String text = e.bodyText().trim();
        if (text.isEmpty()) {
            return new LinkedHashMap<>();
        }
        Object o;
        try {
            o = Json.parse(text);
        } catch (RuntimeException ex) {
            throw new Failure(400, "The body is not JSON: " + ex.getMessage());
        }
        if (!(o instanceof Map)) {
            throw new Failure(400, "The body is not a JSON object");
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> map = (Map<String, Object>) o;
        return map;
    }

    private Object route(ContentServer.Exchange e, String path, String p, State.Account account) throws Failure {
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
        } else if (get && p.startsWith("catalog/v1/documents/")) {
            return document(path.substring("catalog/v1/documents/".length()));
        } else if (get && p.equals("catalog/navigationpath")) {
            return navigationPath(e.param("pathUri"));
        } else if (get && p.equals("client/route/publication/resolvebycountryandpublicationname")) {
            return resolvePublication(e.param("country"), e.param("publication"));
        } else if (get && p.equals("catalog/v1/featured/hotspot")) {
            return featuredHotspot(e, account);
        } else if (get && p.startsWith("v1/analyticprofiles/issues/")) {
            // no title of the data has custom analytics profiles
            issue(path.substring("v1/analyticprofiles/issues/".length()).replace("/", "").replaceAll("^(\\w{4})(\\d{8}).*", "$1$2"));
            return new ArrayList<>();
        } else if (get && p.startsWith("v1/analyticprofiles/")) {
            throw new Failure(404, "No analytics profile " + path.substring("v1/analyticprofiles/".length()));
        }
        // the rest belong to an account
        if (p.equals("subscriptions/trial/eligibility")) {
            return trialEligibility(need(account, path));
        } else if (p.equals("user/getlatestreadissues")) {
            return latestReadIssues(need(account, path));
        } else if (p.startsWith("mynewspapers/")) {
            return myNewspapers(e, p.substring("mynewspapers/".length()), path);
        } else if (p.equals("v1/homefeed/token")) {
            return homefeedToken(e, need(account, path));
        } else if (p.equals("preload")) {
            return preload(need(account, path));
        } else if (p.equals("sponsorshipmanager/sethotzonestatus") && "POST".equals(e.method)) {
            return setHotzoneStatus(e, need(account, path));
        } else if (p.startsWith("v1/gifts/campaigns/") && p.endsWith("/promoblock") && get) {
            return promoBlock(path.substring("v1/gifts/campaigns/".length(), path.length() - "/promoblock".length()));
        } else if (p.startsWith("gifts/campaigns/") && p.endsWith("/allocategift") && "POST".equals(e.method)) {
            return allocateGift(path.substring("gifts/campaigns/".length(), path.length() - "/allocategift".length()), needUser(account, path));
        } else if (p.startsWith("v1/gifts/") && p.endsWith("/directlink") && get) {
            return giftLink(path.substring("v1/gifts/".length(), path.length() - "/directlink".length()), need(account, path));
        }
        return UNHANDLED;
    }

    // --- the start and the catalogue ---

    private Object clientConfig() {
        Map<String, Object> download = Json.obj("url", server.filesBase() + "images/");
        return Json.obj("config", Json.obj(
                "analytics", Json.obj("PageViewDebounceTimeout", 3),
                "imageServer", Json.obj("download", download),
                "radio", Json.obj("baseUrl", server.origin + "/radio/", "providerId", data.serviceName)),
                "translation", new LinkedHashMap<Object, Object>(data.translations));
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
                "newspaper", Articles.newspaperJson(p), "slugs", Json.obj("newspaper", p.slug));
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
            List<Object> pageArticles = new ArrayList<>();
            for (Data.Article a : page.articles) {
                int[] v = articles.votes(a, account);
                pageArticles.add(Json.obj("RegionId", a.regionId, "ArticleId", a.key, "Title", a.title,
                        "Comments", articles.commentCount(a), "LikeIt", v[0], "HateIt", v[1]));
            }
            result.add(Json.obj("PageNumber", page.number, "PageName", page.name, "Articles", pageArticles));
        }
        return result;
    }

    /** The latest issues' articles, newest issue first, page by page; the token is the offset in that list. */
    private Object homefeed(ContentServer.Exchange e, State.Account account) {
        List<Data.Article> all = new ArrayList<>();
        for (Data.Publication p : data.publications.values()) {
            for (Data.Page page : p.layout.pages) {
                for (Data.Article a : page.articles) {
                    all.add(a);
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
                Map<String, Object> item = articles.item(a, account);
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

    // --- catalogue documents, deep-link paths ---

    /** A catalogue document: its pages are drawn in the colours the data lists (the cover at /files/images/). */
    private Object document(String id) throws Failure {
        Data.DocumentInfo d = data.documents.get(id);
        if (d == null) {
            throw new Failure(404, "No document " + id);
        }
        List<Object> pages = new ArrayList<>();
        for (int n = 1; n <= d.pageColours.size(); n++) {
            pages.add(Json.obj("pageNumber", n, "width", d.width, "height", d.height, "elements", new ArrayList<>()));
        }
        return Json.obj("id", d.id, "title", d.title, "language", d.language, "readingDirection", "LeftToRight",
                "ownerId", Integer.parseInt(d.owner),
                "thumbnail", Json.obj("imageId", "doc-" + d.id + "-cover", "width", d.width, "height", d.height),
                "formats", List.of(Json.obj("contentId", "doc-" + d.id, "contentType", "application/pdf", "pages", pages)));
    }

    /**
     * A catalogue path of the web site (/catalog/a/b...): each segment a country (ISO code or
     * name), a region, a category, a title type or a language of the data; an unknown segment is
     * not found.
     */
    private Object navigationPath(String pathUri) throws Failure {
        Map<String, Object> filters = new LinkedHashMap<>();
        for (String seg : pathUri == null ? new String[0] : pathUri.split("/")) {
            String s = seg.trim().toLowerCase(Locale.US);
            if (s.isEmpty()) {
                continue;
            }
            String found = null;
            for (Data.Country c : data.countries) {
                if (c.iso.equalsIgnoreCase(s) || XmlCommands.slug(c.name).equals(s)) {
                    filters.put("country", c.iso);
                    found = c.iso;
                }
                for (String r : c.regions) {
                    if (XmlCommands.slug(r).equals(s)) {
                        filters.put("country", c.iso);
                        filters.put("region", r);
                        found = r;
                    }
                }
            }
            for (Data.Category c : data.categories) {
                if (c.slug.equals(s) || c.name.equals(s)) {
                    filters.put("category", c.name);
                    found = c.name;
                }
            }
            for (Data.Publication p : data.publications.values()) {
                if (p.type.equalsIgnoreCase(s) || (p.type + "s").equalsIgnoreCase(s)) {
                    filters.put("type", p.type);
                    found = p.type;
                }
                if (p.language.equalsIgnoreCase(s) || p.languageIso.equalsIgnoreCase(s)) {
                    filters.put("language", p.languageIso);
                    found = p.languageIso;
                }
            }
            if (found == null) {
                throw new Failure(404, "No catalogue path " + pathUri + " ('" + seg + "' is no country, region, category, type or language)");
            }
        }
        return filters;
    }

    /** The title a web address /country/name names, by its slug (or cid) in that country; null when there is none. */
    private Object resolvePublication(String country, String name) {
        for (Data.Publication p : data.publications.values()) {
            Data.Country c = null;
            for (Data.Country x : data.countries) {
                if (x.iso.equals(p.country)) {
                    c = x;
                }
            }
            boolean inCountry = p.country.equalsIgnoreCase(country) || (c != null && XmlCommands.slug(c.name).equalsIgnoreCase(country));
            if (inCountry && (p.slug.equalsIgnoreCase(name) || p.cid.equalsIgnoreCase(name))) {
                return Json.obj("CID", p.cid, "Name", p.title, "Slug", p.slug);
            }
        }
        return null;
    }

    /** The titles the hotzone the account's device is in sponsors; none outside a hotzone. */
    private Object featuredHotspot(ContentServer.Exchange e, State.Account account) {
        int limit = intParam(e, "limit", 100);
        List<Object> items = new ArrayList<>();
        Data.Hotspot h = account == null ? null : server.xml.hotspot(account);
        if (h != null && account.hotzoneEnabled) {
            for (String cid : h.cids) {
                Data.Publication p = data.publications.get(cid);
                if (p != null && items.size() < limit) {
                    items.add(Json.obj("type", "Publication", "data", Json.obj("cid", p.cid, "title", p.title, "slug", p.slug)));
                }
            }
        }
        return Json.obj("items", items, "hotspotId", h == null ? null : h.id);
    }

    // --- favourites, home feed position, preload, hotzone switch ---

    /** The account's favourite titles (the onboarding picks): listed, added by cid, deleted by cid. */
    private Object myNewspapers(ContentServer.Exchange e, String op, String path) throws Failure {
        // GetMyNewspapers may name the account by an onlineToken of its own instead of the service's
        State.Activation a = state.findActivation(e.param("accessToken"));
        State.Account account = need(a == null ? null : a.account, path);
        synchronized (state) {
            if (op.equals("addbycid") || op.equals("deletemynewspaper")) {
                String cid = e.param("cid") == null ? "" : e.param("cid").trim().toLowerCase(Locale.US);
                if (!data.publications.containsKey(cid)) {
                    throw new Failure(404, "No title " + cid);
                }
                if (op.equals("addbycid")) {
                    account.favourites.add(cid);
                } else {
                    account.favourites.remove(cid);
                }
            } else if (!op.equals("getmynewspapers")) {
                throw new Failure(404, "No such API: " + path);
            }
            return new ArrayList<Object>(account.favourites);
        }
    }

    /** Where the account's home feed was left: PUT stores the token, GET gives it (the start when none). */
    private Object homefeedToken(ContentServer.Exchange e, State.Account account) throws Failure {
        if ("PUT".equals(e.method) || "POST".equals(e.method)) {
            Object token = body(e).get("token");
            if (token == null) {
                throw new Failure(400, "No token sent");
            }
            synchronized (state) {
                account.homefeedToken = String.valueOf(token);
            }
        }
        synchronized (state) {
            return Json.obj("token", account.homefeedToken == null ? "t0" : account.homefeedToken);
        }
    }

    /** What the article web view preloads: the reader's profile, collections and settings. */
    private Object preload(State.Account account) throws Failure {
        synchronized (state) {
            return Json.obj("profile", accounts.profileJson(account.profileId(), account),
                    "collections", social.collectionsOf(account, account), "settings", new LinkedHashMap<>(account.settings));
        }
    }

    private Object setHotzoneStatus(ContentServer.Exchange e, State.Account account) throws Failure {
        Object enabled = body(e).get("enabled");
        if (!(enabled instanceof Boolean)) {
            throw new Failure(400, "enabled must be true or false");
        }
        synchronized (state) {
            account.hotzoneEnabled = (Boolean) enabled;
        }
        return Json.obj("enabled", enabled);
    }

    // --- gift campaigns ---

    private Data.GiftCampaign campaign(String id) throws Failure {
        Data.GiftCampaign c = data.giftCampaigns.get(id);
        if (c == null) {
            throw new Failure(404, "No gift campaign " + id);
        }
        return c;
    }

    private Object promoBlock(String id) throws Failure {
        Data.GiftCampaign c = campaign(id);
        Data.Publication p = data.publications.get(c.cid);
        int left;
        synchronized (state) {
            left = c.claims - state.giftClaims.getOrDefault(c.id, 0);
        }
        return Json.obj("campaignId", c.id, "status", left > 0 ? 40 : 0,
                "giftItem", Json.obj("cid", p.cid, "issueDate", p.issues.get(0).date.toString()),
                "claims", Json.obj("total", c.claims, "remaining", left),
                "offer", Json.obj("text", c.text, "motto", c.motto, "logoImageId", p.cid + "-masthead"),
                "owner", Json.obj("name", p.title, "photoUrl", "images/" + p.cid + "-masthead"),
                "theme", Json.obj("cover", Json.obj("fileId", "images/" + p.cid + "-cover"),
                        "colors", Json.obj("background", c.background, "text", c.textColour, "buttons", c.buttons)),
                "videoAd", Json.obj("provider", ""));
    }

    /**
     * One claim of the campaign for the account: the gifted issue (of a free title, so no licence
     * rule is bent) goes to its library through the message queue.
     */
    private Object allocateGift(String id, State.Account account) throws Failure {
        Data.GiftCampaign c = campaign(id);
        Data.Issue issue = data.publications.get(c.cid).issues.get(0);
        synchronized (state) {
            for (State.Gift g : state.gifts.values()) {
                if (g.account == account && g.campaignId.equals(c.id)) {
                    return Json.obj("giftId", g.id, "issue", g.issueId);
                }
            }
            int taken = state.giftClaims.getOrDefault(c.id, 0);
            if (taken >= c.claims) {
                throw new Failure(410, "No gifts are left in campaign " + c.id);
            }
            state.giftClaims.put(c.id, taken + 1);
            State.Gift g = new State.Gift();
            g.id = state.nextId("g");
            g.campaignId = c.id;
            g.account = account;
            g.issueId = issue.id();
            state.gifts.put(g.id, g);
            state.enqueue(account, "newspaper", issue.id());
            return Json.obj("giftId", g.id, "issue", g.issueId);
        }
    }

    /** The web address a gift is shared by: the gifted issue's first article page. */
    private Object giftLink(String id, State.Account account) throws Failure {
        State.Gift g;
        synchronized (state) {
            g = state.gifts.get(id);
        }
        if (g == null || g.account != account) {
            throw new Failure(404, "No gift " + id + " of this account");
        }
        Data.Issue issue = data.findIssue(g.issueId);
        return Json.obj("url", articles.link(issue.publication.layout.pages.get(0).articles.get(0)));
    }

    // --- JSON shapes ---

    private Map<String, Object> publicationJson(Data.Publication p) {
        Data.Issue latest = p.issues.get(0);
        return Json.obj("id", p.id, "name", p.title, "cid", p.cid, "slug", p.slug, "isFree", p.free,
                "type", p.type, "countryCode", p.country, "language", p.languageIso,
                "latestIssue", Json.obj("id", p.id * 100 + p.issues.size(),
                        "cid", p.cid, "issueDate", latest.date + "T00:00:00Z"));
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
        if (i == null && issueId != null && data.publications.containsKey(issueId.toLowerCase(java.util.Locale.US))) {
            // a title's cid alone names its latest issue
            i = data.publications.get(issueId.toLowerCase(java.util.Locale.US)).issues.get(0);
        }
        if (i == null) {
            throw new Failure(404, "No issue " + issueId);
        }
        return i;
    }

    static int intParam(ContentServer.Exchange e, String name, int fallback) {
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

        /** Reads a JSON text into maps, lists, strings, numbers (Long or Double), booleans and null. */
        static Object parse(String text) {
            int[] at = {0};
            Object v = value(text, at);
            skip(text, at);
            if (at[0] != text.length()) {
                throw new IllegalArgumentException("text after the value at " + at[0]);
            }
            return v;
        }

        private static void skip(String s, int[] at) {
            while (at[0] < s.length() && Character.isWhitespace(s.charAt(at[0]))) {
                at[0]++;
            }
        }

        private static Object value(String s, int[] at) {
            skip(s, at);
            if (at[0] >= s.length()) {
                throw new IllegalArgumentException("unexpected end");
            }
            char c = s.charAt(at[0]);
            if (c == '{') {
                Map<String, Object> map = new LinkedHashMap<>();
                at[0]++;
                skip(s, at);
                if (s.charAt(at[0]) == '}') {
                    at[0]++;
                    return map;
                }
                while (true) {
                    skip(s, at);
                    String key = (String) value(s, at);
                    skip(s, at);
                    expect(s, at, ':');
                    map.put(key, value(s, at));
                    skip(s, at);
                    if (s.charAt(at[0]) == ',') {
                        at[0]++;
                    } else {
                        expect(s, at, '}');
                        return map;
                    }
                }
            } else if (c == '[') {
                List<Object> list = new ArrayList<>();
                at[0]++;
                skip(s, at);
                if (s.charAt(at[0]) == ']') {
                    at[0]++;
                    return list;
                }
                while (true) {
                    list.add(value(s, at));
                    skip(s, at);
                    if (s.charAt(at[0]) == ',') {
                        at[0]++;
                    } else {
                        expect(s, at, ']');
                        return list;
                    }
                }
            } else if (c == '"') {
                StringBuilder sb = new StringBuilder();
                at[0]++;
                while (s.charAt(at[0]) != '"') {
                    char ch = s.charAt(at[0]++);
                    if (ch == '\\') {
                        char esc = s.charAt(at[0]++);
                        switch (esc) {
                            case 'n': sb.append('\n'); break;
                            case 't': sb.append('\t'); break;
                            case 'r': sb.append('\r'); break;
                            case 'b': sb.append('\b'); break;
                            case 'f': sb.append('\f'); break;
                            case 'u': sb.append((char) Integer.parseInt(s.substring(at[0], at[0] + 4), 16)); at[0] += 4; break;
                            default: sb.append(esc);
                        }
                    } else {
                        sb.append(ch);
                    }
                }
                at[0]++;
                return sb.toString();
            } else if (s.startsWith("true", at[0])) {
                at[0] += 4;
                return Boolean.TRUE;
            } else if (s.startsWith("false", at[0])) {
                at[0] += 5;
                return Boolean.FALSE;
            } else if (s.startsWith("null", at[0])) {
                at[0] += 4;
                return null;
            }
            int start = at[0];
            while (at[0] < s.length() && "+-0123456789.eE".indexOf(s.charAt(at[0])) >= 0) {
                at[0]++;
            }
            String n = s.substring(start, at[0]);
            if (n.isEmpty()) {
                throw new IllegalArgumentException("unexpected '" + c + "' at " + start);
            }
            return n.matches("-?\\d+") ? (Object) Long.parseLong(n) : (Object) Double.parseDouble(n);
        }

        private static void expect(String s, int[] at, char c) {
            if (at[0] >= s.length() || s.charAt(at[0]) != c) {
                throw new IllegalArgumentException("expected '" + c + "' at " + at[0]);
            }
            at[0]++;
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
