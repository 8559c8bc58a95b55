/*
 * Turns a loaded pair of issue-date records and publications into a list of per-issue publication
 * copies, then publishes that list. For its key, it reads and writes the repository's loadingByKey
 * and lastUpdated maps. Results go into the shared BehaviorSubject, either replacing the current
 * value or being appended to it. The callback gets the merged list, or Loading when nothing usable
 * arrived in replace mode. If a load was flagged for the key on entry, the flag is cleared and
 * getIssues runs again at the end.
 */
package app.catalog5

import app.catalog3.Publication
import app.core.Result
import app.core.Result.Loading
import app.core.Result.Success
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo
import org.joda.time.DateTime
import java.util.Date
import io.reactivex.functions.Consumer
import io.reactivex.subjects.BehaviorSubject

class CatalogLoadConsumer(val loader: LatestIssuesRepository, val key: Pair<Service, String>,
                          val emptyResponse: List<Publication>, val replace: Boolean,
                          val callback: (res: Result<List<Publication>>) -> Unit,
                          val cacheSnapshot: Result<List<Publication>>?,
                          val publicationsSubject: BehaviorSubject<Result<List<Publication>>>) : Consumer<Any?> {

    override fun accept(t: Any?) {
        // This is read before any processing, so a flagged reload starts only after this result
        // has been published.
        val loading = loader.loadingByKey[key] ?: false
        val firstData = t as Pair<*, *>
        val dtoIssues = firstData.first as List<IssueDateInfo>?
        val publications = firstData.second as List<Publication>?
        if (dtoIssues != null && publications !== emptyResponse) {
            // Paged mode uses every issue; otherwise at most cacheLimit are used, e.g. cacheLimit
            // 5 with 8 issues gives 5.
            val limit = if(loader.paged) dtoIssues.size else Math.min(loader.cacheLimit, dtoIssues.size)
            val now = publications!!.firstOrNull()
            val merged: Success<List<Publication>> = if (limit > 0 && now != null) {
                // a comma-separated key holds several titles, so each issue is matched by cid
                val bySid = key.second.contains(',')
                val firstIssue = dtoIssues.firstOrNull()
                var latestUpdate = firstIssue?.issueDate
                if (latestUpdate != null) {
                    if (!bySid) {
                        // a single-title key stores the latest issue date moved back by one unit
                        val time = DateTime(latestUpdate)
                        val field: org.joda.time.DurationField = time.chronology.days()
                        val shifted = field.add(time.millis, -1)
                        val shiftedTime = if (shifted != time.millis) DateTime(shifted, time.chronology) else time
                        latestUpdate = Date(shiftedTime.millis)
                    }
                    // lastUpdated is written only when the first issue carries a date.
                    loader.lastUpdated[key] = latestUpdate
                }

                val destination = ArrayList<Publication>()
                for (i in 0 until limit) {
                    val issue = dtoIssues[i]
                    // With a comma key, an issue whose cid matches no publication is skipped; with
                    // a single key, every issue copies the first publication.
                    val publication = if (bySid) publications.firstOrNull { it.cid == issue.cid } else now
                    if (publication != null) {
                        val parent = publication.parent
                        // The parent is added once, ahead of the first copy, and is cleared on the
                        // source before cloning; if issue 0 matched nothing, no parent is added.
                        if (parent != null && i == 0) {
                            destination.add(parent.clone() as Publication)
                            publication.parent = null
                        }
                        val copy = publication.clone() as Publication
                        copy.issueDate = issue.issueDate
                        copy.issueVersion = issue.issueVersion
                        copy.expungeVersion = issue.expungeVersion
                        destination.add(copy)
                    }
                }
                Success(destination, false)
            } else Success(emptyList(), false)

            if (replace)
                publicationsSubject.onNext(merged)
            else {
                val combined = ArrayList<Publication>()
                // The new page is appended to the subject's current list, or to an empty one if
                // the subject has no value yet.
                combined.addAll(publicationsSubject.getValue()?.data ?: emptyList())
                combined.addAll(merged.data)
                // With pageSize 20, a full page of 20 gives hasMore true; a page of 13 gives
                // false.
                val hasMore = replace || (merged.data.size == loader.pageSize && merged.data.isNotEmpty())
                publicationsSubject.onNext(Success<List<Publication>>(combined, hasMore))
            }

            callback(merged)
        } else if (replace) {
            callback(Loading())
        } else if (cacheSnapshot != null) {
            publicationsSubject.onNext(cacheSnapshot)
        }
        if (loading) {
            loader.loadingByKey.remove(key)
            loader.getIssues(key, callback)
        }
    }
}
