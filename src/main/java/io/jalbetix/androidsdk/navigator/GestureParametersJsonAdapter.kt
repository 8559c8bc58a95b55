/*
 * Converts GestureParameters to and from JSON objects through Moshi. Reading walks the object's
 * keys, stores each value in a nullable local and records in a bit mask which keys appeared. It
 * then calls either the plain constructor or the reflective constructor that fills in defaults.
 * Writing emits both keys in a fixed order.
 */
package io.jalbetix.androidsdk.navigator

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GestureParametersJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GestureParameters>() {
  /**
   * The order here sets the indices that selectName returns below; keys not listed give -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("swipeVelocityThreshold",
      "panPageTurnThreshold")

  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter<Double?>(Double::class.javaObjectType, emptySet(), "swipeVelocityThreshold")

  @Volatile
  private var constructorRef: Constructor<GestureParameters>? = null

  public override fun toString(): String = "GeneratedJsonAdapter(GestureParameters)"

  public override fun fromJson(reader: JsonReader): GestureParameters {
    var swipeVelocityThreshold: Double? = null
    var panPageTurnThreshold: Double? = null
    // Starts with all bits set; clearing a bit marks a field as read, so that field needs no
    // default, even when its JSON value is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          swipeVelocityThreshold = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          panPageTurnThreshold = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All fields were read, so no default values are needed.
    if (mask0 == -4) {
      return GestureParameters(
          swipeVelocityThreshold = swipeVelocityThreshold,
          panPageTurnThreshold = panPageTurnThreshold,
      )
    } else {
      // The reflective lookup happens on the first partial object; later calls reuse the
      // constructor kept in the volatile field.
      val localConstructor: Constructor<GestureParameters> = this.constructorRef ?:
          GestureParameters::class.java.getDeclaredConstructor(Double::class.javaObjectType,
          Double::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          swipeVelocityThreshold,
          panPageTurnThreshold,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: GestureParameters?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("swipeVelocityThreshold")
    nullableDoubleAdapter.toJson(writer, value_.swipeVelocityThreshold)
    writer.name("panPageTurnThreshold")
    nullableDoubleAdapter.toJson(writer, value_.panPageTurnThreshold)
    writer.endObject()
  }
}
