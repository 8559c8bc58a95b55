package app.collections4

import java.util.LinkedHashMap
import util.MapCopier

class OrderedMapHolder(map: Map<*, *>) {
    /**
     * The cast throws ClassCastException here unless the copy is a LinkedHashMap.
     */
    val map = MapCopier.toLinkedMap(map) as LinkedHashMap<Any?, Any?>

}
