// Stand-in for the reader's content service: the account calls of the REST API. Password
// recovery, the account's profile, e-mail, password, notification settings and deletion, the
// profile photo upload, social profiles (follow, unfollow) and the external sign-in systems. The
// only external system this service can check is its own web sign-in ("ft" in the data): its
// page (ExternalAuth/RequestAuthorization) checks a logon name and password against the accounts
// kept, and a web sign-in ticket (from that page or from /auth/signin) is the one token that
// ExternalAuth/AuthorizeToken and AuthorizeExtAuth accept; tokens of other providers (Facebook,
// Google, Piano, Auth0) cannot be verified here and are refused.
package server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import server.RestApi.Failure;
import server.RestApi.Json;

final class Accounts implements RestApi.Module {
    private final ContentServer server;
    private final Data data;
    private final State state;
    private final Articles articles;

    Accounts(ContentServer server, Articles articles) {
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
        if (p.equals("auth/recoverpassword") && "POST".equals(m)) {
            return recoverPassword(e);
        } else if (p.equals("externalauth/getrequestkey") && get) {
            String key = state.token(10);
            synchronized (state) {
                state.requestKeys.put(key, account);
            }
            return Json.obj("Key", key);
        } else if (p.equals("externalauth/requestauthorization")) {
            webSignIn(e);
            return null;
        } else if (p.equals("externalauth/authorizetoken") && "POST".equals(m)) {
            return authorizeToken(e, account);
        } else if (p.equals("externalauth/authorizeextauth") && "POST".equals(m)) {
            return authorizeExtAuth(e);
        } else if (p.equals("profile/externalsystems") && get) {
            return externalSystems(account);
        } else if (p.startsWith("profile/externalsystems/")) {
            // the app asks this (a GET) to unlink the system from the account
            State.Account user = RestApi.needUser(account, path);
            String provider = path.substring("profile/externalsystems/".length());
            synchronized (state) {
                if (user.externalSystems.remove(provider) == null) {
                    throw new Failure(404, "The account has no " + provider + " sign-in linked");
                }
            }
            return externalSystems(user);
        } else if (p.equals("v1/accounts/current") && "DELETE".equals(m)) {
            State.Account user = RestApi.needUser(account, path);
            state.removeAccount(user);
            e.note = "deleted account " + user.userName;
            return Json.obj("deleted", true);
        } else if (p.equals("v1/accounts/current/profile") && (get || write)) {
            return profile(e, RestApi.needUser(account, path), write);
        } else if (p.equals("v1/accounts/current/notificationsettings") && (get || write)) {
            return notifications(e, RestApi.needUser(account, path), write);
        } else if (p.equals("v1/accounts/current/email") && write) {
            return email(e, RestApi.needUser(account, path));
        } else if (p.equals("v1/accounts/current/password") && write) {
            return password(e, RestApi.needUser(account, path));
        } else if (p.equals("user/library/profile")) {
            return libraryProfile(RestApi.needUser(account, path));
        } else if (p.equals("social/uploadphoto") && "POST".equals(m)) {
            return uploadPhoto(e, RestApi.need(account, path));
        } else if ((p.startsWith("social/profiles/") || p.startsWith("v2/users/")) && !p.endsWith("/feed")) {
            String rest = path.substring(path.indexOf('/', path.indexOf('/') + 1) + 1);
            int slash = rest.lastIndexOf('/');
            String id = slash < 0 ? rest : rest.substring(0, slash);
            String action = slash < 0 ? "full" : rest.substring(slash + 1).toLowerCase(Locale.US);
            return socialProfile(id, action, account, path);
        }
        return RestApi.UNHANDLED;
    }

    // --- password recovery ---

    /** A recovery mail for a logon name the service knows; it is kept here (there is no mail to send). */
    private Object recoverPassword(ContentServer.Exchange e) throws Failure {
        Object logon = RestApi.body(e).get("logonName");
        State.Account a = logon == null ? null : state.userAccount(String.valueOf(logon).trim());
        if (a == null) {
            throw new Failure(404, "No account with the logon name '" + logon + "'");
        }
        synchronized (state) {
            state.recoveries.add(a.logonName + " " + State.now());
        }
        e.note = "password recovery for " + a.logonName + " (kept, no mail is sent)";
        return Json.obj("sent", true, "email", a.email);
    }

    // --- external sign-in ---

