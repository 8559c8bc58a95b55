// Stand-in for the reader's content service: its catalogue, read once from the data folder
// (catalog.xml: titles, bundles, gift campaigns, hotspots, documents, sign-in systems;
// accounts.xml; issues/<cid>/layout.xml and the article texts beside it).
package server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

final class Data {
    final Path dir;
    final String serviceName;
    final String serviceDisplayName;
    final String country;
    final int maxDevices;
    final List<Country> countries = new ArrayList<>();
    final List<Category> categories = new ArrayList<>();
    final Map<String, Publication> publications = new LinkedHashMap<>();
    final Map<String, String> config = new LinkedHashMap<>();
    /** The languages an article may be asked in, by its own language (v1/clientconfig). */
    final Map<String, List<String>> translations = new LinkedHashMap<>();
    final Map<String, String> tracking = new LinkedHashMap<>();
    final List<Resource> resources = new ArrayList<>();
    final Element customCatalog;
    final List<SeedAccount> seedAccounts = new ArrayList<>();
    final List<Bundle> bundles = new ArrayList<>();
    final Map<String, GiftCampaign> giftCampaigns = new LinkedHashMap<>();
    final List<Hotspot> hotspots = new ArrayList<>();
    final Map<String, DocumentInfo> documents = new LinkedHashMap<>();
    final List<ExternalSystem> externalSystems = new ArrayList<>();

    static final class Country {
        String iso, name;
        final List<String> regions = new ArrayList<>();
    }

    static final class Category {
        String id, name, displayName, slug, order;
    }

    static final class Publication {
        int id;
        String cid, title, slug, type, country, region, language, languageIso, schedule, colour;
        List<String> categories;
        boolean free, featured;
        String price, currency, sku;
        int width, height;
        /** Newest first. */
        final List<Issue> issues = new ArrayList<>();
        Layout layout;
    }

    static final class Issue {
        Publication publication;
        LocalDate date;
        List<String> pageColours;

        /** cid + yyyyMMdd + article part "000000" + version "00" + service part "001001", as the app builds it. */
        String id() {
            return publication.cid + date.toString().replace("-", "") + "000000" + "00" + "001001";
        }

        String compactDate() {
            return date.toString().replace("-", "");
        }

        int pageCount() {
            return pageColours.size();
        }

        String colour(int page) {
            return pageColours.get(Math.max(0, Math.min(page, pageCount()) - 1));
        }
    }

    /** The title's page layout (shared by its issues) and its articles. */
    static final class Layout {
        Document document;
        final List<Page> pages = new ArrayList<>();
        final Map<String, Article> articles = new LinkedHashMap<>();
    }

    static final class Page {
        int number;
        String name, section, rect;
        final List<Article> articles = new ArrayList<>();
    }

    static final class Article {
        Publication publication;
        Page page;
        String aid, regionId, key, title, subtitle, byline, textFile, rect, titleRect;
        List<String> paragraphs;
    }

    static final class Resource {
        String name, kind, value, version, dir;
    }

    /** A product the store lists (get-bundles); billing answers unpaid, so none is ever held. */
    static final class Bundle {
        String productId, appProductId, name, type, periodType, price, currency, backIssues;
        int period;
        boolean subscription, renewable, featured;
        /** The cids it covers; empty means every title. */
        List<String> cids;
    }

    static final class GiftCampaign {
        String id, cid, text, motto, background, textColour, buttons;
        int claims;
    }

    static final class Hotspot {
        String id, name, title, industry, sponsor, message;
        /** The access points of the hotspot, as the decimal numbers the app sends (MAC as a 48-bit integer). */
        List<String> macs;
        List<String> cids;
    }

    static final class DocumentInfo {
        String id, title, language, cid, owner;
        int width, height;
        List<String> pageColours;
    }

    static final class ExternalSystem {
        String name, displayName;
        boolean signIn, manage, primary;
    }

