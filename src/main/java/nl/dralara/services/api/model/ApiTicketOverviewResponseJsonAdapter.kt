/*
 * Reads and writes ApiTicketOverviewResponse as a JSON object with one required key, groups,
 * handing the list and its elements to a List<ApiTicketGroup> adapter from Moshi. fromJson skips
 * any other key and fails when groups is absent or null.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ApiTicketOverviewResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiTicketOverviewResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("groups")

    private val listOfApiTicketGroupAdapter: JsonAdapter<List<ApiTicketGroup>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ApiTicketGroup::class.java),
            emptySet(), "groups")

    /**
     * 47 is the exact length of "GeneratedJsonAdapter(ApiTicketOverviewResponse)": 21 for the
     * prefix, 25 for the name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(")
        append("ApiTicketOverviewResponse")
        append(')')
    }

    override fun fromJson(reader: JsonReader): ApiTicketOverviewResponse {
        var groups: List<ApiTicketGroup>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null for groups throws unexpectedNull here; a key that never
                    // appears raises missingProperty after endObject instead.
                    groups = listOfApiTicketGroupAdapter.fromJson(reader) ?: throw
               Util.unexpectedNull("groups", "groups", reader)
                }
            }
        }
        reader.endObject()
        return ApiTicketOverviewResponse(
            groups = groups ?: throw Util.missingProperty("groups", "groups", reader)
       )
    }

    override fun toJson(writer: JsonWriter, value_: ApiTicketOverviewResponse?) {
        // Null values are refused; wrap with nullSafe to allow them.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("groups")
        listOfApiTicketGroupAdapter.toJson(writer, value_.groups)
        writer.endObject()
    }
}