    /**
     * The web sign-in page of a request key: a form for a logon name and password. A right pair
     * makes the key a one-time ticket of that account (the app registers with it by key) and links
     * the provider; the page then goes to the returnUrl, or to app:auth_finish for the in-app dialog.
     * The way back names the request key as its token: the app takes a return of its scheme that
     * carries a token for the result of a sign-in (Main.onNewIntent), a failed one as well.
     */
    private void webSignIn(ContentServer.Exchange e) {
        Map<String, String> in = new LinkedHashMap<>(e.query);
        if ("POST".equals(e.method)) {
            in.putAll(e.form());
        }
        String key = in.getOrDefault("key", "");
        String provider = in.getOrDefault("provider", "ft");
        String back = in.getOrDefault("returnUrl", "");
        String done = back.isEmpty() ? "app:auth_finish" : back;
        boolean known;
        synchronized (state) {
            known = state.requestKeys.containsKey(key);
        }
        if (!known) {
            e.note = "unknown request key";
            e.redirect(done + (done.contains("?") ? "&" : "?") + "error_code=1&token=" + java.net.URLEncoder.encode(key, StandardCharsets.UTF_8));
            return;
        }
        String error = "";
        if ("POST".equals(e.method)) {
            State.Account a = state.userAccount(in.getOrDefault("logon", "").trim());
            if (a != null && a.password != null && a.password.equals(in.get("password"))) {
                synchronized (state) {
                    state.requestKeys.remove(key);
                    state.tickets.put(key, a);
                    a.externalSystems.put(provider, a.logonName);
                }
                e.note = "request key signed in as " + a.userName + " by " + provider;
                e.redirect(done + (done.contains("?") ? "&" : "?") + "isUserNew=False&token=" + key);
                return;
            }
            error = "<p>The logon name or password is not right.</p>";
            e.note = "web sign-in refused";
        }
        StringBuilder hidden = new StringBuilder();
        for (String name : new String[]{"key", "provider", "authtype", "linkToCurrentAccount", "command", "returnUrl"}) {
            if (in.containsKey(name)) {
                hidden.append("<input type=\"hidden\" name=\"").append(name).append("\" value=\"")
                        .append(XmlCommands.esc(in.get(name))).append("\">");
            }
        }
        e.send(200, "text/html", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Sign in</title></head><body><h1>Sign in to "
                + XmlCommands.esc(data.serviceDisplayName) + "</h1>" + error
                + "<form method=\"post\" action=\"/api/ExternalAuth/RequestAuthorization\">" + hidden
                + "<p><label>Logon name <input name=\"logon\" type=\"email\"></label></p>"
                + "<p><label>Password <input name=\"password\" type=\"password\"></label></p>"
                + "<p><button type=\"submit\">Sign in</button></p></form></body></html>");
    }

    /** The account of a web sign-in ticket; no other token can be checked by this service. */
    private State.Account ticketAccount(Object token, Object provider) throws Failure {
        State.Account a = token == null ? null : state.redeemTicket(String.valueOf(token));
        if (a == null) {
            throw new Failure(401, "This service cannot verify the " + provider + " token sent (it knows only its own web sign-in tickets)");
        }
        return a;
    }

    /** A provider token for an auth key (a register-by-key ticket); with linkToCurrentAccount the caller's account is linked. */
    private Object authorizeToken(ContentServer.Exchange e, State.Account caller) throws Failure {
        Map<String, Object> body = RestApi.body(e);
        Object provider = body.get("provider");
        State.Account a = ticketAccount(body.get("token"), provider);
        if (Boolean.TRUE.equals(body.get("linkToCurrentAccount")) && caller != null && !caller.device) {
            a = caller;
        }
        synchronized (state) {
            a.externalSystems.put(String.valueOf(provider), a.logonName);
        }
        e.note = provider + " token authorized for " + a.userName;
        return Json.obj("authKey", state.issueTicket(a), "isUserNew", false);
    }

    /** A request key made a register-by-key ticket by the external token of Data. */
    private Object authorizeExtAuth(ContentServer.Exchange e) throws Failure {
        Map<String, Object> body = RestApi.body(e);
        String key = String.valueOf(body.get("Key"));
        Object auth = body.get("Data");
        Map<?, ?> authData = auth instanceof Map ? (Map<?, ?>) auth : Map.of();
        synchronized (state) {
            if (!state.requestKeys.containsKey(key)) {
                throw new Failure(404, "Unknown request key " + key);
            }
        }
        Object source = authData.get("source");
        State.Account a = ticketAccount(authData.get("token"), source);
        synchronized (state) {
            state.requestKeys.remove(key);
            state.tickets.put(key, a);
            a.externalSystems.put(String.valueOf(source), a.logonName);
        }
        return Json.obj("Key", key, "status", "Authorized");
    }

