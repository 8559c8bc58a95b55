/*
 * Holds the service of a catalog updater and wipes that service's category, session, supplement
 * and edition rows from a SQLite database. It also declares the Moshi-serialized publication
 * record and an event that pairs an updater with a list of publications.
 */
package com.evsanor.pressreader.android.core.catalog

import android.database.sqlite.SQLiteDatabase
import app.database2.CategoryTable
import app.database2.NewspaperSupplementTable
import app.di3.AppComponent
import com.squareup.moshi.JsonClass

class CustomCatalogXmlLoader(catalog: CatalogUpdater) {
    val service = catalog.service

    data class CustomCatalogLoadedEvent(val catalog: CatalogUpdater, val publications: List<Publication>)

    @JsonClass(generateAdapter = true)
    data class Publication (val cid: String, val tag: String, val categories: List<String>, val supplements: List<String>, val editions: List<String>, val nightEdition: String)

    fun clearServiceData(db: SQLiteDatabase) {
        CategoryTable.deleteByServiceId(db, service.serviceId)
        AppComponent.getInstance().userSession.deleteByServiceId(db, service.serviceId)
        NewspaperSupplementTable.deleteByServiceId(db, service.serviceId)
        /**
         * Unlike the helper deletes above, edition rows are removed with a raw delete keyed on the
         * inlined service id.
         */
        db.delete("newspaper_edition", "service_id=${service.serviceId}", null)
    }

}
