/*
 * Two plain maps keyed by section id; the ViewModel keeps them across fragment recreation, and as
 * HashMaps they are not synchronized.
 */
package app.homefeed

import androidx.lifecycle.ViewModel
import app.catalog.Article
import app.feed2.FeedProvider

/**
 * Shared by the section feed fragments of one activity: the feed and the first visible article
 * of each section, by section id, so a recreated fragment reuses its loaded items and position.
 */
class SectionViewModel : ViewModel() {
    val sections = HashMap<String, FeedProvider>()
    val articles = HashMap<String, Article>()
}
