// Stand-in for a handler of Google Mobile Ads internals (play-services-ads, not served; the shipped zz
// name is not recoverable), under the short name the callers use: built with its kind (new jb0(2)).
// No member of it is called.
package app.ads;

public final class jb0 {
    public final int kind;

    public jb0(int kind) {
        this.kind = kind;
    }
}
