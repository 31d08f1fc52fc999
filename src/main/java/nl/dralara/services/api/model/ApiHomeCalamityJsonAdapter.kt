/*
 * Reads and writes ApiHomeCalamity as JSON through Moshi. fromJson collects each known key into a
 * nullable local and rejects an explicit null for every field except url. After the object closes,
 * it builds the data class and throws for any required key that never appeared. The boolean and
 * all four required strings share the two adapters held as fields, while url goes through a
 * separate nullable adapter. toJson writes all six keys in declaration order.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress(
    "ArrayInDataClass",
    "CascadeIf",
    "DEPRECATION",
    "DEPRECATION_ERROR",
    "EnumEntryName",
    "LocalVariableName",
    "RedundantExplicitType"
)
class ApiHomeCalamityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiHomeCalamity>() {
    /**
     * The position of each name is the index selectName returns, so isSpecified is 0 and url is 5,
     * matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("isSpecified", "title", "subTitle", "summary",
            "content", "url")

    /**
     * Built from the primitive boolean class; the !! holds because Boolean always has a primitive
     * type on the JVM.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType!!, emptySet(),
            "isSpecified")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "title")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "url")

    /**
     * 37 = 21 for GeneratedJsonAdapter( + 15 for ApiHomeCalamity + 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(37) {
            append("GeneratedJsonAdapter(").append("ApiHomeCalamity").append(')')
        }

    override fun fromJson(reader: JsonReader): ApiHomeCalamity {
        var isSpecified: Boolean? = null
        var title: String? = null
        var subTitle: String? = null
        var summary: String? = null
        var content: String? = null
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys return -1 and are skipped whole, so extra fields in the input do not
            // stop parsing.
            when (reader.selectName(options)) {
                0 -> {
                    isSpecified = booleanAdapter.fromJson(reader)
                    if (isSpecified == null) {
                        throw Util.unexpectedNull("isSpecified", "isSpecified", reader)
                    }
                }
                1 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                }
                2 -> {
                    subTitle = stringAdapter.fromJson(reader)
                    if (subTitle == null) {
                        throw Util.unexpectedNull("subTitle", "subTitle", reader)
                    }
                }
                3 -> {
                    summary = stringAdapter.fromJson(reader)
                    if (summary == null) {
                        throw Util.unexpectedNull("summary", "summary", reader)
                    }
                }
                4 -> {
                    content = stringAdapter.fromJson(reader)
                    if (content == null) {
                        throw Util.unexpectedNull("content", "content", reader)
                    }
                }
                // url has no null check: an explicit null and a missing key both leave it null, so
                // the two cases cannot be told apart after parsing.
                5 -> url = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, input carrying only isSpecified and title fails here at subTitle, the first
        // missing required field in argument order.
        return ApiHomeCalamity(
            isSpecified = isSpecified ?: throw Util.missingProperty("isSpecified", "isSpecified", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            subTitle = subTitle ?: throw Util.missingProperty("subTitle", "subTitle", reader),
            summary = summary ?: throw Util.missingProperty("summary", "summary", reader),
            content = content ?: throw Util.missingProperty("content", "content", reader),
            url = url
        )
    }

    /**
     * Both non-null and null url are written; with Moshi's default of serializeNulls off, a null
     * url drops the url key from the output.
     */
    override fun toJson(writer: JsonWriter, value_: ApiHomeCalamity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isSpecified")
        booleanAdapter.toJson(writer, value_.isSpecified)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("subTitle")
        stringAdapter.toJson(writer, value_.subTitle)
        writer.name("summary")
        stringAdapter.toJson(writer, value_.summary)
        writer.name("content")
        stringAdapter.toJson(writer, value_.content)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }
}
