/*
 * Converts ApiDisturbance to and from a JSON object with five required fields. The field adapters
 * are resolved once from the Moshi instance when the adapter is built. fromJson walks the object's
 * names, matches each against the options table by index, decodes the value with the matching
 * field adapter, and builds the result only after the closing brace. toJson writes the same five
 * names in a fixed order.
 */
package nl.dralara.disturbances.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("unused")
class ApiDisturbanceJsonAdapter(moshi: Moshi) : JsonAdapter<ApiDisturbance>() {
    /**
     * The order of these names sets the indices that fromJson matches on, so adding or reordering
     * a name means changing both together.
     */
    private val options: JsonReader.Options = JsonReader.Options
        .of("id", "disturbanceType", "title", "description", "subjects")

    /**
     * This one String adapter is shared by id, title and description.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "id"
    )

    private val apiDisturbanceTypeAdapter: JsonAdapter<ApiDisturbanceType> = moshi.adapter(
        ApiDisturbanceType::class.java, emptySet(), "disturbanceType"
    )

    private val listOfApiDisturbanceSubjectAdapter: JsonAdapter<List<ApiDisturbanceSubject>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, ApiDisturbanceSubject::class.java),
        emptySet(), 
        "subjects"
    )

    override fun toString(): String = "GeneratedJsonAdapter(ApiDisturbance)"

    override fun fromJson(reader: JsonReader): ApiDisturbance? {
        reader.beginObject()
        var id: String? = null
        var disturbanceType: ApiDisturbanceType? = null
        var title: String? = null
        var description: String? = null
        var subjects: List<ApiDisturbanceSubject>? = null
        while (reader.hasNext()) {
            // selectName gives the index of the name in options, or -1 for a name not in the
            // table.
            when (reader.selectName(options)) {
                // An explicit JSON null throws at once rather than leaving the field unset.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "id", "id", reader
                )
                1 -> disturbanceType = apiDisturbanceTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "disturbanceType", "disturbanceType", reader
                )
                2 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "title", "title", reader
                )
                3 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "description", "description", reader
                )
                4 -> subjects = listOfApiDisturbanceSubjectAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "subjects", "subjects", reader
                )
                -1 -> {
                    // Unknown names are dropped along with their values, so extra fields in the
                    // input do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any field absent from the object is still null here and throws missingProperty, so all
        // five are required. If a name repeats, the last value wins.
        return ApiDisturbance(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            disturbanceType = disturbanceType ?: throw Util.missingProperty(
                "disturbanceType", "disturbanceType", reader
            ),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            description = description ?: throw Util.missingProperty(
                "description", "description", reader
            ),
            subjects = subjects ?: throw Util.missingProperty(
                "subjects", "subjects", reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiDisturbance?) {
        // A null value can't be written directly; callers must wrap the adapter with nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("disturbanceType")
        apiDisturbanceTypeAdapter.toJson(writer, value.disturbanceType)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("subjects")
        listOfApiDisturbanceSubjectAdapter.toJson(writer, value.subjects)
        writer.endObject()
    }
}
