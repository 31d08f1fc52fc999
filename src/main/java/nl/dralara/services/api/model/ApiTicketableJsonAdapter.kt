/*
 * Converts ApiTicketable to and from JSON with Moshi. fromJson reads keys in any order into
 * nullable locals, matching each name through a prebuilt options table. After the object closes,
 * it builds the data class and throws if a required key never appeared. toJson writes all four
 * fields in a fixed order. Field values are handled by per-type adapters that are fetched once
 * from the Moshi instance at construction.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class ApiTicketableJsonAdapter(moshi: Moshi) : JsonAdapter<ApiTicketable>() {
    /**
     * The position of each name is the index selectName returns, so this order must match the when
     * branches in fromJson: description 0, isAvailable 1, url 2, disabledErrorCode 3.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("description", "isAvailable", "url", "disabledErrorCode")

    /**
     * Shared by description and url, so a JSON null in either is stored as null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "description")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isAvailable")

    /**
     * Same String type as above, but fromJson rejects a null result here because disabledErrorCode
     * is non-nullable.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "disabledErrorCode")

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("ApiTicketable").append(')')
    }

    override fun fromJson(reader: JsonReader): ApiTicketable {
        var description: String? = null
        // Boxed so that null can mean the key was never seen, which is checked after the loop.
        var isAvailable: Boolean? = null
        var url: String? = null
        var disabledErrorCode: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    description = nullableStringAdapter.fromJson(reader)
                }

                1 -> {
                    // An explicit JSON null fails here at once with unexpectedNull, while a
                    // missing key fails later with missingProperty.
                    isAvailable = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isAvailable", "isAvailable", reader)
                }

                2 -> {
                    url = nullableStringAdapter.fromJson(reader)
                }

                3 -> {
                    disabledErrorCode = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("disabledErrorCode",
                                    "disabledErrorCode", reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // An unknown key, such as an extra field, is skipped together with its whole
                    // value so the next hasNext sees the following key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only isAvailable and disabledErrorCode are required, and description and url stay null
        // if absent. If a key appears twice, the last value wins because each branch overwrites
        // its local.
        return ApiTicketable(description, isAvailable ?: throw Util.missingProperty("isAvailable",
                "isAvailable", reader), url, disabledErrorCode ?: throw
                Util.missingProperty("disabledErrorCode", "disabledErrorCode", reader))
    }

    override fun toJson(writer: JsonWriter, value_: ApiTicketable?) {
        if (value_ == null) {
            // Writes only non-null values; a caller that needs null output must wrap this adapter
            // with nullSafe.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // A null description or url is passed to the nullable adapter, and the writer's
        // serializeNulls setting decides whether the key is emitted or dropped.
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)

        writer.name("isAvailable")
        booleanAdapter.toJson(writer, value_.isAvailable)

        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)

        writer.name("disabledErrorCode")
        stringAdapter.toJson(writer, value_.disabledErrorCode)

        writer.endObject()
    }
}
