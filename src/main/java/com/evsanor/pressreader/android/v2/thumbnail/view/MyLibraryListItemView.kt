/*
 * List row for library items. bindModel adds a long-click listener and two subscriptions, to the
 * item's busy and selectedItems streams, and sets up the listen button. unbind clears those
 * subscriptions. The selection frame setter pads the thumbnail frame. The listen button is
 * configured only when the context is a NavigationHost, and it is enabled only when a reachable
 * service exists and the item supports radio.
 */
package com.evsanor.pressreader.android.v2.thumbnail.view

import app.util.DeviceUtils
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton
import androidx.core.content.ContextCompat
import io.reactivex.disposables.CompositeDisposable
import app.library.LibraryItemClickListener
import app.library.LibraryLongClickListener
import app.download2.MyLibraryItemView
import app.download2.NewspaperItem
import app.core.Services
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.publications.view.PublicationListItemView
import app.navigation.NavigationHost
import app.di3.AppComponent
import app.torrafen.ResultConsumer
import app.core.ServiceSettings
import app.more.ActionConsumer

class MyLibraryListItemView :
    PublicationListItemView {
    private val disposables = CompositeDisposable()

    /**
     * Setting true pads thumbnail_frame by 2dp on every side, for example 4px at density 2.0.
     * Setting false sets all four paddings to 0, which replaces any padding the layout gave it.
     */
    var isUsingSelectionFrame = false
        set(usingSelectionFrame) {
            field = usingSelectionFrame

            val frameOffset =
                if (usingSelectionFrame) (2 * DeviceUtils.density).toInt() else DEFAULT_VALUE
            findViewById<View>(R.id.thumbnail_frame).setPadding(
                frameOffset,
                frameOffset,
                frameOffset,
                frameOffset
            )
        }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    override fun bindModel(model: NewspaperItem) {
        super.bindModel(model)
        // The cast throws ClassCastException for any other NewspaperItem, so this view accepts
        // only MyLibraryItemView models.
        val libraryModel = model as MyLibraryItemView

        this.setOnLongClickListener(
            LibraryLongClickListener(
                libraryModel
            )
        )

        // These subscriptions live until unbind clears them, and bindModel does not clear earlier
        // ones itself, so unbind is expected between binds.
        disposables.add(libraryModel.busy.subscribe(ResultConsumer(this, 8)))
        disposables.add(
            libraryModel.selectedItems.subscribe(
                ActionConsumer(
                    this,
                    model,
                    libraryModel,
                    1
                )
            )
        )
        // The item's newspaper is the ServiceSettings that the button reads its service name and
        // radio support from.
        bindListenButton(
            findViewById<View>(R.id.item_listen) as ImageButton,
            libraryModel.newspaper
        )
    }

    override fun unbind() {
        super.unbind()

        this.disposables.clear()
    }

    /** Sets the listen button up again for the item, as a bind does. */
    fun updateListenButton(button: ImageButton, item: ServiceSettings) = bindListenButton(button, item)

    private fun bindListenButton(button: ImageButton, item: ServiceSettings) {
        // Outside a NavigationHost context the button is left untouched and keeps whatever state,
        // tint and visibility it already had.
        val tag: NavigationHost? = context as? NavigationHost

        if (tag != null) {
            val serviceName: String? = item.serviceName
            // A null or empty service name takes the default service instead of a lookup by name.
            val service = if (serviceName == null || serviceName.length == 0) {
                Services.getDefaultService()
            } else {
                AppComponent.getInstance().search.findService(
                    serviceName
                )
            }
            // The button is disabled when no service is found, when the service is offline or when
            // the item lacks radio support. A disabled button is tinted grey_15 and an enabled one
            // white.
            val enabled = service != null && !service.offline && item.isRadioSupported
            button.isEnabled = enabled
            val target = if (enabled) R.color.white else R.color.grey_15
            button.setColorFilter(ContextCompat.getColor(context, target))
            // The listener is attached even to a disabled button, and it gets the raw service
            // name, which may be null or empty.
            button.setOnClickListener(
                LibraryItemClickListener(tag, item, serviceName)
            )
            button.visibility = VISIBLE
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
