/*
 * Lets a screen hand hub rows to any list adapter.
 */
package com.evsanor.pressreader.android.publications.adapter

import com.evsanor.pressreader.android.publications.model.HubItemView

/**
 * An adapter of the publication details list (the issues, supplements or editions of one
 * publication): it shows the rows it is given.
 */
interface PublicationAdapter {
    /**
     * null is accepted. The annotation keeps Java's parameter free of wildcards.
     */
    fun submitList(list: List<@JvmSuppressWildcards HubItemView<*>>?)
}
