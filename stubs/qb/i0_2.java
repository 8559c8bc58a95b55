// Stand-in for com.google.firebase.messaging.TopicOperation (not served), under the short name the
// callers use: new i0_2("S", topic) = subscribe(topic) ("U" unsubscribes); c = the operation as one
// string, the form the topics store queues.
package qb;

public final class i0_2 {
    public final String a;
    public final String b;
    public final String c;

    /**
     * The topic is taken as given here, whereas TopicOperation rejects a name outside its allowed
     * pattern with IllegalArgumentException.
     */
    public i0_2(String operation, String topic) {
        this.a = operation;
        this.b = topic;
        this.c = operation + " " + topic;
    }
}
