// Stand-in for a Google Mobile Ads internal (play-services-ads, not served; the shipped zz name is not
// recoverable), under the name the callers use: a logged record: its header, payload and label.
package app.ads;

public final class RecordMessage implements MessageBuilder.Message<RecordMessage> {
    public static final RecordMessage DEFAULT_INSTANCE = new RecordMessage();

    public HeaderMessage header = HeaderMessage.DEFAULT_INSTANCE;
    public PayloadMessage payload = PayloadMessage.DEFAULT_INSTANCE;
    public String label = "";

    public static void setLabel(RecordMessage message, String label) {
        message.label = label;
    }

    public HeaderMessage getHeader() {
        return header;
    }

    public PayloadMessage getPayload() {
        return payload;
    }

    @Override
    public RecordMessage copy() {
        RecordMessage copy = new RecordMessage();
        copy.header = header;
        copy.payload = payload;
        copy.label = label;
        return copy;
    }
}
