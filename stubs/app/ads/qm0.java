// Stand-in for a listener-event interface of Google Mobile Ads internals (play-services-ads, not
// served; the shipped zz name is not recoverable), under the short name the callers use: applies one
// event to what it is handed (app.util.ServiceHelpers implements it).
package app.ads;

public interface qm0 {
    void applyCallback(Object param);
}
