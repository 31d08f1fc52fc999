/*
 * Converts ApiPlannedActualDateTimeNullable to and from a JSON object with Moshi. It has the same
 * single-pass, index-matched name loop as the required variant but no null checks. A key that is
 * absent, or whose value is null, leaves that field null. Unknown keys are skipped. toJson writes
 * actual and then planned through one shared nullable Instant adapter.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.time.Instant

public class ApiPlannedActualDateTimeNullableJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiPlannedActualDateTimeNullable>() {
    private val options: JsonReader.Options = JsonReader.Options.of("actual", "planned")

    /**
     * One adapter serves both keys; because of the nullable type, a JSON null yields null here
     * instead of throwing.
     */
    private val nullableInstantAdapter: JsonAdapter<Instant?> = moshi.adapter(
        Instant::class.java,
        emptySet(),
        "actual",
    )

    override fun toString(): String = "GeneratedJsonAdapter(ApiPlannedActualDateTimeNullable)"

    override fun fromJson(reader: JsonReader): ApiPlannedActualDateTimeNullable {
        var actual: Instant? = null
        var planned: Instant? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // If a key repeats, the last value wins, including a later null overwriting an
                // earlier instant.
                0 -> actual = this.nullableInstantAdapter.fromJson(reader)
                1 -> planned = this.nullableInstantAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return ApiPlannedActualDateTimeNullable(
            actual = actual,
            planned = planned,
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiPlannedActualDateTimeNullable?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("actual")
        this.nullableInstantAdapter.toJson(writer, value.actual)
        writer.name("planned")
        this.nullableInstantAdapter.toJson(writer, value.planned)
        writer.endObject()
    }
}
