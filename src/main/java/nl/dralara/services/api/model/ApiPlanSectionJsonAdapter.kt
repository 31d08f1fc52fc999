/*
 * Converts ApiPlanSection to and from a JSON object with Moshi. It has the same single-pass name
 * matching as the other adapters, but date is required and is checked at two points. A date that
 * is present but null fails at once inside the loop. A date that is absent fails only after
 * endObject, when the constructor call finds it still null. items stays nullable, so leaving it
 * out is accepted. Names not in the options table are skipped.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.time.Instant

public class ApiPlanSectionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiPlanSection>() {
    private val options: JsonReader.Options = JsonReader.Options.of("date", "items")

    private val instantAdapter: JsonAdapter<Instant> = moshi.adapter(
        Instant::class.java,
        emptySet(),
        "date",
    )

    private val nullableListOfApiPlanItemAdapter: JsonAdapter<List<ApiPlanItem>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ApiPlanItem::class.java),
            emptySet(),
            "items",
        )

    override fun toString(): String = "GeneratedJsonAdapter(ApiPlanSection)"

    override fun fromJson(reader: JsonReader): ApiPlanSection {
        // This is nullable only so it can mark "not yet seen"; the return statement turns a
        // leftover null into an error.
        var date: Instant? = null
        var items: List<ApiPlanItem>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // For example, {"date":null} throws here, while {"items":[]} gets through the loop
                // and throws missingProperty below.
                0 -> date = this.instantAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "date",
                        "date",
                        reader,
                    )
                // A null or absent items value leaves items null; it is not replaced with an empty
                // list.
                1 -> items = this.nullableListOfApiPlanItemAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return ApiPlanSection(
            date = date ?: throw Util.missingProperty("date", "date", reader),
            items = items,
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiPlanSection?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("date")
        this.instantAdapter.toJson(writer, value.date)
        writer.name("items")
        this.nullableListOfApiPlanItemAdapter.toJson(writer, value.items)
        writer.endObject()
    }
}
