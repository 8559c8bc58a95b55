// Stand-in for the task kinds of the task graph inside Google Mobile Ads (play-services-ads, not
// served; the shipped zz name is not recoverable), under the name the callers use. DEFAULT is the
// only kind the callers name.
package app.ads;

public enum RequestKind {
    DEFAULT
}
