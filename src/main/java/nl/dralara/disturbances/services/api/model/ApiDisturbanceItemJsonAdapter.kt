/*
 * Reads and writes ApiDisturbanceItem values through a Moshi polymorphic adapter keyed on the JSON
 * "type" field. "Disturbance" decodes to ApiDisturbance, "Advertisement" decodes to
 * ApiAdvertisementDisturbanceItem, and any other label decodes to ApiUnknownDisturbance.
 */
package nl.dralara.disturbances.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory

class ApiDisturbanceItemJsonAdapter(moshi: Moshi) : JsonAdapter<ApiDisturbanceItem>() {
    /**
     * The cast is needed because the factory's create returns an adapter of unknown type.
     */
    private val runtimeAdapter = PolymorphicJsonAdapterFactory.of(ApiDisturbanceItem::class.java, "type")
        .withSubtype(ApiDisturbance::class.java, "Disturbance")
        .withSubtype(ApiAdvertisementDisturbanceItem::class.java, "Advertisement")
        .withDefaultValue(ApiUnknownDisturbance)
        .create(ApiDisturbanceItem::class.java, emptySet(), moshi) as JsonAdapter<ApiDisturbanceItem>

    override fun fromJson(reader: JsonReader): ApiDisturbanceItem? = runtimeAdapter.fromJson(reader)

    override fun toJson(writer: JsonWriter, value: ApiDisturbanceItem?) {
        runtimeAdapter.toJson(writer, value)
    }
}
