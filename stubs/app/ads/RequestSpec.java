// Stand-in for the work of a request node of the task graph inside Google Mobile Ads (play-services-ads,
// not served; the shipped zz name is not recoverable), under the name the callers use: a() works out
// the node's value.
package app.ads;

public interface RequestSpec {
    Object a() throws Exception;
}
