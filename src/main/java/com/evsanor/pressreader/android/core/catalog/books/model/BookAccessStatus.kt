package com.evsanor.pressreader.android.core.catalog.books.model

/** The books api's answer on whether the user may read a book (v1/books/{id}/licenses/effective). */
data class BookAccessStatus(var hasAccess: Boolean = false)
