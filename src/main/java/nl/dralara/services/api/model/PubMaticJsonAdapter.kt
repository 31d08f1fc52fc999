/*
 * Converts PubMatic to and from a two-key JSON object with Moshi. fromJson collects publisherId
 * and profileId in any order, skipping unknown keys, and calls the constructor directly, since
 * neither property has a default. toJson writes both keys in order. A JSON null for either key, or
 * either key missing, throws.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.`internal`.Util

class PubMaticJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PubMatic>() {
    /**
     * Index order must match the when branches in fromJson: 0 is publisherId and 1 is profileId.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("publisherId", "profileId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "publisherId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "profileId")

    /**
     * 30 is the exact length of the text built: 21 for the prefix, 8 for the class name and 1 for
     * the parenthesis.
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("PubMatic").append(')')
    }

    override fun fromJson(reader: JsonReader): PubMatic {
        var publisherId: String? = null
        var profileId: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> publisherId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("publisherId",
                        "publisherId", reader)
                // A JSON null throws here at once, naming profileId, before the rest of the object
                // is read.
                1 -> profileId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("profileId",
                        "profileId", reader)
                else -> {}
            }
        }
        reader.endObject()
        // Either key absent throws missingProperty here, only after the whole object has been
        // consumed.
        return PubMatic(
            publisherId = publisherId ?: throw Util.missingProperty("publisherId", "publisherId", reader),
            profileId = profileId ?: throw Util.missingProperty("profileId", "profileId", reader)
        )
    }

    /**
     * Rejects a null value_ instead of writing JSON null; publisherId is always written before
     * profileId.
     */
    override fun toJson(writer: JsonWriter, value_: PubMatic?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("publisherId")
        stringAdapter.toJson(writer, value_.publisherId)
        writer.name("profileId")
        intAdapter.toJson(writer, value_.profileId)
        writer.endObject()
    }
}
