/*
 * Maps location JSON to one of four location classes by its type label, and hands reading and
 * writing to one polymorphic adapter built per instance.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory

// Dispatches on the "type" field; unrecognised values fall back to ApiUnknownLocation.
class ApiLocationJsonAdapter(moshi: Moshi) : JsonAdapter<ApiLocation>() {

    /**
     * Labels are compared exactly, so ContactLocationAddress is chosen only by "ContactsAdress".
     * Every other label yields the one shared ApiUnknownLocation instance.
     */
    private val runtimeAdapter: JsonAdapter<ApiLocation> =
        PolymorphicJsonAdapterFactory.of(ApiLocation::class.java, "type")
            .withSubtype(ApiNormalLocation::class.java, "Normal")
            .withSubtype(ApiCurrentLocation::class.java, "Current")
            .withSubtype(ApiContactLocation::class.java, "Contacts")
            .withSubtype(ContactLocationAddress::class.java, "ContactsAdress")
            .withDefaultValue(ApiUnknownLocation())
            .create(ApiLocation::class.java, emptySet(), moshi) as JsonAdapter<ApiLocation>

    override fun fromJson(reader: JsonReader): ApiLocation? = runtimeAdapter.fromJson(reader)

    override fun toJson(writer: JsonWriter, value: ApiLocation?) {
        // Writing the ApiUnknownLocation default fails, because its class has no registered label.
        runtimeAdapter.toJson(writer, value)
    }
}
