/*
 * Turns a JSON object into ApiSharedVehicleData and back. Reading matches each name against a
 * fixed option list and hands the value to the adapter for that field's type. All of these
 * adapters are fetched from Moshi once, at construction. Writing emits the five names in
 * declaration order through the same adapters. Only modalityType is required, and it is rejected
 * both when it is null and when it is absent.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiSharedVehicleDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiSharedVehicleData>() {
    /**
     * Indices 0 to 4 here are the branch numbers in fromJson, so any reordering or insertion must
     * be matched there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("facilityId", "modalityType",
        "time", "description", "assetId")

    /**
     * Serves facilityId, description and assetId alike.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "facilityId")

    private val apiRentalModalityTypeAdapter: JsonAdapter<ApiRentalModalityType> =
        moshi.adapter(ApiRentalModalityType::class.java, emptySet(), "modalityType")

    private val nullableApiPlannedActualDateTimeAdapter: JsonAdapter<ApiPlannedActualDateTime?> =
        moshi.adapter(ApiPlannedActualDateTime::class.java, emptySet(), "time")

    /**
     * Capacity 42 is the exact length of GeneratedJsonAdapter(ApiSharedVehicleData): 21 + 20 + 1
     * characters.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("ApiSharedVehicleData").append(')')
    }

    override fun fromJson(reader: JsonReader): ApiSharedVehicleData {
        var facilityId: String? = null
        var modalityType: ApiRentalModalityType? = null
        var time: ApiPlannedActualDateTime? = null
        var description: String? = null
        var assetId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> facilityId = nullableStringAdapter.fromJson(reader)
                1 -> modalityType = apiRentalModalityTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "modalityType", "modalityType", reader)
                2 -> time = nullableApiPlannedActualDateTimeAdapter.fromJson(reader)
                3 -> description = nullableStringAdapter.fromJson(reader)
                4 ->  assetId = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // selectName gives -1 for names outside options; both the name and its value
                    // are skipped, so unknown fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent optional fields stay null, so a missing key reads the same as an explicit null.
        return ApiSharedVehicleData(
            facilityId = facilityId,
            modalityType = modalityType ?: throw Util.missingProperty("modalityType",
                "modalityType", reader),
            time = time,
            description = description,
            assetId = assetId
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiSharedVehicleData?) {
        if (value_ == null) {
            // Only non-null values are accepted; callers writing a possibly null value must wrap
            // this adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("facilityId")
        nullableStringAdapter.toJson(writer, value_.facilityId)
        writer.name("modalityType")
        apiRentalModalityTypeAdapter.toJson(writer, value_.modalityType)
        writer.name("time")
        nullableApiPlannedActualDateTimeAdapter.toJson(writer, value_.time)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("assetId")
        nullableStringAdapter.toJson(writer, value_.assetId)
        writer.endObject()
    }
}
