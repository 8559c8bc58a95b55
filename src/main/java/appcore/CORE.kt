/*
 * Kotlin object that exposes the process-wide AppComponent, looking it up again on every read.
 */
package appcore

import app.di3.AppComponent

/** Short access to the app's component from views that have no injector. */
object CORE {
    val component: AppComponent
        get() = AppComponent.getInstance()
}
