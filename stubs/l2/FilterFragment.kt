// Stand-in for an SDK-internal type of the vendor reader SDK (not on the registry; R8 placed it in l2,
// its own name is not recoverable), under the name the callers use: only its Entry is named, as the
// value type of the web view's script cache.
package l2

class FilterFragment {
  class Entry
}
