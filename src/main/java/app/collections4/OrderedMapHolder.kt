package app.collections4

import java.util.LinkedHashMap
import kotlin.collections.toMap

class OrderedMapHolder(map: Map<*, *>) {
    /**
     * The cast throws ClassCastException here unless the copy is a LinkedHashMap.
     */
    val map = map.toMap() as LinkedHashMap<Any?, Any?>

}
