/*
 * Chooses between ApiDeparture and ApiAdvertisementDepartureItem by the departureType label, and
 * hands reading and writing to one polymorphic adapter built per instance.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory

// Dispatches on the "departureType" field.
class ApiDepartureItemJsonAdapter(moshi: Moshi) : JsonAdapter<ApiDepartureItem>() {

    /**
     * No default value is registered, so any departureType other than "Departure" or
     * "Advertisement" makes reading fail with an exception instead of yielding a placeholder.
     */
    private val runtimeAdapter: JsonAdapter<ApiDepartureItem> =
        PolymorphicJsonAdapterFactory.of(ApiDepartureItem::class.java, "departureType")
            .withSubtype(ApiDeparture::class.java, "Departure")
            .withSubtype(ApiAdvertisementDepartureItem::class.java, "Advertisement")
            .create(ApiDepartureItem::class.java, emptySet(), moshi) as JsonAdapter<ApiDepartureItem>

    override fun fromJson(reader: JsonReader): ApiDepartureItem? = runtimeAdapter.fromJson(reader)

    override fun toJson(writer: JsonWriter, value: ApiDepartureItem?) {
        // When writing, the departureType label that matches the value's registered class is
        // emitted.
        runtimeAdapter.toJson(writer, value)
    }
}
