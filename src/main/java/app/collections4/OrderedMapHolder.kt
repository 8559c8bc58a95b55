package app.collections4

import java.util.LinkedHashMap
import kotlin.collections.toMap

class OrderedMapHolder(map: Map<*, *>) {
    /**
     * The copy is always a LinkedHashMap, whatever the size of the source map.
     */
    val map = LinkedHashMap<Any?, Any?>(map)

}
