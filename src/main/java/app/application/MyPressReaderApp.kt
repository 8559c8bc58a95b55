package app.application

import app.di3.AppComponent

/** The running app's component; screens read the app configuration from it. */
val myPressReaderApp: AppComponent
    get() = AppComponent.getInstance()
