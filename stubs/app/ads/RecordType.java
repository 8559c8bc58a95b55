// Stand-in for a Google Mobile Ads internal (play-services-ads, not served; the shipped zz name is not
// recoverable), under the name the callers use: the type of a logged record (a protobuf enum
// value, kept by its number).
package app.ads;

public final class RecordType {
    public final int number;

    public RecordType(int number) {
        this.number = number;
    }
}
