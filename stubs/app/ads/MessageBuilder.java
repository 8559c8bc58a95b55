// Stand-in for a Google Mobile Ads internal (play-services-ads, not served; the shipped zz name is not
// recoverable), under the name the callers use: the builder base of the SDK's protobuf-lite
// messages (GeneratedMessageLite.Builder): instance is the message being built; once built
// (isBuilt), copyOnWrite() gives the builder its own copy, so a built message is never changed.
package app.ads;

public class MessageBuilder<M extends MessageBuilder.Message<M>, B extends MessageBuilder<M, B>> {
    public M instance;
    public boolean isBuilt;

    public MessageBuilder(M defaultInstance) {
        this.instance = defaultInstance;
        // Protobuf-lite starts a builder on a fresh instance; this stub shares the default, marked
        // built, until the first set copies it.
        this.isBuilt = true;
    }

    public final void copyOnWrite() {
        instance = instance.copy();
        isBuilt = false;
    }

    /** Marks the message built and gives it. */
    public final M build() {
        isBuilt = true;
        return instance;
    }

    /** A message that can copy itself. */
    public interface Message<M> {
        M copy();
    }
}
