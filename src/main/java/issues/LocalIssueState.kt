package issues

import app.library3.IssueItem

/** The local library copy of an issue; item is null when the issue is not in the library. */
data class LocalIssueState(val item: IssueItem?)
