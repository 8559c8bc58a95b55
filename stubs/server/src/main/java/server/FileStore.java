// Stand-in for the reader's content service: its file downloads at /files/. The issue licence
// ({http://tempuri.org/}ActivationResponse) grants or refuses an issue; a granted licence lists
// the issue's files under a download token: the PDF (whole and by page range), the smart layout
// zip (layout.xml and the article texts), the word index zip and the page image zips. Thumbnails,
// masthead images and the online-view bundle are public. Page images are rendered here as one
// solid colour a page, from the colours the data lists for each issue (javax.imageio). It also
// serves the profile photos and comment images readers upload, the article web pages that direct links point to,
// and the articles' "radio" audio (/radio/): no speech can be made here, so an article's audio is
// a plain WAV tone whose length follows the article's word count.
package server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

final class FileStore {
    private final ContentServer server;
    private final Data data;
    private final State state;
    private final Map<String, byte[]> imageCache = new LinkedHashMap<>();

    FileStore(ContentServer server) {
        this.server = server;
        this.data = server.data;
        this.state = server.state;
    }

    void handle(ContentServer.Exchange e) throws Exception {
        String rest = e.path.substring("/files/".length());
        if (rest.equals("license")) {
            licence(e);
        } else if (rest.equals("thumbnail")) {
            thumbnail(e);
        } else if (rest.startsWith("images/")) {
            image(e, rest.substring("images/".length()));
        } else if (rest.startsWith("issue/")) {
            issueFile(e, rest.substring("issue/".length()));
        } else if (rest.equals("photo")) {
            photo(e);
        } else if (rest.equals("upload")) {
            Object[] upload;
            synchronized (state) {
                upload = state.uploads.get(e.param("id"));
            }
            if (upload == null) {
                e.send(404, "text/plain", "no upload " + e.param("id"));
            } else {
                e.send(200, (String) upload[0], (byte[]) upload[1]);
            }
        } else if (rest.startsWith("bundles/") && rest.endsWith(".zip")) {
            bundle(e, rest.substring("bundles/".length(), rest.length() - 4));
        } else {
            e.send(404, "text/plain", "no such file");
        }
    }

    // --- the issue licence ---

