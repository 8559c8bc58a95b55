package app.home2

/** The order screen's state; the Java callers name it BaseState. */
typealias IssueOrderState = BaseState

/** The services an issue can be ordered through, and the one now chosen. */
data class ServiceSelector(
  val options: List<com.evsanor.pressreader.android.core.Service>,
  val selected: com.evsanor.pressreader.android.core.Service?,
)
