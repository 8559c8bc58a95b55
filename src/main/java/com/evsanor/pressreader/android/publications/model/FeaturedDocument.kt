package com.evsanor.pressreader.android.publications.model

/** A document shown as a featured card. */
data class FeaturedDocument(val data: Document)
