/*
 * Reads and writes Version as a JSON object with major, minor and build members, each required and
 * non-null. Unknown members are skipped on reading, and a null Version is refused on writing.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

public class VersionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Version>() {
    /**
     * selectName returns the index in this list, which the when branches in fromJson match as 0, 1
     * and 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("major", "minor", "build")

    /**
     * One Int adapter decodes both major and minor.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "major")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
            "build")

    /**
     * A repeated member overwrites the earlier value. JSON null for any member throws
     * unexpectedNull at once, while a missing member is detected only after endObject, through
     * missingProperty.
     */
    override fun fromJson(reader: JsonReader): Version {
        var major: Int? = null
        var minor: Int? = null
        var build: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    major = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("major", "major", reader)
                }
                1 -> {
                    minor = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("minor", "minor", reader)
                }
                2 -> {
                    build = longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("build", "build", reader)
                }
            }
        }
        reader.endObject()
        return Version(
            major = major ?: throw Util.missingProperty("major", "major", reader),
            minor = minor ?: throw Util.missingProperty("minor", "minor", reader),
            build = build ?: throw Util.missingProperty("build", "build", reader)
        )
    }

    /**
     * Members are written in the fixed order major, minor, build.
     */
    override fun toJson(writer: JsonWriter, value_: Version?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("major")
        intAdapter.toJson(writer, value_.major)
        writer.name("minor")
        intAdapter.toJson(writer, value_.minor)
        writer.name("build")
        longAdapter.toJson(writer, value_.build)
        writer.endObject()
    }

    /**
     * Capacity 29 equals the result's length: 21 characters of prefix, 7 for "Version" and 1 for
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Version").append(')')
    }
}