    /** The sign-in systems to offer (ui) and those linked to the caller's account. */
    private Object externalSystems(State.Account account) {
        List<Object> signIn = new ArrayList<>();
        List<Object> manage = new ArrayList<>();
        for (Data.ExternalSystem x : data.externalSystems) {
            if (x.signIn) {
                signIn.add(Json.obj("name", x.name, "isPrimary", x.primary));
            }
            if (x.manage) {
                manage.add(Json.obj("name", x.name, "isPrimary", x.primary));
            }
        }
        List<Object> linked = new ArrayList<>();
        if (account != null) {
            synchronized (state) {
                for (Map.Entry<String, String> l : account.externalSystems.entrySet()) {
                    String name = l.getKey();
                    for (Data.ExternalSystem x : data.externalSystems) {
                        if (x.name.equals(l.getKey())) {
                            name = x.displayName;
                        }
                    }
                    linked.add(Json.obj("provider", l.getKey(), "displayName", name, "authType", "Authentication",
                            "externalId", l.getValue(), "associatedSubscriptionBehaviourProfileName", null));
                }
            }
        }
        return Json.obj("ui", Json.obj("signIn", Json.obj("externalSystems", signIn),
                "manageAccount", Json.obj("externalSystems", manage)), "externalSystems", linked);
    }

    /** The library account linked by its web sign-in, if any. */
    private Object libraryProfile(State.Account account) throws Failure {
        synchronized (state) {
            String id = account.externalSystems.get("ft");
            if (id == null) {
                throw new Failure(404, "No library account is linked");
            }
            return Json.obj("provider", "ft", "externalId", id, "url", server.origin + "/online/");
        }
    }

    // --- the account ---

    private Object profile(ContentServer.Exchange e, State.Account a, boolean write) throws Failure {
        if (write) {
            Map<String, Object> body = RestApi.body(e);
            synchronized (state) {
                if (body.get("firstName") != null) {
                    a.firstName = String.valueOf(body.get("firstName")).trim();
                }
                if (body.get("lastName") != null) {
                    a.lastName = String.valueOf(body.get("lastName")).trim();
                }
                if (body.get("nickname") != null) {
                    a.nickname = String.valueOf(body.get("nickname")).trim();
                }
            }
        }
        synchronized (state) {
            return Json.obj("email", a.email, "firstName", a.firstName, "lastName", a.lastName,
                    "nickname", a.nickname, "photoUrl", photoUrl(a), "lastPasswordChangeDate", a.passwordChangedAt == 0 ? null : java.time.Instant.ofEpochSecond(a.passwordChangedAt).toString(),
                    "enAccountNumber", String.valueOf(a.number), "userProfileId", a.profileId());
        }
    }

    private Object notifications(ContentServer.Exchange e, State.Account a, boolean write) throws Failure {
        if (write) {
            Map<String, Object> body = RestApi.body(e);
            synchronized (state) {
                if (body.get("enablePromotional") instanceof Boolean) {
                    a.promotional = (Boolean) body.get("enablePromotional");
                }
                if (body.get("enableNewsDigest") instanceof Boolean) {
                    a.newsDigest = (Boolean) body.get("enableNewsDigest");
                }
            }
        }
        synchronized (state) {
            return Json.obj("enablePromotional", a.promotional, "enableNewsDigest", a.newsDigest);
        }
    }

    /** A new e-mail address, which is also the logon name from now on. */
    private Object email(ContentServer.Exchange e, State.Account a) throws Failure {
        Object email = RestApi.body(e).get("email");
        String s = email == null ? "" : String.valueOf(email).trim();
        if (!s.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Failure(400, "The email address '" + s + "' is not valid");
        }
        synchronized (state) {
            State.Account other = state.userAccount(s);
            if (other != null && other != a) {
                throw new Failure(409, "The email " + s + " belongs to another account");
            }
            a.email = s;
            a.logonName = s;
        }
        return Json.obj("email", s);
    }

    private Object password(ContentServer.Exchange e, State.Account a) throws Failure {
        Map<String, Object> body = RestApi.body(e);
        Object current = body.get("currentPassword");
        Object next = body.get("newPassword");
        synchronized (state) {
            if (current == null || !String.valueOf(current).equals(a.password)) {
                throw new Failure(403, "The current password is not right");
            }
            if (next == null || String.valueOf(next).length() < 6) {
                throw new Failure(400, "The new password must have at least 6 characters");
            }
            a.password = String.valueOf(next);
            a.passwordChangedAt = State.now();
        }
        return Json.obj("changed", true);
    }

