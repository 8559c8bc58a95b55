// Stand-in for the reader's content service: the XML command protocol at /services. The app posts
// <nd><client-info/><request type='TYPE'>[<service-name/><authentication/>]BODY</request></nd>
// and reads <nd><response><error-code/>[<error-message/>]...</response>[...]</nd>; each request
// type below is answered from the data and from what the app sent before.
package server;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

final class XmlCommands {
    private final ContentServer server;
    private final Data data;
    private final State state;

    static final DateTimeFormatter SENT_TIME = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss", Locale.US);
    static final DateTimeFormatter TIMESTAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.US);

    XmlCommands(ContentServer server) {
        this.server = server;
        this.data = server.data;
        this.state = server.state;
    }

    /** A refused request: its error code and message, and any children the error carries. */
    static final class Fail extends Exception {
        final int code;
        final String extra;

        Fail(int code, String message) {
            this(code, message, "");
        }

        Fail(int code, String message, String extra) {
            super(message);
            this.code = code;
            this.extra = extra;
        }
    }

    /** The parsed request: its type, the request element and its authentication blocks. */
    static final class Request {
        String type;
        Element element;
        Element clientInfo;
        final List<Element> auths = new ArrayList<>();

        String value(String name) {
            return Data.text(Data.child(element, name));
        }

        String authValue(int index, String name) {
            return index < auths.size() ? Data.text(Data.child(auths.get(index), name)) : null;
        }
    }

    /** The children of the response element, and elements the app reads beside it under nd. */
    static final class Reply {
        final StringBuilder body = new StringBuilder();
        final StringBuilder beside = new StringBuilder();

        Reply add(String xml) {
            body.append(xml);
            return this;
        }

        Reply el(String name, Object text) {
            if (text != null) {
                body.append('<').append(name).append('>').append(esc(String.valueOf(text))).append("</").append(name).append('>');
            }
            return this;
        }
    }

    void handle(ContentServer.Exchange e) throws Exception {
        if (!"POST".equals(e.method)) {
            e.send(405, "text/plain", "POST an nd request here");
            return;
        }
        Request r = new Request();
        try {
            Document doc = Data.parse(e.body());
            Element nd = doc.getDocumentElement();
            r.clientInfo = Data.child(nd, "client-info");
            r.element = Data.child(nd, "request");
            if (!"nd".equals(nd.getNodeName()) || r.element == null) {
                throw new IllegalArgumentException("no nd/request");
            }
            r.type = r.element.getAttribute("type");
            r.auths.addAll(Data.children(r.element, "authentication"));
        } catch (Exception ex) {
            e.note = "unreadable request: " + ex.getMessage();
            e.send(400, "text/plain", "unreadable request: " + ex.getMessage());
            return;
        }
        e.type = r.type;
        Reply reply = new Reply();
        int code = 0;
        String message = null;
        String extra = "";
        try {
            dispatch(r, reply, e);
        } catch (Fail f) {
            code = f.code;
            message = f.getMessage();
            extra = f.extra;
            e.note = message;
        }
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><nd><response>");
        // The subscriptions list (read through the app's Dq transport) maps every child of its
        // response to a plan, so a successful one carries no error code.
        if (code != 0 || !"get-subscriptions-list".equals(r.type)) {
            sb.append("<error-code>").append(code).append("</error-code>");
        }
        if (message != null) {
            sb.append("<error-message>").append(esc(message)).append("</error-message>");
        }
        sb.append(code == 0 ? reply.body : extra).append("</response>");
        if (code == 0) {
            sb.append(reply.beside);
        }
        sb.append("</nd>");
        e.errorCode = String.valueOf(code);
        e.send(200, "text/xml", sb.toString());
    }

    private void dispatch(Request r, Reply reply, ContentServer.Exchange e) throws Exception {
        switch (r.type) {
            case "get-resource-urls": resourceUrls(reply); break;
            case "get-thumbnail-urls":
                reply.add("<thumbnailUrls><thumbnailUrl>" + esc(server.filesBase() + "thumbnail") + "</thumbnailUrl></thumbnailUrls>");
                break;
            case "ping": break;
            case "register-device": registerDevice(r, reply); break;
            case "register-by-key": registerByKey(r, reply); break;
            case "universal-register": universalRegister(r, reply); break;
            case "sign-up":
            case "register-account": registerAccount(r, reply, e); break;
            default: authenticated(r, reply, e); break;
        }
    }

    private void authenticated(Request r, Reply reply, ContentServer.Exchange e) throws Exception {
        State.Activation activation = authenticate(r);
        e.note = "account " + activation.account.userName;
        State.Account account = activation.account;
        switch (r.type) {
            case "get-online-view-url": reply.el("online-view-url", server.origin + "/online/"); break;
            case "get-config": config(reply); break;
            case "get-tracking-config": tracking(reply); break;
            case "get-images-url": reply.el("images-url", server.filesBase() + "images/"); break;
            case "get-titles": titles(account, reply); break;
            case "get-custom-catalog": customCatalog(reply); break;
            case "get-issue-dates": issueDates(r, reply); break;
            case "get-multiple-issue-dates": multipleIssueDates(r, reply); break;
            case "get-latest-issue-info": latestIssueInfo(r, reply); break;
            case "get-messages": messages(r, account, reply); break;
            case "delete-messages": deleteMessages(r, account); break;
            case "get-issues": issues(r, account, reply); break;
            case "renew-download-license": renewLicence(r, account, reply); break;
            case "get-activations": activations(account, reply); break;
            case "unregister": unregister(r, activation); break;
            case "get-user-profile": userProfile(account, reply); break;
            case "get-subscription-status": subscriptionStatus(account, reply); break;
            case "get-user-bundles-titles": bundleTitles(account, reply); break;
            case "get-subscriptions": subscriptions(r, account, reply); break;
            case "create-order2": createOrder(r, activation, reply); break;
            case "delete-order": deleteOrder(r, account); break;
            case "get-hotspot-status": hotspotStatus(r, account, reply); break;
            case "get-hotzone-info": hotzoneInfo(account, reply); break;
            case "get-bundles": bundles(reply); break;
            case "get-active-user-bundles": activeUserBundles(account, reply); break;
            case "get-subscriptions-list": subscriptionsList(r, account, reply); break;
            case "process-inapp-purchases": processPurchases(r, reply, e); break;
            case "cancel-bundle": cancelBundle(r, account); break;
            case "get-ad-plastic-bag": adPlasticBag(r, reply); break;
            default: throw new Fail(100, "Unsupported request type " + r.type);
        }
    }

    /** The activation of the first authentication block: its number must be live and its user name the account's. */
    private State.Activation authenticate(Request r) throws Fail {
        String number = r.authValue(0, "activation-number");
        String userName = r.authValue(0, "user-name");
        String serviceName = r.value("service-name");
        if (serviceName != null && !serviceName.equals(data.serviceName)) {
            throw new Fail(205, "Unknown service " + serviceName);
        }
        State.Activation a = state.findActivation(number);
        if (a == null) {
            throw new Fail(204, "Activation not valid (activation-number '" + number + "', user-name '" + userName + "')");
        }
        if (userName == null || !userName.equalsIgnoreCase(a.account.userName)) {
            throw new Fail(204, "Activation " + number + " does not belong to user '" + userName + "'");
        }
        a.lastActiveAt = State.now();
        return a;
    }

    // --- start: resource list, registration ---

    private void resourceUrls(Reply reply) {
        reply.add("<resources>");
        for (Data.Resource res : data.resources) {
            String path;
            String version = "";
            switch (res.kind) {
                case "rest": path = server.restBase(); break;
                case "bundle":
                    path = server.filesBase() + "bundles/" + res.name + ".zip";
                    version = res.version;
                    break;
                default: path = res.value; break;
            }
            reply.add("<resource name=\"" + esc(res.name) + "\"" + (version.isEmpty() ? "" : " version=\"" + esc(version) + "\"")
                    + ">" + esc(path) + "</resource>");
        }
        reply.add("</resources>");
        reply.el("host", server.origin.substring("https://".length()));
    }

    private void registerDevice(Request r, Reply reply) throws Fail {
        checkService(r);
        String seed = r.authValue(0, "user-name");
        String password = r.authValue(0, "user-password");
        String clientNumber = r.authValue(0, "client-number");
        if (seed == null || seed.isEmpty() || password == null || password.isEmpty() || clientNumber == null) {
            throw new Fail(101, "Device credentials missing");
        }
        // A device that joins the account of an earlier activation names that activation's device
        // id (activation-device-id); an id no activation has leaves the device its own account.
        String joined = r.authValue(0, "activation-device-id");
        State.Activation earlier = joined == null || joined.isEmpty() ? null : state.activationOfDevice(joined);
        State.Account account;
        if (earlier != null) {
            account = earlier.account;
        } else {
            account = state.deviceAccount(seed, password);
            if (!password.equals(account.password)) {
                throw new Fail(101, "Device credentials do not match");
            }
        }
        checkDeviceLimit(account, clientNumber);
        State.Activation a = state.activate(account, clientNumber, orDefault(r.value("client-name"), "Device"), r.authValue(0, "device-id"));
        registration(a, reply);
    }

    private void registerByKey(Request r, Reply reply) throws Fail {
        checkService(r);
        String clientNumber = r.authValue(0, "client-number");
        State.Account account = state.redeemTicket(r.authValue(0, "ticket-key"));
        if (account == null || clientNumber == null) {
            throw new Fail(103, "Sign-in ticket not valid");
        }
        checkDeviceLimit(account, clientNumber);
        registration(state.activate(account, clientNumber, orDefault(r.value("client-name"), "Device"), r.authValue(0, "device-username")), reply);
    }

    private void universalRegister(Request r, Reply reply) throws Fail {
        String logon = r.authValue(0, "user-name");
        String password = r.authValue(0, "user-password");
        String clientNumber = r.authValue(0, "client-number");
        State.Account account = logon == null ? null : state.userAccount(logon.trim());
        if (account == null || password == null || !password.equals(account.password) || clientNumber == null) {
            throw new Fail(102, "User name or password not valid");
        }
        if (r.value("service-name") == null) {
            // no service named: the services this sign-in has (here the one), nothing activated
            reply.add("<service-name display-service-name=\"" + esc(data.serviceDisplayName) + "\">" + esc(data.serviceName) + "</service-name>");
            return;
        }
        checkService(r);
        checkDeviceLimit(account, clientNumber);
        registration(state.activate(account, clientNumber, orDefault(r.value("client-name"), "Device"), r.authValue(0, "device-username")), reply);
    }

    private void checkService(Request r) throws Fail {
        String name = r.value("service-name");
        if (name == null || !name.equals(data.serviceName)) {
            throw new Fail(205, "Unknown service " + name);
        }
    }

    /** Error 201 with the account's devices when one more would pass the limit. */
    private void checkDeviceLimit(State.Account account, String clientNumber) throws Fail {
        List<State.Activation> list = state.activationsOf(account);
        if (list.size() >= data.maxDevices && !state.hasActivation(account, clientNumber)) {
            StringBuilder sb = new StringBuilder("<user-activations>");
            for (State.Activation a : list) {
                sb.append(activationXml(a));
            }
            sb.append("<user-name>").append(esc(account.userName)).append("</user-name></user-activations>");
            synchronized (state) {
                state.limitSignIns.put(clientNumber, account);
            }
            throw new Fail(201, "Device limit of " + data.maxDevices + " reached", sb.toString());
        }
    }

    private void registration(State.Activation a, Reply reply) {
        State.Account account = a.account;
        reply.el("activation-number", a.number)
                .el("activation-id", a.id)
                .el("service-url", server.serviceUrl())
                .el("baseapplication-url", server.origin + "/online/")
                .el("service-name", data.serviceName)
                .el("display-service-name", data.serviceDisplayName)
                .el("user-name", account.userName);
        reply.add("<user-profile>").el("first-name", account.firstName).el("last-name", account.lastName)
                .el("user-name", account.userName).el("logon-name", account.logonName)
                .el("profile-photo-url", "").el("account-number", account.number)
                .el("internal-ref-number", "R" + account.number).add("</user-profile>");
    }

    /**
     * sign-up and register-account: a new registered account from the form fields of the
     * authentication block that carries them (email, password, first-name, last-name); the app
     * then signs in with universal-register.
     */
    private void registerAccount(Request r, Reply reply, ContentServer.Exchange e) throws Fail {
        Element form = null;
        for (Element a : r.auths) {
            if (Data.child(a, "email") != null || Data.child(a, "password") != null) {
                form = a;
            }
        }
        if (form == null) {
            throw new Fail(101, "No registration fields sent");
        }
        String email = Data.text(Data.child(form, "email"));
        String password = Data.text(Data.child(form, "password"));
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Fail(107, "The email address '" + email + "' is not valid");
        }
        if (password == null || password.length() < 6) {
            throw new Fail(108, "The password must have at least 6 characters");
        }
        State.Account account;
        synchronized (state) {
            if (state.userAccount(email) != null) {
                throw new Fail(106, "An account with the email " + email + " exists already");
            }
            account = state.newAccount(email, false);
            account.password = password;
            account.passwordChangedAt = State.now();
            account.email = email;
            account.firstName = orDefault(Data.text(Data.child(form, "first-name")), "");
            account.lastName = orDefault(Data.text(Data.child(form, "last-name")), "");
            account.nickname = email.substring(0, email.indexOf('@'));
        }
        e.note = r.type + " made account " + account.userName;
        reply.el("user-name", account.userName).el("account-number", account.number);
    }

    // --- delivery orders ---

    /** The account's delivery orders (create-order2); the app asks for all of them (subscription-type All). */
    private void subscriptions(Request r, State.Account account, Reply reply) throws Fail {
        String type = r.value("subscription-type");
        if (type != null && !"All".equalsIgnoreCase(type)) {
            throw new Fail(101, "Unknown subscription-type " + type);
        }
        List<State.Order> orders;
        synchronized (state) {
            orders = new ArrayList<>(account.orders.values());
        }
        for (State.Order o : orders) {
            Data.Publication p = data.publications.get(o.cid);
            reply.add("<subscription item-id=\"" + o.itemId + "\" cid=\"" + esc(o.cid) + "\" title=\"" + esc(p.title)
                    + "\" country=\"" + esc(p.country) + "\" language=\"" + esc(p.languageIso) + "\"/>");
        }
    }

    /**
     * A delivery order for the caller's device: its newest issues reach the library by the message
     * queue. The licence check stays: a paid title's issues are queued only with a subscription.
     */
    private void createOrder(Request r, State.Activation activation, Reply reply) throws Fail {
        String activationId = r.value("activation-id");
        if (activationId != null && !activationId.equals(activation.id)) {
            throw new Fail(104, "Activation " + activationId + " is not the caller's device");
        }
        Data.Publication p = publication(r.value("CID"));
        State.Account account = activation.account;
        StringBuilder days = new StringBuilder();
        for (String d : new String[]{"Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"}) {
            if ("1".equals(r.value("schedule-" + d))) {
                days.append(days.length() == 0 ? "" : ",").append(d);
            }
        }
        synchronized (state) {
            State.Order order = null;
            for (State.Order o : account.orders.values()) {
                if (o.cid.equals(p.cid)) {
                    order = o;
                }
            }
            if (order == null) {
                order = new State.Order();
                order.itemId = 9000 + state.orderCount++;
                order.cid = p.cid;
                account.orders.put(order.itemId, order);
            }
            order.includeSupplements = "1".equals(r.value("include-supplements"));
            order.startDate = r.value("start-date");
            order.endDate = r.value("end-date");
            order.schedule = days.toString();
        }
        if (entitled(account, p)) {
            state.enqueue(account, "newspaper", p.issues.get(0).id());
        }
        reply.el("status", "AddOrder OK");
    }

    private void deleteOrder(Request r, State.Account account) throws Fail {
        long itemId;
        try {
            itemId = Long.parseLong(orDefault(r.value("item-id"), "").trim());
        } catch (NumberFormatException ex) {
            throw new Fail(101, "No item-id");
        }
        synchronized (state) {
            State.Order o = account.orders.get(itemId);
            String cid = r.value("CID");
            if (o == null || (cid != null && !cid.trim().equalsIgnoreCase(o.cid))) {
                throw new Fail(110, "No order " + itemId + (cid == null ? "" : " of " + cid));
            }
            account.orders.remove(itemId);
        }
    }

    // --- hotspots ---

    /** The device is in a hotzone when the access point it is on, or one it sees, is a hotspot of the data. */
    private void hotspotStatus(Request r, State.Account account, Reply reply) {
        List<String> seen = new ArrayList<>();
        String current = r.value("CurrentMACAddress");
        if (current != null) {
            seen.add(current.trim());
        }
        String nearby = r.value("HotSpotMACAddresses");
        if (nearby != null) {
            for (String mac : nearby.split(",")) {
                seen.add(mac.trim());
            }
        }
        Data.Hotspot found = null;
        for (Data.Hotspot h : data.hotspots) {
            for (String mac : h.macs) {
                if (seen.contains(mac)) {
                    found = h;
                }
            }
        }
        synchronized (state) {
            account.hotspotId = found == null ? null : found.id;
        }
        StringBuilder sb = new StringBuilder("<account-status");
        if (found == null) {
            attr(sb, "hotzone-enabled", "0");
            attr(sb, "hotspot-state", "0");
        } else {
            attr(sb, "hotzone-enabled", account.hotzoneEnabled ? "1" : "0");
            attr(sb, "hotspot-state", account.hotzoneEnabled ? "1" : "4");
            attr(sb, "hotspot-id", found.id);
            attr(sb, "hotspot-title", found.title);
            attr(sb, "hotspot-name", found.name);
            attr(sb, "hotspot-version", "1");
            attr(sb, "hotspot-industry", found.industry);
        }
        reply.add(sb.append("/>").toString());
        // ask again in 15 minutes
        reply.el("call-interval", "900");
    }

    /** The hotzone the account's device was last found in; nothing when it is in none. */
    private void hotzoneInfo(State.Account account, Reply reply) {
        Data.Hotspot h = hotspot(account);
        if (h != null) {
            reply.el("hotzone-name", h.name).el("sponsored-by-message", h.sponsor).el("brought-to-you-message", h.message);
        }
    }

    Data.Hotspot hotspot(State.Account account) {
        String id;
        synchronized (state) {
            id = account.hotspotId;
        }
        for (Data.Hotspot h : data.hotspots) {
            if (h.id.equals(id)) {
                return h;
            }
        }
        return null;
    }

    // --- the store: bundles, subscriptions, purchases ---

    private void bundles(Reply reply) {
        reply.add("<bundles>");
        String today = LocalDate.now().toString();
        for (Data.Bundle b : data.bundles) {
            StringBuilder sb = new StringBuilder("<bundle");
            attr(sb, "product-id", b.productId);
            attr(sb, "app-product-id", b.appProductId);
            attr(sb, "product-name", b.name);
            attr(sb, "product-type", b.type);
            attr(sb, "issue-date-from", "0");
            attr(sb, "issue-date-from-type", b.periodType);
            attr(sb, "issue-date-to", String.valueOf(b.period));
            attr(sb, "issue-date-to-type", b.periodType);
            attr(sb, "is-flexible", "0");
            attr(sb, "is-renewable", b.renewable ? "1" : "0");
            attr(sb, "is-renewable-in-appstore", b.renewable ? "1" : "0");
            attr(sb, "is-subscription", b.subscription ? "1" : "0");
            attr(sb, "bundle-start-date", today);
            attr(sb, "issues-limit", "0");
            attr(sb, "prepaid-issues-expired-after", "");
            attr(sb, "itunes-product-id", "");
            attr(sb, "currency", b.currency);
            attr(sb, "bundle-price", b.price);
            attr(sb, "status", "1");
            attr(sb, "is-unlimited", b.cids.isEmpty() ? "1" : "0");
            sb.append("><cids>");
            int order = 1;
            for (Data.Publication p : data.publications.values()) {
                if (b.cids.isEmpty() || b.cids.contains(p.cid)) {
                    sb.append("<item cid=\"").append(esc(p.cid)).append("\" title=\"").append(esc(p.title))
                            .append("\" excluded=\"0\" order=\"").append(order++).append("\"/>");
                }
            }
            reply.add(sb.append("</cids></bundle>").toString());
        }
        reply.add("</bundles><bundle-groups/>");
    }

    /** The bundles the account holds: billing answers unpaid, so only those it was given, if any. */
    private void activeUserBundles(State.Account account, Reply reply) {
        reply.add("<user-bundles>");
        for (Data.Bundle b : data.bundles) {
            if (!account.subscriptions.contains(b.productId)) {
                continue;
            }
            reply.add("<user-bundle user-product-id=\"" + esc(b.productId) + "\" product-id=\"" + esc(b.productId)
                    + "\" product-name=\"" + esc(b.name) + "\" is-subscription=\"" + (b.subscription ? 1 : 0)
                    + "\" is-consumable=\"0\" is-auto-renewable=\"" + (b.renewable ? 1 : 0) + "\" formatted-bundle-price=\""
                    + esc(b.price + " " + b.currency) + "\" issue-date-to=\"" + b.period + "\" issue-date-to-type=\""
                    + esc(b.periodType) + "\" status-name=\"Active\" renew-date=\"\"><bundle-items>");
            for (Data.Publication p : data.publications.values()) {
                if (b.cids.isEmpty() || b.cids.contains(p.cid)) {
                    reply.add("<item publication-name=\"" + esc(p.title) + "\" publication-cid=\"" + esc(p.cid) + "\"/>");
                }
            }
            reply.add("</bundle-items></user-bundle>");
        }
        reply.add("</user-bundles>");
    }

    /** The subscriptions on sale; a trial promo code the account may use adds its promo offer. */
    private void subscriptionsList(Request r, State.Account account, Reply reply) {
        String promo = r.value("promocode");
        boolean trial = promo != null && promo.equals("TRIAL") && !account.device && !account.trialUsed;
        for (Data.Bundle b : data.bundles) {
            if (!b.subscription) {
                continue;
            }
            reply.add("<subscription>").el("product-id", b.productId).el("subscription-name", b.name)
                    .el("price", b.price + " " + b.currency).el("additional-issue-price", "0").el("issue-balance", "0")
                    .el("max-monitoring-alerts", "0").el("back-issues", b.backIssues).el("max-auto-downloads", "0")
                    .el("reading-map-option", "0").el("is-renewed", b.renewable ? "1" : "0")
                    .el("is-print-subscription", "0").el("is-featured", b.featured ? "1" : "0").el("is-popular", "0");
            if (trial) {
                reply.add("<promo-info duration=\"30\" product-id=\"" + esc(b.productId) + "\" price=\"0\"/>");
            }
            reply.add("</subscription>");
        }
    }

    /**
     * Store purchases the app reports. Billing answers unpaid here: no store receipt can be checked,
     * so each purchase is answered as not processed and no order is made.
     */
    private void processPurchases(Request r, Reply reply, ContentServer.Exchange e) {
        reply.add("<receipts>");
        int n = 0;
        for (Element p : Data.children(Data.child(r.element, "purchases"), "purchase")) {
            String product = Data.text(Data.child(p, "product-id"));
            reply.add("<receipt product-id=\"" + esc(product) + "\" is-processed=\"False\" is-new-order=\"0\""
                    + " reason=\"No store receipt can be verified by this service\"/>");
            n++;
        }
        reply.add("</receipts>");
        e.note = n + " purchase(s) not processed: billing answers unpaid";
    }

    private void cancelBundle(Request r, State.Account account) throws Fail {
        String id = r.value("user-product-id");
        synchronized (state) {
            if (id == null || !account.subscriptions.remove(id.trim())) {
                throw new Fail(110, "The account holds no bundle " + id);
            }
        }
    }

    /** Plastic-bag ads for the issues sent: the data sets none for any issue, so no item answers. */
    private void adPlasticBag(Request r, Reply reply) throws Fail {
        for (Element item : Data.children(r.element, "item")) {
            publication(item.getAttribute("cid"));
        }
    }

    // --- configuration ---

    private void config(Reply reply) {
        for (var e : data.config.entrySet()) {
            // a value may name this server's own address as {origin}
            reply.add("<string name=\"" + esc(e.getKey()) + "\">" + esc(e.getValue().replace("{origin}", server.origin)) + "</string>");
        }
    }

    private void tracking(Reply reply) {
        reply.add("<tracking>").el("url", server.origin + "/track")
                .el("downloadTrackEnable", data.tracking.get("download"))
                .el("readTrackEnable", data.tracking.get("read"))
                .el("readTrackThreshold", data.tracking.get("read-threshold-minutes"))
                .add("</tracking>");
    }

    // --- catalogue ---

    private void titles(State.Account account, Reply reply) {
        for (Data.Publication p : data.publications.values()) {
            StringBuilder sb = new StringBuilder("<newspaper");
            attr(sb, "cid", p.cid);
            attr(sb, "title", p.title);
            attr(sb, "slug", p.slug);
            attr(sb, "type", p.type);
            attr(sb, "parent-name", "");
            attr(sb, "parent-cid", "");
            attr(sb, "supplement-name", "");
            attr(sb, "reading-allowed", "1");
            attr(sb, "printing-allowed", "0");
            attr(sb, "export-allowed", "0");
            attr(sb, "enable-smart", "1");
            attr(sb, "image-background-color", p.colour.replace("#", ""));
            attr(sb, "media", "print");
            attr(sb, "is-right-to-left", "0");
            attr(sb, "rate", "0");
            attr(sb, "schedule", p.schedule);
            attr(sb, "subscribed", entitled(account, p) && !p.free ? "1" : "0");
            attr(sb, "countryISOCode", p.country);
            attr(sb, "language", p.language);
            attr(sb, "languageISOCode", p.languageIso);
            attr(sb, "is-favorite", account.favourites.contains(p.cid) ? "1" : "0");
            attr(sb, "is-free", p.free ? "1" : "0");
            attr(sb, "is-language-supported", "1");
            attr(sb, "preview-width", String.valueOf(p.width));
            attr(sb, "preview-height", String.valueOf(p.height));
            sb.append("><categories>");
            for (String c : p.categories) {
                sb.append("<category name=\"").append(esc(c)).append("\"/>");
            }
            sb.append("</categories><countries>");
            Data.Country country = country(p.country);
            sb.append("<country ISOCode=\"").append(esc(p.country)).append("\" name=\"").append(esc(country == null ? p.country : country.name))
                    .append("\"><region name=\"").append(esc(p.region)).append("\"/></country></countries></newspaper>");
            reply.add(sb.toString());
        }
        reply.add("<categories>");
        for (Data.Category c : data.categories) {
            reply.add(categoryXml(c, true));
        }
        reply.add("</categories>");
        // after the newspapers: the app only keeps the region trees of countries it has seen
        reply.add("<basecontent-countries>");
        for (Data.Country c : data.countries) {
            reply.add("<country iso=\"" + esc(c.iso) + "\" name=\"" + esc(c.name) + "\">");
            int order = 1;
            for (String region : c.regions) {
                reply.add("<region name=\"" + esc(region) + "\" display-name=\"" + esc(region) + "\" slug=\""
                        + esc(slug(region)) + "\" order=\"" + (order++) + "\"/>");
            }
            reply.add("</country>");
        }
        reply.add("</basecontent-countries>");
        List<String> featured = new ArrayList<>();
        for (Data.Publication p : data.publications.values()) {
            if (p.featured) {
                featured.add(p.cid);
            }
        }
        reply.el("FeaturedTitles", String.join(",", featured));
    }

    private void customCatalog(Reply reply) {
        for (Element e : Data.children(data.customCatalog, null)) {
            reply.add(serialize(e));
        }
    }

    private void issueDates(Request r, Reply reply) throws Fail {
        Data.Publication p = publication(r.value("CID"));
        LocalDate end = date(r.value("end-date"));
        int limit = intValue(r.value("limit"), 0);
        int n = 0;
        for (Data.Issue i : p.issues) {
            if (end != null && i.date.isAfter(end)) {
                continue;
            }
            if (limit > 0 && n++ >= limit) {
                break;
            }
            reply.beside.append(dateXml(i));
        }
    }

    private void multipleIssueDates(Request r, Reply reply) throws Fail {
        List<Data.Issue> issues = new ArrayList<>();
        String cids = r.value("CIDs");
        for (String cid : cids == null ? new String[0] : cids.split(",")) {
            if (!cid.isBlank()) {
                issues.addAll(publication(cid.trim()).issues);
            }
        }
        issues.sort((a, b) -> b.date.compareTo(a.date));
        LocalDate end = date(r.value("end-date"));
        int pageSize = intValue(r.value("page-size"), 0);
        int skip = intValue(r.value("skip"), 0);
        int index = 0;
        int n = 0;
        for (Data.Issue i : issues) {
            if (end != null && i.date.isAfter(end)) {
                continue;
            }
            if (index++ < skip) {
                continue;
            }
            if (pageSize > 0 && n++ >= pageSize) {
                break;
            }
            reply.beside.append(dateXml(i));
        }
    }

    private void latestIssueInfo(Request r, Reply reply) throws Fail {
        List<Data.Publication> list = new ArrayList<>();
        for (Element c : Data.children(r.element, "cid")) {
            list.add(publication(Data.text(c)));
        }
        if (list.isEmpty()) {
            list.addAll(data.publications.values());
        }
        reply.add("<cids>");
        for (Data.Publication p : list) {
            Data.Issue i = p.issues.get(0);
            reply.add("<item cid=\"" + esc(p.cid) + "\" date=\"" + i.date + "\" activated=\"" + i.date.atTime(5, 0).format(TIMESTAMP)
                    + "\" layout-version=\"1\" sound-disabled=\"0\" issue-version=\"0\" expunge-id=\"0\" width=\"" + p.width
                    + "\" height=\"" + p.height + "\"/>");
        }
        reply.add("</cids>");
    }

    // --- the library: issue orders, the message queue and licences ---

    private void issues(Request r, State.Account account, Reply reply) throws Fail {
        Data.Publication p = publication(r.value("CID"));
        LocalDate date = date(r.value("issueDate"));
        Data.Issue issue = data.findIssue(p.cid, date);
        boolean queue = !"1".equals(r.value("skip-message-queue"));
        StringBuilder sb = new StringBuilder("<issue");
        attr(sb, "cid", p.cid);
        attr(sb, "issue-date", date == null ? "" : date.toString());
        attr(sb, "date", date == null ? "" : date.toString());
        attr(sb, "title", p.title);
        String products = "";
        if (issue == null) {
            throw new Fail(110, "There is no issue of " + p.title + " on " + date + ".");
        } else if (entitled(account, p)) {
            attr(sb, "result", "0");
            attr(sb, "issue-id", issue.id());
            attr(sb, "result-description", p.free ? "FreeTitle" : "Subscription");
            if (queue) {
                // the ordered issue reaches the app's library through the message queue (get-messages)
                state.enqueue(account, "newspaper", issue.id());
            }
        } else {
            // a paid title and no subscription: the issue must be bought first
            attr(sb, "result", "3");
            attr(sb, "issue-id", issue.id());
            attr(sb, "price", p.price);
            attr(sb, "price-formatted", formatPrice(p));
            attr(sb, "currency", p.currency);
            attr(sb, "request-access-result", "103");
            attr(sb, "result-description", "PaymentRequired");
            attr(sb, "result-full-description", "This issue of " + p.title + " needs to be purchased or a subscription.");
            products = "<product-id product-name=\"" + esc(p.title + " single issue") + "\" sku=\"" + esc(p.sku)
                    + "\" is-subscription=\"0\" non-consumable=\"1\" is-renewable=\"0\" back-issues=\"0\"/>";
        }
        sb.append("/>");
        reply.add(sb.toString());
        reply.add("<products>" + products + "</products><internal-bundle-products/>");
    }

    /** A downloaded issue's licence runs another 30 days while the account may still read the title. */
    private void renewLicence(Request r, State.Account account, Reply reply) throws Fail {
        Data.Publication p = publication(r.value("CID"));
        Data.Issue issue = data.findIssue(p.cid, date(r.value("issueDate")));
        if (issue == null) {
            throw new Fail(110, "Unknown issue of " + p.cid + " on " + r.value("issueDate"));
        }
        if (!entitled(account, p)) {
            throw new Fail(120, "The licence of " + issue.id() + " cannot be renewed without a subscription");
        }
        reply.el("expiration-date", java.time.ZonedDateTime.now(ZoneOffset.UTC).plusDays(30)
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)));
        reply.el("max-screenshot", "10").el("TTS-enable", "1");
    }

    private void messages(Request r, State.Account account, Reply reply) {
        Element reports = Data.child(r.element, "print-reports");
        if (reports != null) {
            reply.add("<open-reports-result>");
            for (Element open : Data.children(reports, "open")) {
                String issueId = open.getAttribute("issueid");
                boolean known = data.findIssue(issueId) != null;
                if (known) {
                    synchronized (state) {
                        account.read.put(issueId, System.currentTimeMillis());
                    }
                }
                reply.add("<open guid=\"" + esc(open.getAttribute("guid")) + "\" status=\"" + (known ? "1" : "0") + "\"/>");
            }
            reply.add("</open-reports-result>");
        }
        List<State.Message> queue;
        synchronized (state) {
            queue = new ArrayList<>(account.messages);
        }
        for (State.Message m : queue) {
            Data.Issue issue = data.findIssue(m.issueId);
            if (issue == null) {
                continue;
            }
            Data.Publication p = issue.publication;
            State.Licence licence = state.licence(account, m.issueId);
            String sent = LocalDateTime.ofEpochSecond(m.sentAt / 1000, 0, ZoneOffset.UTC).format(SENT_TIME);
            reply.add("<message type=\"" + esc(m.type) + "\" id=\"" + m.id + "\" sent-time=\"" + sent + "\">");
            reply.el("issue-id", issue.id()).el("title", p.title).el("pages", issue.pageCount())
                    .el("enable-smart", "true").el("parent-name", "").el("supplement-name", "").el("parent-cid", "")
                    .el("country", p.country).el("language", p.languageIso).el("sound-disabled", "0")
                    .el("smartflow-disabled", "0").el("bookmarks-restricted", "0").el("page-printing-disabled", "1")
                    .el("article-printing-disabled", "1").el("comments-disabled", "0").el("article-email-sharing-disabled", "0")
                    .el("translation-disabled", "0").el("translation-disabled-by-publisher", "0").el("copy-article-disabled", "1")
                    .el("vote", "1")
                    .el("get-license-url3", server.filesBase() + "license?ticket=" + licence.ticket)
                    .el("expiration-date", LocalDate.now().plusYears(1).toString());
            reply.add("</message>");
        }
    }

    private void deleteMessages(Request r, State.Account account) {
        List<Long> ids = new ArrayList<>();
        for (Element m : Data.children(r.element, "message")) {
            try {
                ids.add(Long.parseLong(m.getAttribute("id").trim()));
            } catch (NumberFormatException ignored) {
                // not a message id
            }
        }
        synchronized (state) {
            account.messages.removeIf(m -> ids.contains(m.id));
        }
    }

    // --- accounts and devices ---

    private void activations(State.Account account, Reply reply) {
        for (State.Activation a : state.activationsOf(account)) {
            reply.add(activationXml(a));
        }
    }

    /**
     * Removes the caller's activation, or the one a second authentication names: one of the
     * caller's account, or (device management) one of the account whose devices this device was
     * shown when its registration went over the device limit; that authentication's user-name is
     * then that account's.
     */
    private void unregister(Request r, State.Activation caller) throws Fail {
        String target = r.auths.size() > 1 ? r.authValue(1, "activation-number") : caller.number;
        State.Activation a = state.findActivation(target);
        State.Account shown;
        synchronized (state) {
            shown = state.limitSignIns.get(caller.clientNumber);
        }
        boolean ownDevice = a != null && a.account == caller.account;
        boolean shownDevice = a != null && a.account == shown && shown.userName.equalsIgnoreCase(orDefault(r.authValue(1, "user-name"), ""));
        if (!ownDevice && !shownDevice) {
            throw new Fail(104, "No device " + target + " on this account");
        }
        state.removeActivation(a.number);
    }

    private void userProfile(State.Account account, Reply reply) {
        reply.add("<account-status show-print-subscriber-phone=\"0\" print-subscriber-phone-name=\"\"/>");
        reply.el("account-number", account.number);
        reply.add("<user-profile>").el("first-name", account.firstName).el("last-name", account.lastName)
                .el("user-name", account.userName).el("logon-name", account.logonName).el("email", account.email)
                .el("nickname", account.nickname).el("profile-photo-url", "").add("</user-profile>");
    }

    private void subscriptionStatus(State.Account account, Reply reply) {
        boolean active = !account.subscriptions.isEmpty();
        StringBuilder sb = new StringBuilder("<account-status");
        attr(sb, "subscription-plan", active ? "Premium" : "Free");
        attr(sb, "subscription-status", active ? "1" : "0");
        attr(sb, "remaining-free-credits", "0");
        attr(sb, "balance-in-issues", "0");
        attr(sb, "trial", "0");
        attr(sb, "is-free", "0");
        attr(sb, "subscription-family", account.device ? "Device" : "Registered");
        attr(sb, "revenue-source", "None");
        attr(sb, "is-unlimited-account", active ? "1" : "0");
        attr(sb, "current-country", data.country);
        attr(sb, "subscription-type", active ? "Subscription" : "None");
        attr(sb, "initialFreeTrial", "0");
        sb.append("/>");
        reply.add(sb.toString()).add("<bundles/>");
    }

    private void bundleTitles(State.Account account, Reply reply) {
        reply.add("<titles>");
        if (!account.subscriptions.isEmpty()) {
            for (Data.Publication p : data.publications.values()) {
                if (!p.free) {
                    reply.el("cid", p.cid);
                }
            }
        }
        reply.add("</titles>");
    }

    // --- helpers ---

    /** Free titles are open to everyone; paid ones only with a subscription. */
    static boolean entitled(State.Account account, Data.Publication p) {
        return p.free || !account.subscriptions.isEmpty();
    }

    private Data.Publication publication(String cid) throws Fail {
        Data.Publication p = cid == null ? null : data.publications.get(cid.trim().toLowerCase(Locale.US));
        if (p == null) {
            throw new Fail(110, "Unknown publication " + cid);
        }
        return p;
    }

    private Data.Country country(String iso) {
        for (Data.Country c : data.countries) {
            if (c.iso.equals(iso)) {
                return c;
            }
        }
        return null;
    }

    private static String dateXml(Data.Issue i) {
        return "<date cid=\"" + esc(i.publication.cid) + "\" issue-version=\"0\" expunge-id=\"0\">" + i.date + "</date>";
    }

    static String activationXml(State.Activation a) {
        return "<activation activation-number=\"" + esc(a.number) + "\" client-number=\"" + esc(a.clientNumber)
                + "\" client-name=\"" + esc(a.clientName) + "\" last-active-at=\"" + a.lastActiveAt
                + "\" created-at=\"" + a.createdAt + "\"/>";
    }

    private static String categoryXml(Data.Category c, boolean close) {
        return "<category id=\"" + esc(c.id) + "\" name=\"" + esc(c.name) + "\" display-name=\"" + esc(c.displayName)
                + "\" slug=\"" + esc(c.slug) + "\" order=\"" + esc(c.order) + "\"" + (close ? "/>" : ">");
    }

    static String formatPrice(Data.Publication p) {
        return ("USD".equals(p.currency) ? "$" : "GBP".equals(p.currency) ? "£" : p.currency + " ") + p.price;
    }

    private static LocalDate date(String s) {
        if (s == null || s.isBlank()) {
            return null;
        }
        s = s.trim();
        try {
            if (s.matches("\\d{2}/\\d{2}/\\d{4}")) {
                return LocalDate.parse(s, DateTimeFormatter.ofPattern("MM/dd/yyyy"));
            }
            return LocalDate.parse(s.length() > 10 ? s.substring(0, 10) : s);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static int intValue(String s, int fallback) {
        try {
            return s == null ? fallback : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String orDefault(String s, String fallback) {
        return s == null || s.isEmpty() ? fallback : s;
    }

    static String slug(String s) {
        return s.toLowerCase(Locale.US).replaceAll("[^a-z0-9]+", "-").replaceAll("(^-|-$)", "");
    }

    private static void attr(StringBuilder sb, String name, String value) {
        sb.append(' ').append(name).append("=\"").append(esc(value == null ? "" : value)).append('"');
    }

    /** An element of the data, written out as XML. */
    static String serialize(Element e) {
        StringBuilder sb = new StringBuilder("<").append(e.getNodeName());
        for (int i = 0; i < e.getAttributes().getLength(); i++) {
            var a = e.getAttributes().item(i);
            attr(sb, a.getNodeName(), a.getNodeValue());
        }
        List<Element> kids = Data.children(e, null);
        String text = kids.isEmpty() ? e.getTextContent().trim() : "";
        if (kids.isEmpty() && text.isEmpty()) {
            return sb.append("/>").toString();
        }
        sb.append('>').append(esc(text));
        for (Iterator<Element> it = kids.iterator(); it.hasNext(); ) {
            sb.append(serialize(it.next()));
        }
        return sb.append("</").append(e.getNodeName()).append('>').toString();
    }

    static String esc(String s) {
        if (s == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
