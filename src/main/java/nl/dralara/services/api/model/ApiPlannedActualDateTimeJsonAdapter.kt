/*
 * Converts ApiPlannedActualDateTime to and from a JSON object with Moshi. A single Instant
 * adapter, fetched once from the Moshi instance, handles both keys. fromJson matches names by
 * index and skips unknown keys. It rejects a null value for either key at once, and a missing key
 * after endObject. toJson requires a non-null value and writes actual and then planned.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.time.Instant

public class ApiPlannedActualDateTimeJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiPlannedActualDateTime>() {
    private val options: JsonReader.Options = JsonReader.Options.of("actual", "planned")

    /**
     * Both fields share this adapter; "actual" only labels Moshi's messages.
     */
    private val instantAdapter: JsonAdapter<Instant> = moshi.adapter(
        Instant::class.java,
        emptySet(),
        "actual",
    )

    override fun toString(): String = "GeneratedJsonAdapter(ApiPlannedActualDateTime)"

    override fun fromJson(reader: JsonReader): ApiPlannedActualDateTime {
        var actual: Instant? = null
        var planned: Instant? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // For example, {"actual":…,"planned":null} fails in the branch below, while an
                // object without planned passes the loop and fails at missingProperty.
                0 -> actual = this.instantAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "actual_",
                        "actual",
                        reader,
                    )
                1 -> planned = this.instantAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "planned",
                        "planned",
                        reader,
                    )
            }
        }
        reader.endObject()
        // These elvis throws cover keys that never appeared; explicit nulls were already rejected
        // in the loop.
        return ApiPlannedActualDateTime(
            actual = actual ?: throw Util.missingProperty("actual_", "actual", reader),
            planned = planned ?: throw Util.missingProperty("planned", "planned", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiPlannedActualDateTime?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("actual")
        this.instantAdapter.toJson(writer, value.actual)
        writer.name("planned")
        this.instantAdapter.toJson(writer, value.planned)
        writer.endObject()
    }
}
