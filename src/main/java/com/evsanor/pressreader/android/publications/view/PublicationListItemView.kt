/*
 * Binds one NewspaperItem into a full-width list row built on ThumbnailView. bindModel resets the
 * row and lets the base class bind the thumbnail and details. It then fills the title, shows or
 * hides the issue date by document type, toggles the smart-layout icon, binds the download
 * progress view, and attaches the click listeners for the row and for its title and date.
 */
package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import app.download2.NewspaperItem

import app.document.LibraryDocument
import app.hub2.CategoryClickListener
import app.hub2.TypedClickListener

import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.v2.thumbnail.view.DownloadProgressView
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView

open class PublicationListItemView(context: Context, attrs: AttributeSet?) :
    ThumbnailView(context, attrs) {

    override fun getLayoutId(): Int {
        return R.layout.publication_list_item_view
    }

    /**
     * Declared final so subclasses keep this sizing: after the base setup, the params are replaced
     * with MATCH_PARENT width and WRAP_CONTENT height for a FrameLayout parent.
     */
    final override fun initLayoutParams() {
        super.initLayoutParams()
        layoutParams = FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    override fun bindModel(model: NewspaperItem) {
        // resetViews runs before any binding, and each step below sets visibility in every branch,
        // so a rebind with another model leaves no stale state.
        resetViews()
        bindThumbnail(model)
        bindDetails(model)

        findViewById<TextView>(R.id.title).text = model.title
        val isLibraryDoc = model.newspaper is LibraryDocument

        // A LibraryDocument shows no issue date, so the date view is hidden; otherwise it is made
        // visible again before its text is set.
        if (isLibraryDoc) {
            findViewById<TextView>(R.id.date).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.date).visibility = View.VISIBLE
            findViewById<TextView>(R.id.date).text = model.formatIssueDate(context)
        }

        findViewById<View>(R.id.smart_layout_icon).visibility = if (model.isSmartEnabled()) View.VISIBLE else View.GONE

        findViewById<DownloadProgressView>(R.id.download_progress).apply {
            visibility = View.VISIBLE
            bind(model.buildDownloadAction())
        }

        setOnClickListener(TypedClickListener(model, this, 1))

        // One listener instance is shared by the title and the date. Because those children take
        // their own clicks, taps on them reach this listener rather than the row listener set
        // above.
        val categoryClickListener = CategoryClickListener(
            model, this, 1)
        findViewById<TextView>(R.id.title).setOnClickListener(categoryClickListener)
        findViewById<TextView>(R.id.date).setOnClickListener(categoryClickListener)
    }
}
