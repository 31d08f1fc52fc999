/*
 * Converts Data to and from a JSON object with the keys "Server" and "Version". Both values are
 * read as nullable and written back under the same keys. A missing key leaves its property null,
 * and unknown keys are skipped.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Data>() {
    /**
     * selectName returns the position in this list, so 0 means "Server" and 1 means "Version".
     * Keys must match exactly, capital letters included.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "Server",
            "Version",
        )
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "server")
    private val nullableVersionAdapter: JsonAdapter<Version?> =
        moshi.adapter(Version::class.java, emptySet(), "version")

    override fun toString(): String = buildString(26) { append("GeneratedJsonAdapter(").append("Data").append(')') }

    override fun fromJson(reader: JsonReader): Data {
        var server: String? = null

        var version: Version? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> server = nullableStringAdapter.fromJson(reader)
                1 -> version = nullableVersionAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Data(
            server = server,
            version = version,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: Data?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both names are always written with their nullable adapters. Whether a null property
        // still appears depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("Server")
        nullableStringAdapter.toJson(writer, value.server)
        writer.name("Version")
        nullableVersionAdapter.toJson(writer, value.version)
        writer.endObject()
    }
}
