/*
 * Converts ApiPlanResponse to and from a JSON object with Moshi. The constructor fetches two child
 * adapters from the given Moshi once, and both methods reuse them. fromJson walks the object's
 * names in a single pass, matches each against the options table by index, and hands each value to
 * the matching child adapter. It builds the data class only after endObject. Because every field
 * is nullable, a missing or null key just leaves that field null. toJson writes the three names in
 * a fixed order.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class ApiPlanResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiPlanResponse>() {
    /**
     * The positions in this table are the case numbers in fromJson's when, so reordering the names
     * means renumbering the branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sections", "earlier", "later")

    private val nullableListOfApiPlanSectionAdapter: JsonAdapter<List<ApiPlanSection>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ApiPlanSection::class.java),
            emptySet(),
            "sections",
        )

    /**
     * One adapter serves both earlier and later; the "earlier" argument only names the field in
     * Moshi's messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "earlier",
    )

    override fun toString(): String = "GeneratedJsonAdapter(ApiPlanResponse)"

    override fun fromJson(reader: JsonReader): ApiPlanResponse {
        var sections: List<ApiPlanSection>? = null
        var earlier: String? = null
        var later: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // selectName returns -1 for any name not in options, and both the name and its
                    // value are skipped, so extra keys are ignored rather than failing the parse.
                    reader.skipName()
                    reader.skipValue()
                }

                // If a key appears twice, the later occurrence overwrites the earlier one.
                0 -> sections = this.nullableListOfApiPlanSectionAdapter.fromJson(reader)
                1 -> earlier = this.nullableStringAdapter.fromJson(reader)
                2 -> later = this.nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return ApiPlanResponse(
            sections = sections,
            earlier = earlier,
            later = later,
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiPlanResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sections")
        this.nullableListOfApiPlanSectionAdapter.toJson(writer, value.sections)
        writer.name("earlier")
        this.nullableStringAdapter.toJson(writer, value.earlier)
        writer.name("later")
        this.nullableStringAdapter.toJson(writer, value.later)
        writer.endObject()
    }
}
