package nl.dralara.services.api.model

import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * A journey is built out of multiple legs.
 * Start and end point of a leg are described as "stop".
 * */

sealed class ApiJourneyLeg : Parcelable {
    abstract val id: String
    abstract val from: ApiJourneyLegStop?
    abstract val to: ApiJourneyLegStop?
    abstract val icon: String

    /**
     * Bound to the JSON key "type". Each subclass supplies its own AbstractJourneyLegType value.
     */
    @Json(name = "type")
    abstract val type: AbstractJourneyLegType
}
