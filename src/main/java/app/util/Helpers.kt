/*
 * Kotlin shortcuts over the Java helpers: bundle and list builders, Result checks that accept
 * null, error conversion, and view and service extensions that delegate to RecyclerPositions,
 * ServiceHelpers and DeviceUtils. handleError does not read the throwable. It picks its message
 * from connectivity at call time, the server error text when connected and the network error text
 * otherwise, and always marks the result as retryable.
 */
package app.util

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.catalog.Article
import app.core.NetworkUtils
import app.core.ResourceReader
import app.core.Result
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.core.Service
import io.reactivex.Completable

fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle = androidx.core.os.bundleOf(*pairs)

/**
 * Copies the items into a new list.
 */
fun <T> collectionOf(vararg items: T): List<T> = items.toList()

/**
 * A null result gives null.
 */
fun <T> valueOrNull(result: Result<T>?): T? = result?.data

/**
 * Type checks are false for a null receiver, so a missing result is neither loading, failed nor
 * finished.
 */
val Result<*>?.isLoading: Boolean
    get() = this is Result.Loading

val Result<*>?.isFailed: Boolean
    get() = this is Result.Error

/** Finished, with data or with an error. */
val Result<*>?.isFinished: Boolean
    get() = this is Result.Success || this is Result.Error

/**
 * The error as a failed result the screen can show and retry: a lost connection, or else a server
 * failure.
 */
fun <T> Throwable.handleError(resources: ResourceReader): Result<T> =
    Result.Error(
        resources.getStringResource(if (NetworkUtils.isConnected()) R.string.error_contacting_server else R.string.error_network_error),
        true, null, false
    )

fun CharSequence?.isNotNullOrBlank(): Boolean = !isNullOrBlank()

/**
 * Fixed at DeviceUtils.init, so it does not follow configuration changes.
 */
val isTablet: Boolean
    get() = DeviceUtils.isTablet()

/**
 * Does nothing for a null view.
 */
fun View?.hideKeyboard() {
    this?.let { RecyclerPositions.hideKeyboard(it) }
}

fun RecyclerView.recyclePositions() = RecyclerPositions.resetState(this)

fun createSpanSizeLookup(grid: Boolean, adapter: RecyclerView.Adapter<*>, spanCount: Int): GridLayoutManager.SpanSizeLookup =
    GridSpanHelper.createSpanSizeLookup(grid, adapter, spanCount)

fun Service.skipUserCheckForLater(): Boolean = ServiceHelpers.shouldSkipService(this)

fun Service.toggleReadLaterItem(article: Article, onChanged: () -> Unit): Completable =
    ServiceHelpers.toggleReadLater(this, article, onChanged)
