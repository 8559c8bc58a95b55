package settings

import app.di3.AppComponent
import ce.DestinationMapper
import java.io.File
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * Shows the progress indicator while the newspapers are moved to
 * [destination]; a failure is logged afterwards.
 */
internal class MoveNewspaperCoroutine(
    private val viewModel: SettingsViewModel,
    private val destination: File,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /** The form Java launchers use, passing the block to BuildersKt.launch; no continuation is kept. */
    constructor(viewModel: SettingsViewModel, destination: File, @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?) : this(viewModel, destination)

    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = invoke()

    /** Initiates the action and logs the error, if any. */
    suspend operator fun invoke() {
        viewModel.downloadEvents.send(true)
        val error = io.reactivex.internal.operators.observable.ObservableFlatMapCompletableCompletable(
            Observable.fromIterable(AppComponent.instance.library.copyItems()),
            DestinationMapper(destination), false
        )
            .subscribeOn(Schedulers.io())
            .blockingGet()
        // The indicator is hidden before logging. Unlike the other actions, a failure here comes
        // back as a value rather than as a thrown exception.
        viewModel.downloadEvents.send(false)
        if (error != null) {
            Timber.e(error)
        }
    }
}
