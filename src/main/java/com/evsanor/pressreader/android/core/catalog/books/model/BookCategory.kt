package com.evsanor.pressreader.android.core.catalog.books.model

/** A books category of a search result, with how many books it holds. */
data class BookCategory(
    val id: Int?,
    val name: String?,
    val slug: String?,
    val count: Int?,
)
