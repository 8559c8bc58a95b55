/*
 * Casts receiver and arg to the types its action code expects and runs that action. Code 0 hands a
 * typeface to a font callback. Code 1 finishes a scheduler job without rescheduling. Any other
 * code reports how many rows of a RecyclerView are visible. A mismatched type makes the cast
 * throw.
 */
package app.util.tasks

import android.app.job.JobParameters
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.library4.MyLibraryViewModel
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService

// Runs one of several deferred actions, selected by [action]
class ActionRunnable(
    private val receiver: Any?,
    private val arg: Any?,
    private val action: Int
) : Runnable {
    override fun run() {
        when (action) {
            0 -> (receiver as ResourcesCompat.FontCallback).onFontRetrieved(arg as Typeface)

            1 -> (receiver as JobInfoSchedulerService)
                .jobFinished(arg as JobParameters, false)

            else -> {
                val recyclerView = receiver as RecyclerView
                val viewModel = arg as MyLibraryViewModel
                val layoutManager = recyclerView.layoutManager
                val linearLayoutManager = layoutManager as LinearLayoutManager
                val first = linearLayoutManager.findFirstVisibleItemPosition()
                val lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition()
                // A value of -1 means no visible position, so nothing is sent.
                if (first != -1 && lastVisibleItemPosition != -1) {
                    // This is an inclusive range, so with first 3 and last 7 it gives 7 + 1 - 3 =
                    // 5.
                    val visibleItemsCount = lastVisibleItemPosition + 1 - first
                    viewModel.libraryItemsCountLiveData.onNext(visibleItemsCount)
                }
            }
        }
    }
}
