/*
 * Reads and writes ApiRentalFacilityAddress as a JSON object with Moshi. fromJson walks the
 * object's keys, matches each against a fixed option list and hands the value to a string or
 * LatLng adapter obtained from the Moshi instance at construction; toJson writes the five keys
 * back in a fixed order. Both delegate adapters are built once and reused, so one instance can
 * serve many calls.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.google.android.gms.maps.model.LatLng

class ApiRentalFacilityAddressJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiRentalFacilityAddress>() {

    /**
     * Key order here fixes the indices, 0 to 4, that the when branch in fromJson matches;
     * reordering one without the other mixes up fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "streetName",
        "number",
        "zipCode",
        "city",
        "latLong",
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "streetName",
        )
    private val nullableLatLngAdapter: JsonAdapter<LatLng?> =
        moshi.adapter(
            LatLng::class.java,
            emptySet(),
            "latLong",
        )

    override fun toString(): String {
        return buildString(46) { append("GeneratedJsonAdapter(").append("ApiRentalFacilityAddress").append(')') }
    }

    override fun fromJson(reader: JsonReader): ApiRentalFacilityAddress {
        reader.beginObject()
        var streetName: String? = null
        var number: String? = null
        var zipCode: String? = null
        var city: String? = null
        var latLong: LatLng? = null
        while (reader.hasNext()) {
            // selectName returns -1 for a key not in options, and that key and its value are
            // skipped. A key absent from the JSON leaves its field null, since every field is
            // nullable.
            when (reader.selectName(options)) {
                0 -> streetName = nullableStringAdapter.fromJson(reader)
                1 -> number = nullableStringAdapter.fromJson(reader)
                2 -> zipCode = nullableStringAdapter.fromJson(reader)
                3 -> city = nullableStringAdapter.fromJson(reader)
                4 -> latLong = nullableLatLngAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiRentalFacilityAddress(
            streetName = streetName,
            number = number,
            zipCode = zipCode,
            city = city,
            latLong = latLong,
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiRentalFacilityAddress?) {
        // A null address is rejected rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("streetName")
        nullableStringAdapter.toJson(writer, value_.streetName)
        writer.name("number")
        nullableStringAdapter.toJson(writer, value_.number)
        writer.name("zipCode")
        nullableStringAdapter.toJson(writer, value_.zipCode)
        writer.name("city")
        nullableStringAdapter.toJson(writer, value_.city)
        writer.name("latLong")
        nullableLatLngAdapter.toJson(writer, value_.latLong)
        writer.endObject()
    }
}
