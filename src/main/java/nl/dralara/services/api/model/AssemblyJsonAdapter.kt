/*
 * Reads and writes Assembly as a JSON object with data, description, status and exception fields.
 * fromJson keeps each field in a local variable as its name is matched and builds the Assembly
 * only after the object ends. toJson writes all four fields in a fixed order through per-type
 * adapters obtained from the Moshi instance.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AssemblyJsonAdapter(
    moshi: Moshi,
) :
    JsonAdapter<Assembly>() {
    /**
     * The order of these names sets the indices 0 to 3 that fromJson switches on, so reordering
     * them means changing the when branches too.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("data", "description", "status", "exception")

    private val dataAdapter: JsonAdapter<Data> =
        moshi.adapter(Data::class.java, emptySet(), "data")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "description")

    private val apiHealthStatusAdapter: JsonAdapter<ApiHealthStatus> =
        moshi.adapter(ApiHealthStatus::class.java, emptySet(), "status")

    private val nullableApiHealthCheckExceptionAdapter: JsonAdapter<ApiHealthCheckException?> =
        moshi.adapter(ApiHealthCheckException::class.java, emptySet(), "exception")

    override fun toString(): String = "GeneratedJsonAdapter(Assembly)"

    override fun fromJson(reader: JsonReader): Assembly {
        var data: Data? = null
        var description: String? = null
        var status: ApiHealthStatus? = null
        var exception: ApiHealthCheckException? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // data and status reject an explicit JSON null, while description and exception
                // accept it.
                0 -> data = dataAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("data_", "data", reader)

                1 -> description = nullableStringAdapter.fromJson(reader)
                2 -> status = apiHealthStatusAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("status", "status", reader)

                3 -> exception = nullableApiHealthCheckExceptionAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only data and status must be present; an absent description or exception stays null, so
        // an object holding only data and status still builds.
        return Assembly(
            data = data ?: throw Util.missingProperty("data_", "data", reader),
            description = description,
            status = status ?: throw Util.missingProperty("status", "status", reader),
            exception = exception
        )
    }

    override fun toJson(writer: JsonWriter, value: Assembly?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, value.data)
        // description and exception go through nullable adapters, so null values are handed to the
        // writer rather than rejected.
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("status")
        apiHealthStatusAdapter.toJson(writer, value.status)
        writer.name("exception")
        nullableApiHealthCheckExceptionAdapter.toJson(writer, value.exception)
        writer.endObject()
    }
}
