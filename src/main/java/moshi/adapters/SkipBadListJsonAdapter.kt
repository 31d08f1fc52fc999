/*
 * Reads a JSON list field annotated with SkipBadElements and drops each element that its element
 * adapter rejects with JsonDataException, logging a warning instead of failing the whole list. The
 * nested factory claims only List types that carry the annotation. It builds the list adapter from
 * Moshi's plain adapter for the element type. Writing passes every element to that element adapter
 * in order.
 */
package moshi.adapters

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import logging.LogLevel
import logging.Logger
import nl.dralara.services.moshi.SkipBadElements
import java.lang.reflect.Type

internal class SkipBadListJsonAdapter<T>(
    private val elementType: Type,
    private val elementAdapter: JsonAdapter<T>,
) : JsonAdapter<List<T>>() {
    override fun fromJson(reader: JsonReader): List<T> {
        val result: MutableList<T> = ArrayList()
        reader.beginArray()
        while (reader.hasNext()) {
            try {
                @Suppress("UNCHECKED_CAST")
                result.add(elementAdapter.fromJson(reader.peekJson()) as T)
            } catch (e: JsonDataException) {
                val output = Logger.writer
                // A warning is logged only when a writer is configured; exceptions other than
                // JsonDataException are not caught and propagate.
                if (output != null) {
                    Logger.log(
                        output,
                        null,
                        "Failed to parse JSON for list item of type ${(elementType as Class<*>).name}",
                        e,
                        LogLevel.Warn,
                    )
                }
            }
            reader.skipValue()
        }
        reader.endArray()
        return result
    }

    override fun toJson(writer: JsonWriter, value: List<T>?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginArray()
        for (element in value) {
            elementAdapter.toJson(writer, element)
        }
        writer.endArray()
    }

    object SkipBadListFactory : JsonAdapter.Factory {
        override fun create(
            type: Type,
            annotations: Set<Annotation?>,
            moshi: Moshi,
        ): JsonAdapter<*>? {
            // Returning null lets Moshi try other factories when the annotation or the List type
            // is absent.
            if (annotations.none { it!!.annotationClass.java.isAssignableFrom(SkipBadElements::class.java) }) {
                return null // Annotation not found
            }

            val rawType = Types.getRawType(type)
            if (rawType != List::class.java) {
                return null // Not a list type
            }

            // Find a delegate adapter for elements (without the SkipBadElements annotation).
            val elementType = Types.collectionElementType(type, List::class.java)
            val elementAdapter: JsonAdapter<Any> =
                moshi.adapter(elementType)

            return SkipBadListJsonAdapter(elementType, elementAdapter)
        }
    }
}