    // --- profile photo ---

    /** The PhotoFile part of a multipart/form-data body becomes the account's profile photo. */
    private Object uploadPhoto(ContentServer.Exchange e, State.Account a) throws Failure {
        String type = e.headers.getOrDefault("content-type", "");
        int b = type.indexOf("boundary=");
        if (!type.startsWith("multipart/form-data") || b < 0) {
            throw new Failure(400, "Send the photo as multipart/form-data");
        }
        byte[][] part = part(e.body(), type.substring(b + "boundary=".length()).replace("\"", "").trim(), "PhotoFile");
        if (part == null || part[1].length == 0) {
            throw new Failure(400, "No PhotoFile part");
        }
        String headers = new String(part[0], StandardCharsets.ISO_8859_1).toLowerCase(Locale.US);
        String contentType = headers.contains("image/png") ? "image/png" : "image/jpeg";
        synchronized (state) {
            a.photo = part[1];
            a.photoType = contentType;
            a.photoVersion++;
        }
        e.note = "photo of " + a.profileId() + ", " + part[1].length + " bytes";
        return Json.obj("PhotoUrl", photoUrl(a));
    }

    /** The headers and the content of the named part, or null. */
    static byte[][] part(byte[] body, String boundary, String name) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int headersStart = at + delimiter.length + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (headersEnd < 0) {
                return null;
            }
            int next = indexOf(body, delimiter, headersEnd);
            if (next < 0) {
                return null;
            }
            byte[] headers = java.util.Arrays.copyOfRange(body, headersStart, headersEnd);
            if (new String(headers, StandardCharsets.ISO_8859_1).contains("name=\"" + name + "\"")) {
                return new byte[][]{headers, java.util.Arrays.copyOfRange(body, headersEnd + 4, Math.max(headersEnd + 4, next - 2))};
            }
            at = next;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    String photoUrl(State.Account a) {
        return a.photo == null ? null : server.filesBase() + "photo?profile=" + a.profileId() + "&v=" + a.photoVersion;
    }

    // --- social profiles ---

    private Object socialProfile(String id, String action, State.Account viewer, String path) throws Failure {
        if (action.equals("follow") || action.equals("unfollow")) {
            State.Account me = RestApi.needUser(viewer, path);
            profileJson(id, me);
            synchronized (state) {
                if (action.equals("follow")) {
                    me.following.add(id);
                } else {
                    me.following.remove(id);
                }
            }
            return profileJson(id, me);
        } else if (action.equals("full")) {
            if (id.equals("current")) {
                id = RestApi.need(viewer, path).profileId();
            }
            return profileJson(id, viewer);
        }
        return RestApi.UNHANDLED;
    }

    /** The social profile of an account ("p" + number) or of a title ("pub-" + cid), as the viewer sees it. */
    Map<String, Object> profileJson(String profileId, State.Account viewer) throws Failure {
        boolean following;
        synchronized (state) {
            following = viewer != null && viewer.following.contains(profileId);
        }
        if (profileId.startsWith("pub-")) {
            Data.Publication p = data.publications.get(profileId.substring(4));
            if (p != null) {
                return Json.obj("ProfileId", profileId, "Nickname", p.slug, "ProfileName", p.title,
                        "IsProfilePrivate", false, "PhotoUrl", server.filesBase() + "images/" + p.cid + "-masthead?width=120",
                        "Location", p.country, "FollowedByCurrentUser", following, "IsCurrentUser", false,
                        "AccountNumber", 0, "Collections", new ArrayList<>());
            }
        }
        State.Account a = null;
        synchronized (state) {
            for (State.Account x : state.accounts.values()) {
                if (x.profileId().equals(profileId)) {
                    a = x;
                }
            }
        }
        if (a == null) {
            throw new Failure(404, "No profile " + profileId);
        }
        String name = a.device ? "Reader " + a.number : (a.firstName + " " + a.lastName).trim();
        return Json.obj("ProfileId", a.profileId(), "EnAccountNumber", String.valueOf(a.number),
                "AccountNumber", a.number, "Nickname", a.device ? "" : a.nickname, "ProfileName", name,
                "IsProfilePrivate", a.device, "PhotoUrl", photoUrl(a), "Location", data.country,
                "FollowedByCurrentUser", following, "IsCurrentUser", a == viewer,
                "Collections", server.rest.social.collectionsOf(a, viewer));
    }
}
