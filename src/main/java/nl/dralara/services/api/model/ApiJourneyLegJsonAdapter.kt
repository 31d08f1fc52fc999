/*
 * Maps journey-leg JSON to one of seven leg classes according to its type label. It hands both
 * reading and writing to one polymorphic adapter, which is built when this adapter is created.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory

// Dispatches on the "type" field; unrecognised values fall back to ApiUnknownJourneyLeg.
class ApiJourneyLegJsonAdapter(moshi: Moshi) : JsonAdapter<ApiJourneyLeg>() {

    /**
     * Labels must match exactly, so "Bicycle" and "ElectricBicycle" are separate subtypes. A
     * single ApiUnknownJourneyLeg instance is returned for every label that is not listed here.
     */
    private val runtimeAdapter: JsonAdapter<ApiJourneyLeg> =
        PolymorphicJsonAdapterFactory.of(ApiJourneyLeg::class.java, "type")
            .withSubtype(VehicleJourneyLeg::class.java, "Vehicle")
            .withSubtype(WalkingJourneyLeg::class.java, "Walking")
            .withSubtype(BicycleJourneyLeg::class.java, "Bicycle")
            .withSubtype(ElectricBicycleJourneyLeg::class.java, "ElectricBicycle")
            .withSubtype(MopedJourneyLeg::class.java, "Moped")
            .withSubtype(AdvertisementJourneyLeg::class.java, "Advertisement")
            .withSubtype(TransitionJourneyLeg::class.java, "Transition")
            .withDefaultValue(ApiUnknownJourneyLeg())
            .create(ApiJourneyLeg::class.java, emptySet(), moshi) as JsonAdapter<ApiJourneyLeg>

    override fun fromJson(reader: JsonReader): ApiJourneyLeg? = runtimeAdapter.fromJson(reader)

    override fun toJson(writer: JsonWriter, value: ApiJourneyLeg?) {
        // The polymorphic adapter rejects a value whose class is not registered as a subtype, such
        // as the ApiUnknownJourneyLeg default, instead of writing it.
        runtimeAdapter.toJson(writer, value)
    }
}
