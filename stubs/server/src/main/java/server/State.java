// Stand-in for the reader's content service: what the app sent during this run, kept in memory
// (accounts, device activations, the issue message queue, licences, read issues, votes, tickets).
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

    static final class Account {
        long number;
        String userName;
        String logonName;
        String password;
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

        String profileId() {
            return "p" + number;
        }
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
