/*
 * Reads and writes disturbance items polymorphically: the JSON field "type" picks the subclass.
 * "Advertisement" and "Disturbance" map to their own classes, and any other label reads as a new
 * ApiUnknownDisturbance. Both directions delegate to a single adapter, built once per instance
 * from the given Moshi.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory

class ApiDisturbanceItemJsonAdapter(moshi: Moshi) : JsonAdapter<ApiDisturbanceItem>() {

    private val runtimeAdapter: JsonAdapter<ApiDisturbanceItem> = PolymorphicJsonAdapterFactory.of(ApiDisturbanceItem::class.java, "type")
        .withSubtype(ApiAdvertisementDisturbanceItem::class.java, "Advertisement")
        .withSubtype(ApiDisturbance::class.java, "Disturbance")
        .withDefaultValue(ApiUnknownDisturbance())
        .create(ApiDisturbanceItem::class.java, emptySet(), moshi) as JsonAdapter<ApiDisturbanceItem>

    override fun fromJson(reader: JsonReader): ApiDisturbanceItem? = runtimeAdapter.fromJson(reader)

    override fun toJson(writer: JsonWriter, item: ApiDisturbanceItem?) {
        runtimeAdapter.toJson(writer, item)
    }
}
