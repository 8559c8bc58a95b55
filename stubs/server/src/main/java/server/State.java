// Stand-in for the reader's content service: what the app sent during this run, kept in memory
// (accounts, device activations, the issue message queue, licences, read issues, votes, tickets,
// external sign-in keys, collections, page sets, comments, delivery orders, gifts, favourites,
// settings and profile edits).
package server;

import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class State {
    private final SecureRandom random = new SecureRandom();
    private long nextAccountNumber = 700001;
    private long nextMessageId = 1;

    /** Accounts by user name (device accounts: "device-" + the device seed; users: the logon name). */
    final Map<String, Account> accounts = new LinkedHashMap<>();
    /** Activations by activation number. */
    final Map<String, Activation> activations = new LinkedHashMap<>();
    /** Licence tickets handed out in get-license-url3, by ticket. */
    final Map<String, Licence> licences = new LinkedHashMap<>();
    /** Download tokens granted by a licence, by token. */
    final Map<String, Licence> downloads = new LinkedHashMap<>();
    /** Sign-in tickets for register-by-key, by ticket. */
    final Map<String, Account> tickets = new LinkedHashMap<>();
    /** Votes on articles by article key: account number -> vote (1 like, -1 dislike). */
    final Map<String, Map<Long, Integer>> votes = new LinkedHashMap<>();
    /** Tracking events received, newest last. */
    final List<String> trackingEvents = new ArrayList<>();
    /** External sign-in request keys (ExternalAuth/GetRequestKey), by key: the account that asked, or null. */
    final Map<String, Account> requestKeys = new LinkedHashMap<>();
    /** Password recovery requests (auth/RecoverPassword): logon name and the time asked. */
    final List<String> recoveries = new ArrayList<>();
    /** Collections by id, of every account. */
    final Map<String, Collection> collections = new LinkedHashMap<>();
    /** Page sets (saved pages of an issue) by id, of every account. */
    final Map<String, PageSet> pageSets = new LinkedHashMap<>();
    /** Comment threads by article key. */
    final Map<String, List<Post>> comments = new LinkedHashMap<>();
    /** Abuse reports on comments: "postId action by account". */
    final List<String> abuseReports = new ArrayList<>();
    /** Gift campaign claims taken so far, by campaign id. */
    final Map<String, Integer> giftClaims = new LinkedHashMap<>();
    /** Images uploaded for comments (Social/UploadCommentImage), by file id: content type and bytes. */
    final Map<String, Object[]> uploads = new LinkedHashMap<>();
    /** Gifts allocated, by gift id. */
    final Map<String, Gift> gifts = new LinkedHashMap<>();
    /**
     * Registrations refused over the device limit (error 201), by the client number that sent
     * them: the account whose devices that client was then shown.
     */
    final Map<String, Account> limitSignIns = new LinkedHashMap<>();
    private long nextId = 1;
    /** Delivery orders made so far (their item ids count from 9000). */
    long orderCount;

    static final class Account {
        long number;
        String userName;
        String logonName;
        String password;
        /** When the password was last set (seconds); its date tells the app the account has a password. */
        long passwordChangedAt;
        boolean device;
        String firstName = "", lastName = "", email = "", nickname = "";
        boolean promotional, newsDigest;
        /** Product ids of the subscriptions the account holds; billing answers unpaid, so it stays empty. */
        final Set<String> subscriptions = new LinkedHashSet<>();
        boolean trialUsed;
        final Set<String> favourites = new LinkedHashSet<>();
        final List<Message> messages = new ArrayList<>();
        /** Issues read, by issue id, with the time last opened. */
        final Map<String, Long> read = new LinkedHashMap<>();
        /** Delivery orders (create-order2), by item id. */
        final Map<Long, Order> orders = new LinkedHashMap<>();
        /** Linked external systems: provider -> the external id there. */
        final Map<String, String> externalSystems = new LinkedHashMap<>();
        /** The home feed position the app last stored (v1/homefeed/token). */
        String homefeedToken;
        /** The uploaded profile photo (social/UploadPhoto) and its version. */
        byte[] photo;
        String photoType;
        int photoVersion;
        /** The hotspot the account's device was last found in (get-hotspot-status), or null. */
        String hotspotId;
        /** Whether hotzone access is switched on (SponsorshipManager/SetHotzoneStatus). */
        boolean hotzoneEnabled = true;
        /** Profiles the account follows (social/profiles/{id}/follow). */
        final Set<String> following = new LinkedHashSet<>();
        /** User settings (user/settings), as the app stored them. */
        final Map<String, Object> settings = new LinkedHashMap<>();
        /** Texts the account searched for, by history type (search/history), oldest first. */
        final Map<Integer, List<String>> searchHistory = new LinkedHashMap<>();

        String profileId() {
            return "p" + number;
        }
    }

    static final class Order {
        long itemId;
        String cid;
        boolean includeSupplements;
        String startDate, endDate;
        String schedule;
    }

    static final class Collection {
        String id;
        Account owner;
        String name;
        boolean isPublic, isDefault;
        long createdAt;
        /** Article keys, newest first. */
        final List<String> articles = new ArrayList<>();
        /** Page set ids, newest first. */
        final List<String> pageSets = new ArrayList<>();
    }

    static final class PageSet {
        String id;
        Account owner;
        String issueId;
        final List<Integer> pages = new ArrayList<>();
        long createdAt;
    }

    static final class Post {
        String id;
        String key;
        String issueId;
        String articleKey;
        Account author;
        String parentId;
        String subject, text;
        long createdAt;
        final List<String> fileIds = new ArrayList<>();
        /** Account number -> vote (1 like, -1 dislike). */
        final Map<Long, Integer> votes = new LinkedHashMap<>();
    }

    static final class Gift {
        String id;
        String campaignId;
        Account account;
        String issueId;
    }

    static final class Activation {
        String number;
        String id;
        Account account;
        String clientNumber;
        String clientName;
        String deviceId;
        long createdAt;
        long lastActiveAt;
    }

    static final class Message {
        long id;
        String type;
        String issueId;
        long sentAt;
        String licenceTicket;
    }

    static final class Licence {
        String ticket;
        Account account;
        String issueId;
        long expiresAt;
    }

    synchronized Account deviceAccount(String seed, String password) {
        String userName = "device-" + seed;
        Account a = accounts.get(userName);
        if (a == null) {
            a = newAccount(userName, true);
            a.password = password;
        }
        return a;
    }

    synchronized Account newAccount(String userName, boolean device) {
        Account a = new Account();
        a.number = nextAccountNumber++;
        a.userName = userName;
        a.logonName = device ? "" : userName;
        a.device = device;
        accounts.put(userName, a);
        return a;
    }

    synchronized Account userAccount(String logonName) {
        for (Account a : accounts.values()) {
            if (!a.device && a.logonName.equalsIgnoreCase(logonName)) {
                return a;
            }
        }
        return null;
    }

    /** The account's activation for this client, made when it has none. */
    synchronized Activation activate(Account account, String clientNumber, String clientName, String deviceId) {
        for (Activation a : activations.values()) {
            if (a.account == account && a.clientNumber.equals(clientNumber)) {
                a.clientName = clientName;
                a.lastActiveAt = now();
                return a;
            }
        }
        Activation a = new Activation();
        a.number = token(8).toUpperCase();
        a.id = String.valueOf(100000 + activations.size() + 1);
        a.account = account;
        a.clientNumber = clientNumber;
        a.clientName = clientName;
        a.deviceId = deviceId;
        a.createdAt = now();
        a.lastActiveAt = a.createdAt;
        activations.put(a.number, a);
        return a;
    }

    synchronized List<Activation> activationsOf(Account account) {
        List<Activation> list = new ArrayList<>();
        for (Activation a : activations.values()) {
            if (a.account == account) {
                list.add(a);
            }
        }
        return list;
    }

    /** The activation made from this device id (the device-id of its register-device), or null. */
    synchronized Activation activationOfDevice(String deviceId) {
        for (Activation a : activations.values()) {
            if (deviceId.equals(a.deviceId)) {
                return a;
            }
        }
        return null;
    }

    synchronized boolean hasActivation(Account account, String clientNumber) {
        for (Activation a : activationsOf(account)) {
            if (a.clientNumber.equals(clientNumber)) {
                return true;
            }
        }
        return false;
    }

    synchronized Activation findActivation(String number) {
        return number == null ? null : activations.get(number);
    }

    synchronized Activation removeActivation(String number) {
        return activations.remove(number);
    }

    synchronized Message enqueue(Account account, String type, String issueId) {
        for (Message m : account.messages) {
            if (m.issueId.equals(issueId) && m.type.equals(type)) {
                return m;
            }
        }
        Message m = new Message();
        m.id = nextMessageId++;
        m.type = type;
        m.issueId = issueId;
        m.sentAt = System.currentTimeMillis();
        account.messages.add(m);
        return m;
    }

    synchronized Licence licence(Account account, String issueId) {
        for (Licence l : licences.values()) {
            if (l.account == account && l.issueId.equals(issueId)) {
                return l;
            }
        }
        Licence l = new Licence();
        l.ticket = token(12);
        l.account = account;
        l.issueId = issueId;
        licences.put(l.ticket, l);
        return l;
    }

    synchronized String grantDownload(Licence licence) {
        String t = token(12);
        downloads.put(t, licence);
        return t;
    }

    synchronized String issueTicket(Account account) {
        String t = token(16);
        tickets.put(t, account);
        return t;
    }

    synchronized Account redeemTicket(String ticket) {
        return ticket == null ? null : tickets.remove(ticket);
    }

    synchronized String nextId(String prefix) {
        return prefix + (nextId++);
    }

    synchronized void removeAccount(Account account) {
        accounts.values().remove(account);
        activations.values().removeIf(a -> a.account == account);
        tickets.values().removeIf(a -> a == account);
        collections.values().removeIf(c -> c.owner == account);
        pageSets.values().removeIf(p -> p.owner == account);
    }

    String token(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    static long now() {
        return Instant.now().getEpochSecond();
    }
}
