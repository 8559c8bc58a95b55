// Stand-in for a Google Mobile Ads internal (play-services-ads, not served; the shipped zz name is not
// recoverable), under the name the callers use: the payload message of a logged record (its
// name and status); toBuilder() gives a builder over it.
package app.ads;

public final class PayloadMessage implements MessageBuilder.Message<PayloadMessage> {
    public static final PayloadMessage DEFAULT_INSTANCE = new PayloadMessage();

    public String name = "";
    public StatusCode status;

    public static void setName(PayloadMessage message, String name) {
        message.name = name;
    }

    public static void setStatus(PayloadMessage message, StatusCode status) {
        message.status = status;
    }

    public PayloadBuilder toBuilder() {
        PayloadBuilder builder = new PayloadBuilder();
        builder.instance = this;
        return builder;
    }

    @Override
    public PayloadMessage copy() {
        PayloadMessage copy = new PayloadMessage();
        copy.name = name;
        copy.status = status;
        return copy;
    }
}
