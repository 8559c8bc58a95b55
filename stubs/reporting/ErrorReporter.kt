// Stand-in for the vendor reader SDK's error reporter (reporting.ErrorReporter, not on the registry):
// a failed navigator call is logged, and nothing leaves the process.
package reporting

import android.util.Log
import calls.NavigatorCall

object ErrorReporter {
  fun report(call: NavigatorCall, error: Exception) {
    Log.w("ErrorReporter", "navigator call ${call.name} failed", error)
  }
}
