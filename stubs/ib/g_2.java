// Stand-in for an interface of Play services (not served; the shipped name is unknown) that the
// app's ServiceHelpers implements, under the short name the callers use. Nothing is called through
// it, so it declares no member.
package ib;

public interface g_2 {
}