    static final class SeedAccount {
        String logonName, password, firstName, lastName, nickname;
        /** Comments the reader has written: article key, date (yyyy-MM-dd) and text. */
        final List<String[]> comments = new ArrayList<>();
    }

    Data(Path dir) throws Exception {
        this.dir = dir;
        Element root = parse(dir.resolve("catalog.xml")).getDocumentElement();
        serviceName = root.getAttribute("name");
        serviceDisplayName = root.getAttribute("display-name");
        country = root.getAttribute("country");
        maxDevices = Integer.parseInt(root.getAttribute("max-devices"));
        for (Element e : children(child(root, "countries"), "country")) {
            Country c = new Country();
            c.iso = e.getAttribute("iso");
            c.name = e.getAttribute("name");
            for (Element r : children(e, "region")) {
                c.regions.add(r.getAttribute("name"));
            }
            countries.add(c);
        }
        for (Element e : children(child(root, "categories"), "category")) {
            Category c = new Category();
            c.id = e.getAttribute("id");
            c.name = e.getAttribute("name");
            c.displayName = e.getAttribute("display-name");
            c.slug = e.getAttribute("slug");
            c.order = e.getAttribute("order");
            categories.add(c);
        }
        for (Element e : children(child(root, "publications"), "publication")) {
            Publication p = new Publication();
            p.id = Integer.parseInt(e.getAttribute("id"));
            p.cid = e.getAttribute("cid");
            p.title = e.getAttribute("title");
            p.slug = e.getAttribute("slug");
            p.type = e.getAttribute("type");
            p.country = e.getAttribute("country");
            p.region = e.getAttribute("region");
            p.language = e.getAttribute("language");
            p.languageIso = e.getAttribute("language-iso");
            p.schedule = e.getAttribute("schedule");
            p.colour = e.getAttribute("colour");
            p.categories = Arrays.asList(e.getAttribute("categories").split(","));
            p.free = "1".equals(e.getAttribute("free"));
            p.featured = "1".equals(e.getAttribute("featured"));
            p.price = e.getAttribute("price");
            p.currency = e.getAttribute("currency");
            p.sku = e.getAttribute("sku");
            p.width = Integer.parseInt(e.getAttribute("width"));
            p.height = Integer.parseInt(e.getAttribute("height"));
            for (Element i : children(e, "issue")) {
                Issue issue = new Issue();
                issue.publication = p;
                issue.date = LocalDate.parse(i.getAttribute("date"));
                issue.pageColours = Arrays.asList(i.getAttribute("pages").split(","));
                p.issues.add(issue);
            }
            p.issues.sort((a, b) -> b.date.compareTo(a.date));
            p.layout = loadLayout(p);
            publications.put(p.cid, p);
        }
        customCatalog = child(root, "custom-catalog");
        for (Element e : children(child(root, "config"), "string")) {
            config.put(e.getAttribute("name"), e.getTextContent().trim());
        }
        for (Element e : children(child(root, "translation"), "language")) {
            translations.put(e.getAttribute("from"), List.of(e.getAttribute("to").split(",")));
        }
        Element t = child(root, "tracking");
        for (int i = 0; i < t.getAttributes().getLength(); i++) {
            Node a = t.getAttributes().item(i);
            tracking.put(a.getNodeName(), a.getNodeValue());
        }
        for (Element e : children(child(root, "resources"), "resource")) {
            Resource r = new Resource();
            r.name = e.getAttribute("name");
            r.kind = e.getAttribute("kind");
            r.value = e.getAttribute("value");
            r.version = e.getAttribute("version");
            r.dir = e.getAttribute("dir");
            resources.add(r);
        }
        for (Element e : children(child(root, "bundles"), "bundle")) {
            Bundle b = new Bundle();
            b.productId = e.getAttribute("product-id");
            b.appProductId = e.getAttribute("app-product-id");
            b.name = e.getAttribute("name");
            b.type = e.getAttribute("type");
            b.period = Integer.parseInt(e.getAttribute("period"));
            b.periodType = e.getAttribute("period-type");
            b.price = e.getAttribute("price");
            b.currency = e.getAttribute("currency");
            b.backIssues = e.getAttribute("back-issues");
            b.subscription = "1".equals(e.getAttribute("subscription"));
            b.renewable = "1".equals(e.getAttribute("renewable"));
            b.featured = "1".equals(e.getAttribute("featured"));
            b.cids = e.getAttribute("cids").isEmpty() ? List.of() : Arrays.asList(e.getAttribute("cids").split(","));
            bundles.add(b);
        }
        for (Element e : children(child(root, "gift-campaigns"), "campaign")) {
            GiftCampaign c = new GiftCampaign();
            c.id = e.getAttribute("id");
            c.cid = e.getAttribute("cid");
            c.text = e.getAttribute("text");
            c.motto = e.getAttribute("motto");
            c.background = e.getAttribute("background");
            c.textColour = e.getAttribute("text-colour");
            c.buttons = e.getAttribute("buttons");
            c.claims = Integer.parseInt(e.getAttribute("claims"));
            giftCampaigns.put(c.id, c);
        }
        for (Element e : children(child(root, "hotspots"), "hotspot")) {
            Hotspot h = new Hotspot();
            h.id = e.getAttribute("id");
            h.name = e.getAttribute("name");
            h.title = e.getAttribute("title");
            h.industry = e.getAttribute("industry");
            h.sponsor = e.getAttribute("sponsor");
            h.message = e.getAttribute("message");
            h.macs = new ArrayList<>();
            for (String mac : e.getAttribute("macs").split(",")) {
                h.macs.add(new java.math.BigInteger(mac.trim().replace(":", ""), 16).toString());
            }
            h.cids = Arrays.asList(e.getAttribute("cids").split(","));
            hotspots.add(h);
        }
        for (Element e : children(child(root, "documents"), "document")) {
            DocumentInfo d = new DocumentInfo();
            d.id = e.getAttribute("id");
            d.title = e.getAttribute("title");
            d.language = e.getAttribute("language");
            d.cid = e.getAttribute("cid");
            d.owner = e.getAttribute("owner");
            d.width = Integer.parseInt(e.getAttribute("width"));
            d.height = Integer.parseInt(e.getAttribute("height"));
            d.pageColours = Arrays.asList(e.getAttribute("pages").split(","));
            documents.put(d.id, d);
        }
        for (Element e : children(child(root, "external-systems"), "system")) {
            ExternalSystem x = new ExternalSystem();
            x.name = e.getAttribute("name");
            x.displayName = e.getAttribute("display-name");
            x.signIn = "1".equals(e.getAttribute("sign-in"));
            x.manage = "1".equals(e.getAttribute("manage"));
            x.primary = "1".equals(e.getAttribute("primary"));
            externalSystems.add(x);
        }
        Path accounts = dir.resolve("accounts.xml");
        if (Files.exists(accounts)) {
            for (Element e : children(parse(accounts).getDocumentElement(), "account")) {
                SeedAccount a = new SeedAccount();
                a.logonName = e.getAttribute("logon-name");
                a.password = e.getAttribute("password");
                a.firstName = e.getAttribute("first-name");
                a.lastName = e.getAttribute("last-name");
                a.nickname = e.getAttribute("nickname");
                for (Element c : children(e, "comment")) {
                    a.comments.add(new String[] {c.getAttribute("article"), c.getAttribute("date"), c.getTextContent().trim()});
                }
                seedAccounts.add(a);
            }
        }
    }

