/*
 * Serves as one RxJava function that does one of two jobs, chosen by the type code that each
 * public constructor fixes. Type 0 handles an account response. On success it caches the response
 * for the request, syncs the service's account number and returns the mapper's result. Type 1
 * handles a JSON reply about an article's collections. It updates the collections cache and then
 * the article, tells the profile tracker and posts ArticleUpdated. The four fields are typed Any
 * and take different roles in each job.
 */
package app.subscription

import app.cache.ResponseCache
import app.catalog.Article
import app.di3.AppComponent
import app.dq.model.DqRequest
import app.dq.model.DqResponse
import app.dq.model.DqError as Error
import app.dq.model.DqSuccess as Success
import app.events.ArticleUpdated
import app.registration2.XmlMapper
import com.google.gson.JsonElement
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.reading.seltanix.model.Collection
import comments.CollectionsCache
import app.bus.EventBus
import java.util.concurrent.TimeUnit
import logging.Logger
import services.ServiceRecords

/**
 * The casts in both cases hold only because each public constructor stores its arguments in
 * matching slots; a new constructor must keep that pairing.
 */
class ResponseHandler private constructor(
    val handler: Any,
    val payload: Any,
    val service: Service,
    val target: Any,
    val type: Int
) : io.reactivex.functions.Function<Any, Any> {

    /**
     * Type 0: handler is the mapper, payload the request, target the profile repository.
     */
    constructor(repository: UserProfileRepository, request: DqRequest, service: Service, mapper: XmlMapper<*>) :
            this(mapper,
                request,
                service,
                repository,
                0)

    /**
     * Type 1: handler is the collections cache, payload the collection, target the article.
     */
    constructor(article: Article, collection: Collection, handler: CollectionsCache, service: Service) :
            this(handler,
                collection,
                service,
                article,
                1)

    override fun apply(t: Any): Any {
        fun _case0(): Any {
            val _fragment = target as UserProfileRepository
            val _request = payload as DqRequest
            val _service = service
            val _mapper = handler as XmlMapper<*>
            val response = t as DqResponse
            when (response.response) {
                is Success -> {
                    val _t = response
                    val _response = response.response as Success
                    val fNode = _response.xml
                    // The cache entry is written before the account number is read, so it stays in
                    // place even if a later step or the mapper throws.
                    val store = _fragment.cacheDataSource
                    val storeRequest = _request
                    val privilege = _response.xml.getChild("account-status")
                    // Caches the response for one hour.
                    store.entries.put(store.cacheKey(storeRequest), ResponseCache.CacheEntry(
                        _t,
                        System.currentTimeMillis() + TimeUnit.HOURS.toMillis(1)
                    ))
                    val showPrintSubscriberPhone = (privilege.attributes["show-print-subscriber-phone"] == "1")
                    val printSubscriberPhoneName = (privilege.attributes["print-subscriber-phone-name"])
                    val fNode2 = fNode.getChild("account-number")
                    val exToCreate = fNode2.text
                    // Non-numeric account text is logged and gives 0. For example, "abc" leaves 0,
                    // and a service holding 42 is then set to 0 and saved.
                    var _created = 0L
                    try {
                        _created = exToCreate.toLong()
                    } catch (ex: NumberFormatException) {
                        Logger.error(ex)
                    }
                    // The service is saved only when the number differs, so a repeated response
                    // with the same number writes nothing.
                    if (_service.accountNumber != _created) {
                        _service.accountNumber = _created
                        ServiceRecords.saveService(_service)
                    }
                    return _mapper.map(fNode)
                }
                else -> {
                    // Failure responses rethrow their exception, and nothing is cached for them.
                    throw (response.response as Error).exception
                }
            }

        }

        fun _case1(): Any {
            val _article = target as Article
            val _collection = payload as Collection
            val _handler = handler as CollectionsCache
            val _service = service
            val _element = (t as JsonElement)
            // Empty when the JSON gave the article collection ids; otherwise it holds only the
            // passed collection.
            val _extraCollections = LinkedHashSet<Collection>()
            _article.setIdsFromJson(_element.asJsonObject.getAsJsonArray("collections"))
            if (_article.hasIds()) {
                _extraCollections.clear()
            } else {
                _extraCollections.add(_collection)
            }
            // blockingAwait holds the calling thread until the cache update completes. An error
            // from it is thrown here, before the article, the tracker or the event bus is touched.
            _handler.setArticleCollections(_service, _article, _extraCollections).blockingAwait()
            // Mirrors the branch above: with ids from the JSON the article's collections and names
            // are cleared, otherwise the passed collection's id is added.
            if (_extraCollections.isEmpty()) {
                _article.collections.clear()
                _article.collectionNames = null
            } else {
                _article.collections.add(_collection.id)
            }
            // The tracker is updated before ArticleUpdated is posted, so listeners see the tracker
            // already in step.
            AppComponent.getInstance().profileTracker.update(_article)
            EventBus.instance.post(ArticleUpdated(_article))
            return Unit
        }

        // Any type other than 0 runs the article case.
        when (type) {
            0 -> {
                return _case0()
            }
            1 -> {
                return _case1()
            }
            else -> {
                return _case1()
            }
        }
    }
}
