// Stand-in for a Google Mobile Ads internal (play-services-ads, not served; the shipped zz name is not
// recoverable), under the name the callers use: fills one record (a RecordBuilder) before it is
// logged.
package app.ads;

public interface RecordConfigurator {
    void configure(RecordBuilder builder);
}