    private Layout loadLayout(Publication p) throws Exception {
        Path file = dir.resolve("issues").resolve(p.cid).resolve("layout.xml");
        Layout layout = new Layout();
        layout.document = parse(file);
        for (Element pe : children(layout.document.getDocumentElement(), "page")) {
            Page page = new Page();
            page.number = Integer.parseInt(pe.getAttribute("number"));
            page.name = pe.getAttribute("name");
            page.section = pe.getAttribute("section");
            page.rect = pe.getAttribute("rect");
            for (Element ae : children(pe, "article")) {
                Article a = new Article();
                a.publication = p;
                a.page = page;
                a.aid = ae.getAttribute("AID");
                a.regionId = ae.getAttribute("region-id");
                a.key = ae.getAttribute("article-key");
                a.title = text(child(child(ae, "title"), "text"));
                a.titleRect = text(child(child(ae, "title"), "rect"));
                a.subtitle = text(child(child(ae, "subtitle"), "text"));
                a.byline = text(child(child(ae, "byline"), "text"));
                a.rect = text(child(ae, "rect"));
                a.textFile = child(ae, "text").getAttribute("file");
                a.paragraphs = new ArrayList<>();
                for (String line : Files.readAllLines(file.getParent().resolve(a.textFile), StandardCharsets.UTF_8)) {
                    if (!line.isBlank()) {
                        a.paragraphs.add(line.trim());
                    }
                }
                page.articles.add(a);
                layout.articles.put(a.key, a);
            }
            layout.pages.add(page);
        }
        return layout;
    }

