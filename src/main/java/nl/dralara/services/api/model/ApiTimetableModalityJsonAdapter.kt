/*
 * Converts ApiTimetableModality to and from a JSON object with modality and transportModeName
 * keys, using a TimeTableModalityType adapter and a String adapter obtained from Moshi when
 * constructed. fromJson reads keys in any order, skips unknown ones and builds the result after
 * the object ends; toJson writes both keys in a fixed order.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiTimetableModalityJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiTimetableModality>() {
    private val options: JsonReader.Options = JsonReader.Options.of("modality", "transportModeName")
    private val timeTableModalityTypeAdapter: JsonAdapter<TimeTableModalityType> = moshi.adapter<TimeTableModalityType>(TimeTableModalityType::class.java, emptySet(), "modality")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "transportModeName")

    override fun toString(): String = "GeneratedJsonAdapter(ApiTimetableModality)"

    override
    fun fromJson(reader: JsonReader): ApiTimetableModality {
        var modality: TimeTableModalityType? = null
        var transportModeName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Indices match the order of names in options; a repeated key keeps its last value.
            when (reader.selectName(options)) {
                0 -> {
                    modality = timeTableModalityTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("modality", "modality", reader)
                }
                1 -> {
                    transportModeName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("transportModeName", "transportModeName", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both properties are required: a key absent from the object fails here with its name,
        // while a key present with JSON null has already failed inside the loop, so for example
        // {"modality": null} stops at that null before the missing transportModeName is noticed.
        return ApiTimetableModality(
            modality = modality ?: throw Util.missingProperty("modality", "modality", reader),
            transportModeName = transportModeName ?:
                    throw Util.missingProperty("transportModeName", "transportModeName", reader)
        )
    }

    override
    fun toJson(writer: JsonWriter, value_: ApiTimetableModality?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("modality")
        timeTableModalityTypeAdapter.toJson(writer, value_.modality)
        writer.name("transportModeName")
        stringAdapter.toJson(writer, value_.transportModeName)
        writer.endObject()
    }
}
