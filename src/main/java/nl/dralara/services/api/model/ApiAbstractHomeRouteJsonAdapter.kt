/*
 * Turns JSON home-route objects into the matching subclass and back, by handing every call to one
 * Moshi polymorphic adapter built when this adapter is created.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory

// Dispatches on the "type" field; unrecognised values fall back to ApiHomeUnknownRoute.
class ApiAbstractHomeRouteJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiAbstractHomeRoute>() {

    /**
     * Built once per instance from the given Moshi. The cast is needed because the factory's
     * create returns a JsonAdapter with no type argument. The ApiHomeUnknownRoute default is a
     * single object, and it is returned for every unknown label.
     */
    private val runtimeAdapter: JsonAdapter<ApiAbstractHomeRoute> =
        PolymorphicJsonAdapterFactory.of(ApiAbstractHomeRoute::class.java, "type")
            .withSubtype(ApiHomeRoute::class.java, "Route")
            .withSubtype(ApiHomeRouteAdvertisement::class.java, "Advertisement")
            .withDefaultValue(ApiHomeUnknownRoute())
            .create(ApiAbstractHomeRoute::class.java, emptySet(), moshi) as JsonAdapter<ApiAbstractHomeRoute>

    /**
     * For example, "type":"Route" yields ApiHomeRoute, and "type":"Advertisement" yields
     * ApiHomeRouteAdvertisement.
     */
    override fun fromJson(reader: JsonReader): ApiAbstractHomeRoute? = runtimeAdapter.fromJson(reader)

    override fun toJson(writer: JsonWriter, value: ApiAbstractHomeRoute?) {
        runtimeAdapter.toJson(writer, value)
    }
}