    Issue findIssue(String cid, LocalDate date) {
        Publication p = publications.get(cid == null ? "" : cid.toLowerCase());
        if (p == null) {
            return null;
        }
        if (date == null) {
            return p.issues.isEmpty() ? null : p.issues.get(0);
        }
        for (Issue i : p.issues) {
            if (i.date.equals(date)) {
                return i;
            }
        }
        return null;
    }

    /** The issue of an issue id (its first 12 characters: cid and date). */
    Issue findIssue(String issueId) {
        if (issueId == null || issueId.length() < 12) {
            return null;
        }
        try {
            String d = issueId.substring(4, 12);
            return findIssue(issueId.substring(0, 4), LocalDate.of(Integer.parseInt(d.substring(0, 4)),
                    Integer.parseInt(d.substring(4, 6)), Integer.parseInt(d.substring(6, 8))));
        } catch (RuntimeException e) {
            return null;
        }
    }

    Article findArticle(String key) {
        for (Publication p : publications.values()) {
            Article a = p.layout.articles.get(key);
            if (a != null) {
                return a;
            }
        }
        return null;
    }

    List<Issue> allIssues() {
        List<Issue> all = new ArrayList<>();
        for (Publication p : publications.values()) {
            all.addAll(p.issues);
        }
        all.sort((a, b) -> b.date.compareTo(a.date));
        return Collections.unmodifiableList(all);
    }

    /** Every article of the catalogue, title by title, page by page. */
    List<Article> allArticles() {
        List<Article> all = new ArrayList<>();
        for (Publication p : publications.values()) {
            for (Page page : p.layout.pages) {
                all.addAll(page.articles);
            }
        }
        return all;
    }

    Resource resource(String name) {
        for (Resource r : resources) {
            if (r.name.equals(name)) {
                return r;
            }
        }
        return null;
    }

    // --- small DOM helpers, shared with the request parsers ---

    static Document parse(Path file) throws Exception {
        return parse(Files.readAllBytes(file));
    }

    static Document parse(byte[] xml) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(false);
        f.setExpandEntityReferences(false);
        f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        return f.newDocumentBuilder().parse(new java.io.ByteArrayInputStream(xml));
    }

    static Element child(Element parent, String name) {
        if (parent == null) {
            return null;
        }
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && n.getNodeName().equals(name)) {
                return (Element) n;
            }
        }
        return null;
    }

    static List<Element> children(Element parent, String name) {
        List<Element> list = new ArrayList<>();
        if (parent != null) {
            for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element && (name == null || n.getNodeName().equals(name))) {
                    list.add((Element) n);
                }
            }
        }
        return list;
    }

    static String text(Element e) {
        return e == null ? null : e.getTextContent().trim();
    }

    static byte[] read(Path file) throws IOException {
        return Files.readAllBytes(file);
    }
}
