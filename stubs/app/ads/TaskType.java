// Stand-in for a Google Mobile Ads internal (play-services-ads, not served; the shipped zz name is not
// recoverable), under the name the callers use: the types of the SDK's tasks; RENDERER is the
// only one the callers name.
package app.ads;

public enum TaskType {
    RENDERER
}
