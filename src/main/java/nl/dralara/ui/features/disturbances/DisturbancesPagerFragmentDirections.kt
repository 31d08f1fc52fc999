/*
 * Builds the navigation actions that leave the disturbances pager for a calamity detail or a
 * disturbance detail screen. Callers get them only through the companion factories, because the
 * class and its action types are private. Each action pairs a fixed action id with an arguments
 * Bundle that is rebuilt every time arguments is read.
 */
package nl.dralara.ui.features.disturbances

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import nl.dralara.R
import nl.dralara.domain.Calamity
import nl.dralara.services.api.model.ApiDisturbance

class DisturbancesPagerFragmentDirections private constructor() {
    private data class ActionDisturbancesPagerFragmentToCalamityDetailFragment(
        val calamity: Calamity,
    ) : NavDirections {
        override val actionId: Int = R.id.action_disturbances_pager_fragment_to_calamity_detail_fragment

        @Suppress("UNCHECKED_CAST")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The check looks at the declared class, not the value. Parcelable is tried first,
                // then Serializable, and a type that is neither makes reading arguments throw
                // instead of returning an empty Bundle.
                if (Parcelable::class.java.isAssignableFrom(Calamity::class.java)) {
                    result.putParcelable("calamity", this.calamity as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Calamity::class.java)) {
                    result.putSerializable("calamity", this.calamity as Serializable)
                } else {
                    throw UnsupportedOperationException(Calamity::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    private data class ActionDisturbancesPagerFragmentToDisturbanceDetailFragment(
        val disturbanceId: String? = null,
        val disturbance: ApiDisturbance? = null,
    ) : NavDirections {
        override val actionId: Int = R.id.action_disturbances_pager_fragment_to_disturbance_detail_fragment

        @Suppress("UNCHECKED_CAST")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // A null id is still put into the Bundle as a null entry under this key.
                result.putString("disturbanceId", this.disturbanceId)
                // Unlike the calamity action, a type that is neither Parcelable nor Serializable
                // is left out without an error, and a null disturbance is stored as null.
                if (Parcelable::class.java.isAssignableFrom(ApiDisturbance::class.java)) {
                    result.putParcelable("disturbance", this.disturbance as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(ApiDisturbance::class.java)) {
                    result.putSerializable("disturbance", this.disturbance as Serializable?)
                }
                return result
            }
    }

    companion object {
        fun toCalamityDetail(calamity: Calamity): NavDirections = ActionDisturbancesPagerFragmentToCalamityDetailFragment(calamity)

        /**
         * Both arguments default to null, so a caller can pass only an id, only a disturbance, or
         * both; this code requires neither.
         */
        fun toDisturbanceDetail(
            disturbanceId: String? = null,
            disturbance: ApiDisturbance? = null,
        ): NavDirections = ActionDisturbancesPagerFragmentToDisturbanceDetailFragment(disturbanceId, disturbance)
    }
}
