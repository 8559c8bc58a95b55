// Stand-in for a Google Mobile Ads internal (play-services-ads, not served; the shipped zz name is not
// recoverable), under the name the callers use: the header message of a logged record (its
// type); toBuilder() gives a builder over it.
package app.ads;

public final class HeaderMessage implements MessageBuilder.Message<HeaderMessage> {
    public static final HeaderMessage DEFAULT_INSTANCE = new HeaderMessage();

    public RecordType type;

    public static void setType(HeaderMessage message, RecordType type) {
        message.type = type;
    }

    public HeaderBuilder toBuilder() {
        HeaderBuilder builder = new HeaderBuilder();
        builder.instance = this;
        return builder;
    }

    @Override
    public HeaderMessage copy() {
        HeaderMessage copy = new HeaderMessage();
        copy.type = type;
        return copy;
    }
}