    private void licence(ContentServer.Exchange e) throws IOException {
        State.Licence licence;
        synchronized (state) {
            licence = state.licences.get(e.param("ticket"));
        }
        String activationNumber = e.param("activationNumber");
        String refusal = null;
        Data.Issue issue = null;
        if (licence == null) {
            refusal = "unknown licence ticket";
        } else {
            State.Activation activation = state.findActivation(activationNumber);
            issue = data.findIssue(licence.issueId);
            if (activation == null || activation.account != licence.account) {
                refusal = "activation '" + activationNumber + "' is not a device of the licence's account";
            } else if (issue == null) {
                refusal = "no issue " + licence.issueId;
            } else if (!XmlCommands.entitled(licence.account, issue.publication)) {
                refusal = issue.publication.title + " is paid and the account holds no subscription";
            }
        }
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><ActivationResponse xmlns=\"http://tempuri.org/\">");
        if (refusal != null) {
            e.note = "refused: " + refusal;
            sb.append("<StatusCode>ActivationFailed</StatusCode>");
            if (licence != null) {
                sb.append(el("Issue", licence.issueId));
            }
            sb.append("</ActivationResponse>");
            e.send(200, "text/xml", sb.toString());
            return;
        }
        synchronized (state) {
            licence.account.read.put(issue.id(), System.currentTimeMillis());
        }
        Data.Publication p = issue.publication;
        String token = state.grantDownload(licence);
        String base = server.filesBase() + "issue/" + token + "/";
        ZonedDateTime expires = ZonedDateTime.now(ZoneOffset.UTC).plusDays(30);
        e.note = "granted " + issue.id() + " to " + licence.account.userName;
        sb.append(el("StatusCode", "Success"))
                .append(el("Certificate", licence.ticket))
                .append(el("Issue", issue.id()))
                .append(el("EncryptionType", "0"))
                .append(el("ExpirationDate", expires.toLocalDate().toString()))
                .append(el("ExpirationTime", expires.format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US))))
                .append("<DocumentOptions>").append(el("ScreenshotProtectionLevel", "0")).append(el("EnableTTS", "true")).append("</DocumentOptions>")
                .append(el("LayoutVersion", "1"))
                .append(el("ExpungeVersion", "0"))
                .append("<DocumentInfo>").append(el("IsRightToLeft", "false")).append("<Pages>");
        for (Data.Page page : p.layout.pages) {
            sb.append("<Page number=\"").append(page.number).append("\" name=\"").append(XmlCommands.esc(page.name))
                    .append("\" section=\"").append(XmlCommands.esc(page.section)).append("\" rect=\"").append(page.rect)
                    .append("\" zoom_scales=\"100,200\"/>");
        }
        sb.append("</Pages><Expunges/></DocumentInfo>");
        sb.append("<DownloadUrls>").append(el("Url", base + "pdf")).append("</DownloadUrls>");
        sb.append("<PartialDownloadUrls>");
        for (int from = 1; from <= issue.pageCount(); from += 2) {
            int to = Math.min(from + 1, issue.pageCount());
            sb.append("<PageRange From=\"").append(from).append("\" To=\"").append(to).append("\">")
                    .append(el("Url", base + "pdf?from=" + from + "&to=" + to)).append("</PageRange>");
        }
        sb.append("</PartialDownloadUrls>");
        sb.append("<SmartLayoutUrls>").append(el("Url", base + "layout.zip")).append("</SmartLayoutUrls>");
        sb.append("<WordIndexUrls>").append(el("Url", base + "index.zip")).append("</WordIndexUrls>");
        sb.append("<ThumbnailUrlsByWidth>").append(el("Url", base + "pages.zip")).append("</ThumbnailUrlsByWidth>");
        sb.append("<ThumbnailUrlsByHeight>").append(el("Url", base + "small-pages.zip")).append("</ThumbnailUrlsByHeight>");
        sb.append("<ZoomUrls>").append(el("Url", base + "zooms.zip")).append("</ZoomUrls>");
        sb.append("</ActivationResponse>");
        e.send(200, "text/xml", sb.toString());
    }

    private void issueFile(ContentServer.Exchange e, String rest) throws Exception {
        int slash = rest.indexOf('/');
        State.Licence licence;
        synchronized (state) {
            licence = slash < 0 ? null : state.downloads.get(rest.substring(0, slash));
        }
        if (licence == null) {
            e.note = "no download token";
            e.send(403, "text/plain", "no licence for this download");
            return;
        }
        Data.Issue issue = data.findIssue(licence.issueId);
        String name = rest.substring(slash + 1);
        switch (name) {
            case "pdf": {
                int from = intParam(e, "from", 1);
                int to = Math.min(intParam(e, "to", issue.pageCount()), issue.pageCount());
                if (from < 1 || from > to) {
                    e.send(404, "text/plain", "no such pages");
                    return;
                }
                e.send(200, "application/pdf", pdf(issue, from, to));
                break;
            }
            case "layout.zip": e.send(200, "application/zip", layoutZip(issue)); break;
            case "index.zip": e.send(200, "application/zip", indexZip(issue)); break;
            case "pages.zip": e.send(200, "application/zip", pagesZip(issue, 600, "png", "")); break;
            case "small-pages.zip": e.send(200, "application/zip", pagesZip(issue, 150, "png", "")); break;
            case "zooms.zip": e.send(200, "application/zip", pagesZip(issue, 1200, "jpg", "_bg")); break;
            default: e.send(404, "text/plain", "no such issue file");
        }
    }

    // --- public images ---

    /** A page of an issue (cid, date yyyyMMdd, page; the latest issue and page 1 when not given), or an image by regionKey, sized by width/height. */
    private void thumbnail(ContentServer.Exchange e) throws IOException {
        if (e.param("regionKey") != null) {
            // an image named by its key (a title's masthead as an article source's icon)
            image(e, e.param("regionKey"));
            return;
        }
        String date = e.param("date");
        if (date != null && date.matches("\\d{4}-\\d{2}-\\d{2}")) {
            date = date.replace("-", "");
        }
        LocalDate d = null;
        if (date != null && date.matches("\\d{8}")) {
            d = LocalDate.of(Integer.parseInt(date.substring(0, 4)), Integer.parseInt(date.substring(4, 6)), Integer.parseInt(date.substring(6, 8)));
        }
        Data.Issue issue = data.findIssue(e.param("cid"), d);
        if (issue == null) {
            e.send(404, "text/plain", "no such issue");
            return;
        }
        Data.Publication p = issue.publication;
        int[] size = size(e, p.width, p.height, 300);
        e.send(200, "image/png", png(issue.colour(intParam(e, "page", 1)), size[0], size[1], "png"));
    }

    /** Mastheads and covers named by the catalogue: CID-masthead, CID-masthead-white, CID-cover, doc-ID-cover. */
    private void image(ContentServer.Exchange e, String id) throws IOException {
        for (Data.DocumentInfo d : data.documents.values()) {
            if (id.equals("doc-" + d.id + "-cover")) {
                int[] size = size(e, d.width, d.height, d.width);
                e.send(200, "image/png", png(d.pageColours.get(0), size[0], size[1], "png"));
                return;
            }
            if (id.equals("doc-" + d.id)) {
                // the document's content: the app downloads it from the images base by its content id
                e.send(200, "application/pdf", pdf(d));
                return;
            }
        }
        for (Data.Publication p : data.publications.values()) {
            String colour = null;
            int w = 600, h = 120;
            if (id.equals(p.cid + "-masthead")) {
                colour = p.colour;
            } else if (id.equals(p.cid + "-masthead-white")) {
                colour = "#ffffff";
            } else if (id.equals(p.cid + "-cover")) {
                colour = p.issues.get(0).colour(1);
                w = p.width;
                h = p.height;
            }
            if (colour != null) {
                int[] size = size(e, w, h, w);
                e.send(200, "image/png", png(colour, size[0], size[1], "png"));
                return;
            }
        }
        e.send(404, "text/plain", "no such image");
    }

    private void bundle(ContentServer.Exchange e, String name) throws IOException {
        Data.Resource r = data.resource(name);
        if (r == null || !"bundle".equals(r.kind)) {
            e.send(404, "text/plain", "no such bundle");
            return;
        }
        Path dir = data.dir.resolve(r.dir);
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(buf); Stream<Path> walk = Files.walk(dir)) {
            for (Path f : (Iterable<Path>) walk.filter(Files::isRegularFile).sorted()::iterator) {
                zip.putNextEntry(new ZipEntry(dir.relativize(f).toString().replace('\\', '/')));
                zip.write(Files.readAllBytes(f));
                zip.closeEntry();
            }
        }
        e.send(200, "application/zip", buf.toByteArray());
    }

    /** A profile photo a reader uploaded (social/UploadPhoto). */
    private void photo(ContentServer.Exchange e) {
        String profile = e.param("profile");
        synchronized (state) {
            for (State.Account a : state.accounts.values()) {
                if (a.profileId().equals(profile) && a.photo != null) {
                    e.send(200, a.photoType, a.photo);
                    return;
                }
            }
        }
        e.send(404, "text/plain", "no photo of " + profile);
    }

    /**
     * The article web page of a direct link, /country/title-slug/yyyyMMdd/article-key: the title,
     * byline and, for a free title, the text (a paid one shows its first paragraph). Anything else
     * is not found.
     */
    void page(ContentServer.Exchange e) {
        String[] seg = e.path.split("/");
        Data.Article a = seg.length == 5 ? data.findArticle(seg[4]) : null;
        if (a == null || !a.publication.slug.equals(seg[2]) || !a.publication.country.equalsIgnoreCase(seg[1])) {
            e.send(404, "text/plain", "not found");
            return;
        }
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(XmlCommands.esc(a.title)).append("</title></head><body><p>").append(XmlCommands.esc(a.publication.title))
                .append(", ").append(a.publication.issues.get(0).date).append("</p><h1>").append(XmlCommands.esc(a.title))
                .append("</h1><p><em>").append(XmlCommands.esc(a.byline)).append("</em></p>");
        List<String> text = a.publication.free ? a.paragraphs : a.paragraphs.subList(0, Math.min(1, a.paragraphs.size()));
        for (String para : text) {
            sb.append("<p>").append(XmlCommands.esc(para)).append("</p>");
        }
        if (!a.publication.free) {
            sb.append("<p>Subscribers read on in the app.</p>");
        }
        e.send(200, "text/html", sb.append("</body></html>").toString());
    }

    /**
     * The audio of an article, /radio/PROVIDER/CID/ARTICLE-ID: a WAV tone, one second for every 40
     * words (at most 20), as no speech can be made here. The cid must be the article's title's.
     */
    void radio(ContentServer.Exchange e) {
        String[] seg = e.path.split("/");
        Data.Article a = null;
        if (seg.length == 5 && seg[2].equalsIgnoreCase(data.serviceName)) {
            a = data.findArticle(seg[4]);
            if (a == null) {
                for (Data.Article x : data.allArticles()) {
                    a = x.aid.equals(seg[4]) ? x : a;
                }
            }
        }
        if (a == null || !a.publication.cid.equalsIgnoreCase(seg[3])) {
            e.note = "no audio: expected /radio/" + data.serviceName.toLowerCase(Locale.US) + "/CID/ARTICLE-ID of a title's article";
            e.send(404, "text/plain", "no audio for " + e.path);
            return;
        }
        int words = String.join(" ", a.paragraphs).split("\\s+").length;
        int seconds = Math.max(1, Math.min(20, words / 40));
        int rate = 8000;
        int n = rate * seconds;
        ByteArrayOutputStream buf = new ByteArrayOutputStream(44 + n);
        writeAscii(buf, "RIFF");
        writeInt(buf, 36 + n);
        writeAscii(buf, "WAVEfmt ");
        writeInt(buf, 16);
        buf.write(1);
        buf.write(0); // PCM
        buf.write(1);
        buf.write(0); // mono
        writeInt(buf, rate);
        writeInt(buf, rate); // bytes per second (8-bit mono)
        buf.write(1);
        buf.write(0); // block align
        buf.write(8);
        buf.write(0); // bits per sample
        writeAscii(buf, "data");
        writeInt(buf, n);
        for (int i = 0; i < n; i++) {
            buf.write(128 + (int) (20 * Math.sin(2 * Math.PI * 440 * i / rate)));
        }
        e.send(200, "audio/wav", buf.toByteArray());
    }

    private static void writeAscii(ByteArrayOutputStream buf, String s) {
        buf.writeBytes(s.getBytes(StandardCharsets.US_ASCII));
    }

    private static void writeInt(ByteArrayOutputStream buf, int v) {
        buf.write(v & 0xff);
        buf.write((v >> 8) & 0xff);
        buf.write((v >> 16) & 0xff);
        buf.write((v >> 24) & 0xff);
    }

    // --- the online view and the tracking URL ---

    void online(ContentServer.Exchange e) throws IOException {
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(XmlCommands.esc(data.serviceDisplayName)).append("</title></head><body><h1>")
                .append(XmlCommands.esc(data.serviceDisplayName)).append("</h1><ul>");
        for (Data.Publication p : data.publications.values()) {
            sb.append("<li>").append(XmlCommands.esc(p.title)).append(" &ndash; ").append(p.issues.get(0).date)
                    .append(p.free ? " (free)" : "").append("</li>");
        }
        e.send(200, "text/html", sb.append("</ul></body></html>").toString());
    }

    /**
     * The web sign-in: a form for a registered reader's logon name and password. A right pair gets
     * a one-time sign-in ticket (for register-by-key), sent back to the redirect_uri as ?token=.
     */
    void signIn(ContentServer.Exchange e) {
        String redirect = e.param("redirect_uri");
        String error = "";
        if ("POST".equals(e.method)) {
            Map<String, String> form = e.form();
            redirect = form.getOrDefault("redirect_uri", redirect);
            State.Account account = state.userAccount(form.getOrDefault("logon", "").trim());
            if (account != null && account.password != null && account.password.equals(form.get("password"))) {
                String ticket = state.issueTicket(account);
                e.note = "ticket for " + account.userName;
                if (redirect != null && !redirect.isEmpty()) {
                    e.redirect(redirect + (redirect.contains("?") ? "&" : "?") + "token=" + ticket);
                } else {
                    e.send(200, "text/plain", ticket);
                }
                return;
            }
            error = "<p>The logon name or password is not right.</p>";
            e.note = "sign-in refused";
        }
        String r = XmlCommands.esc(redirect == null ? "" : redirect);
        e.send(200, "text/html", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Sign in</title></head><body><h1>Sign in to "
                + XmlCommands.esc(data.serviceDisplayName) + "</h1>" + error + "<form method=\"post\" action=\"/auth/signin\">"
                + "<input type=\"hidden\" name=\"redirect_uri\" value=\"" + r + "\">"
                + "<p><label>Logon name <input name=\"logon\" type=\"email\"></label></p>"
                + "<p><label>Password <input name=\"password\" type=\"password\"></label></p>"
                + "<p><button type=\"submit\">Sign in</button></p></form></body></html>");
    }

    /** The analytics events the app reports (data = hex of the event JSON), kept for the run. */
    void track(ContentServer.Exchange e) throws IOException {
        String hex = e.param("data");
        String event = hex == null ? e.bodyText() : fromHex(hex);
        synchronized (state) {
            state.trackingEvents.add(event);
        }
        e.note = event.length() > 120 ? event.substring(0, 120) + "..." : event;
        e.send(200, "application/json", "{\"status\":\"ok\",\"received\":" + state.trackingEvents.size() + "}");
    }

    // --- issue files, made from the data ---

    /** A PDF of the pages: each a sheet in the page's colour with its articles' headlines at their places. */
    byte[] pdf(Data.Issue issue, int from, int to) {
        Data.Publication p = issue.publication;
        List<String> pages = new ArrayList<>();
        for (int n = from; n <= to; n++) {
            StringBuilder content = sheet(issue.colour(n), p.width, p.height);
            Data.Page page = page(p, n);
            if (page != null) {
                for (Data.Article a : page.articles) {
                    int[] r = rect(a.titleRect != null ? a.titleRect : a.rect);
                    content.append(String.format(Locale.US, "BT /F1 36 Tf %d %d Td (%s) Tj ET\n", r[0], p.height - r[1] - 40, pdfText(a.title)));
                }
            }
            content.append(String.format(Locale.US, "BT /F1 24 Tf %d 30 Td (%s) Tj ET\n", p.width / 2 - 100,
                    pdfText(p.title + " - " + issue.date + " - " + n)));
            pages.add(content.toString());
        }
        return pdf(pages, p.width, p.height);
    }

    /** A personal document's PDF: a sheet a page in its colour, with the title and page number. */
    byte[] pdf(Data.DocumentInfo d) {
        List<String> pages = new ArrayList<>();
        for (int n = 1; n <= d.pageColours.size(); n++) {
            pages.add(sheet(d.pageColours.get(n - 1), d.width, d.height)
                    .append(String.format(Locale.US, "BT /F1 24 Tf 40 30 Td (%s) Tj ET\n", pdfText(d.title + " - " + n))).toString());
        }
        return pdf(pages, d.width, d.height);
    }

    /** The start of a page's content: the sheet filled in its colour, and a text colour that reads on it. */
    private static StringBuilder sheet(String colour, int width, int height) {
        Color c = Color.decode(colour);
        boolean dark = c.getRed() + c.getGreen() + c.getBlue() < 384;
        return new StringBuilder(String.format(Locale.US, "%.3f %.3f %.3f rg 0 0 %d %d re f\n",
                c.getRed() / 255f, c.getGreen() / 255f, c.getBlue() / 255f, width, height)).append(dark ? "1 1 1 rg\n" : "0 0 0 rg\n");
    }

    /** The PDF file of the pages' content streams, each on a sheet of the given size. */
    private static byte[] pdf(List<String> contents, int width, int height) {
        List<String> objects = new ArrayList<>();
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add(null); // the page tree, once the pages are known
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica-Bold >>");
        List<Integer> kids = new ArrayList<>();
        for (String content : contents) {
            int pageObj = objects.size() + 1;
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + width + " " + height + "] /Resources << /Font << /F1 3 0 R >> >> /Contents "
                    + (pageObj + 1) + " 0 R >>");
            byte[] stream = content.getBytes(StandardCharsets.ISO_8859_1);
            objects.add("<< /Length " + stream.length + " >>\nstream\n" + content + "endstream");
            kids.add(pageObj);
        }
        StringBuilder k = new StringBuilder();
        for (int id : kids) {
            k.append(id).append(" 0 R ");
        }
        objects.set(1, "<< /Type /Pages /Kids [" + k.toString().trim() + "] /Count " + kids.size() + " >>");
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) {
            pdf.append(String.format(Locale.US, "%010d 00000 n \n", off));
        }
        pdf.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** layout.xml (the title's layout stamped with this issue's id) and the article texts it names. */
    byte[] layoutZip(Data.Issue issue) throws Exception {
        Data.Publication p = issue.publication;
        Document doc = (Document) p.layout.document.cloneNode(true);
        Element root = doc.getDocumentElement();
        root.setAttribute("ID", issue.id());
        root.setAttribute("title", p.title);
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(buf)) {
            zip.putNextEntry(new ZipEntry("layout.xml"));
            zip.write(("<?xml version=\"1.0\" encoding=\"utf-8\"?>" + XmlCommands.serialize(root)).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            for (Data.Article a : p.layout.articles.values()) {
                zip.putNextEntry(new ZipEntry(a.textFile));
                zip.write((String.join("\n", a.paragraphs) + "\n").getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        return buf.toByteArray();
    }

    /** Per page, ISSUEID_pN.words.xml: the headline words at their places on the page. */
    byte[] indexZip(Data.Issue issue) throws IOException {
        Data.Publication p = issue.publication;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(buf)) {
            for (int n = 1; n <= issue.pageCount(); n++) {
                StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><words>");
                Data.Page page = page(p, n);
                if (page != null) {
                    for (Data.Article a : page.articles) {
                        int[] r = rect(a.titleRect != null ? a.titleRect : a.rect);
                        int x = r[0];
                        int charWidth = 20;
                        for (String word : a.title.split("\\s+")) {
                            int w = word.length() * charWidth;
                            sb.append("<word text=\"").append(XmlCommands.esc(word)).append("\"><rect x=\"").append(x)
                                    .append("\" y=\"").append(r[1]).append("\" w=\"").append(w).append("\" h=\"40\"/></word>");
                            x += w + charWidth;
                        }
                    }
                }
                sb.append("</words>");
                zip.putNextEntry(new ZipEntry(issue.id() + "_p" + n + ".words.xml"));
                zip.write(sb.toString().getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        return buf.toByteArray();
    }

    /** pN.png (or pN_bg.jpg) for each page, width wide. */
    byte[] pagesZip(Data.Issue issue, int width, String format, String suffix) throws IOException {
        Data.Publication p = issue.publication;
        int height = width * p.height / p.width;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(buf)) {
            for (int n = 1; n <= issue.pageCount(); n++) {
                zip.putNextEntry(new ZipEntry("p" + n + suffix + "." + format));
                zip.write(png(issue.colour(n), width, height, format));
                zip.closeEntry();
            }
        }
        return buf.toByteArray();
    }

    /** A solid-colour image ("png" or "jpg"). */
    synchronized byte[] png(String colour, int width, int height, String format) throws IOException {
        String key = colour + "/" + width + "x" + height + "." + format;
        byte[] cached = imageCache.get(key);
        if (cached != null) {
            return cached;
        }
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.decode(colour));
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        ImageIO.write(image, format, buf);
        byte[] bytes = buf.toByteArray();
        if (imageCache.size() > 200) {
            imageCache.clear();
        }
        imageCache.put(key, bytes);
        return bytes;
    }

    // --- helpers ---

    private static Data.Page page(Data.Publication p, int number) {
        for (Data.Page page : p.layout.pages) {
            if (page.number == number) {
                return page;
            }
        }
        return null;
    }

    /** The requested size: width and height as given, the other side from the aspect ratio, else the default width. */
    private static int[] size(ContentServer.Exchange e, int w, int h, int defaultWidth) {
        int width = intParam(e, "width", 0);
        int height = intParam(e, "height", 0);
        if (width <= 0 && height <= 0) {
            width = defaultWidth;
        }
        if (width <= 0) {
            width = Math.max(1, height * w / h);
        }
        if (height <= 0) {
            height = Math.max(1, width * h / w);
        }
        return new int[]{Math.min(width, 2400), Math.min(height, 3200)};
    }

    private static int[] rect(String s) {
        String[] parts = s.trim().split("\\s+");
        int[] r = new int[4];
        for (int i = 0; i < 4 && i < parts.length; i++) {
            r[i] = (int) Float.parseFloat(parts[i]);
        }
        return r;
    }

    private static int intParam(ContentServer.Exchange e, String name, int fallback) {
        try {
            String v = e.param(name);
            return v == null ? fallback : Integer.parseInt(v.trim());
        } catch (NumberFormatException ex) {
            return fallback;
        }
    }

    private static String pdfText(String s) {
        StringBuilder sb = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c == '(' || c == ')' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c >= 32 && c < 127) {
                sb.append(c);
            } else if (c == '\u2019' || c == '\u2018') {
                sb.append('\'');
            } else {
                sb.append('-');
            }
        }
        return sb.toString();
    }

    private static String fromHex(String hex) {
        try {
            byte[] b = new byte[hex.length() / 2];
            for (int i = 0; i < b.length; i++) {
                b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
            return new String(b, StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            return hex;
        }
    }

    private static String el(String name, String text) {
        return "<" + name + ">" + XmlCommands.esc(text) + "</" + name + ">";
    }
}
