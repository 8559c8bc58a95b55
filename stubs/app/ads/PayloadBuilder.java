// Stand-in for a Google Mobile Ads internal (play-services-ads, not served; the shipped zz name is not
// recoverable), under the name the callers use: the builder of a PayloadMessage.
package app.ads;

public final class PayloadBuilder extends MessageBuilder<PayloadMessage, PayloadBuilder> {
    public PayloadBuilder() {
        super(PayloadMessage.DEFAULT_INSTANCE);
    }
}
