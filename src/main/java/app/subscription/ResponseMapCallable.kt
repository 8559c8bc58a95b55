/*
 * Maps the XML of a successful DqResponse with the given mapper when called; a non-success
 * response throws ClassCastException.
 */
package app.subscription

import app.dq.model.DqResponse
import app.dq.model.DqSuccess as Success
import app.registration2.XmlMapper
import java.util.concurrent.Callable

class ResponseMapCallable(
    val mapper: XmlMapper<*>,
    val dqResponse: DqResponse
) : Callable<Any> {
    override fun call(): Any {
        return mapper.map(((dqResponse.response as Success).xml))
    }
}
