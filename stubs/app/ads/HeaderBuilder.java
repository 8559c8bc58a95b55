// Stand-in for a Google Mobile Ads internal (play-services-ads, not served; the shipped zz name is not
// recoverable), under the name the callers use: the builder of a HeaderMessage.
package app.ads;

public final class HeaderBuilder extends MessageBuilder<HeaderMessage, HeaderBuilder> {
    public HeaderBuilder() {
        super(HeaderMessage.DEFAULT_INSTANCE);
    }
}
