// Stand-in for a Google Mobile Ads internal (play-services-ads, not served; the shipped zz name is not
// recoverable), under the name the callers use: the builder of a RecordMessage; setting the
// header or payload builds the nested builder and stores its message.
package app.ads;

public final class RecordBuilder extends MessageBuilder<RecordMessage, RecordBuilder> {
    public RecordBuilder() {
        super(RecordMessage.DEFAULT_INSTANCE);
    }

    public HeaderMessage getHeader() {
        return instance.getHeader();
    }

    public void setHeader(HeaderBuilder header) {
        if (isBuilt) {
            copyOnWrite();
        }
        instance.header = header.build();
    }

    public void setPayload(PayloadBuilder payload) {
        if (isBuilt) {
            copyOnWrite();
        }
        instance.payload = payload.build();
    }
}
