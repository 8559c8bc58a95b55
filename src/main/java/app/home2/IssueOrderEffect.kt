/*
 * OrderEffectCollector handles each effect once: the singleton objects carry no data, while the
 * data classes carry what the fragment needs, such as the result code to close with or whether a
 * download asks for confirmation.
 */
package app.home2

import app.catalog3.Publication
import app.marker.Effect
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo

/**
 * One-shot effects of IssueOrderViewModel for the order screen; the ListState effects the Java
 * callers post are IssueOrderEffects as well.
 */
interface IssueOrderEffect : Effect {
  object Initialized : IssueOrderEffect
  object ShowHotzone : IssueOrderEffect
  object ShowProgress : IssueOrderEffect
  object SubItemsUpdated : IssueOrderEffect
  data class Close(val resultCode: Int) : IssueOrderEffect
  data class IssueSelected(val newspaper: Publication, val dateInfo: IssueDateInfo?) : IssueOrderEffect
  data class NewspaperChanged(val newspaper: Publication) : IssueOrderEffect
  data class StartDownload(val withConfirmation: Boolean) : IssueOrderEffect
}
