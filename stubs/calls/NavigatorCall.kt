// Stand-in for the vendor reader SDK's names of its JS navigator calls (calls.NavigatorCall, not on the
// registry), the ones the SDK's files report failures of.
package calls

enum class NavigatorCall {
  createNavigatorForNative,
  setCustomStyleSheetPaths,
  pageLinkToLocation
}
