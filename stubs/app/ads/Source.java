// Stand-in for a value source of the task graph inside Google Mobile Ads (play-services-ads, not
// served; the shipped zz name is not recoverable), under the name the callers use: the source a
// Request is made from. The callers only hand it on.
package app.ads;

public interface Source {
}
