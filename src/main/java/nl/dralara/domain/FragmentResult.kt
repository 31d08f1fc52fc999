package nl.dralara.domain

import android.os.Build
import android.os.Bundle
import android.os.Parcelable

/**
 * Screens hand results back through the parent fragment manager under one of these keys; the
 * key's name is the string that sender and listener share.
 */
object FragmentResult {
    enum class RequestKey {
        ContactsSearchResult,
        MiroVanLocationResult,
        MiroVanLocationSearchResult,
        NortaLioForFirstMile,
        RentalAccountInfoInput,
        RentalGeneralConditions,
        RentalPayment,
        ViaResult,
    }
}

/**
 * Throws NullPointerException when the key is absent or holds something other than a
 * PlannerLocation.
 */
fun Bundle.getSearchResultPlannerLocation(): PlannerLocation =
    ((if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelable(
            "SearchResultPlannerLocation",
            PlannerLocation::class.java,
        )
    } else {
        // The typed overload needs API 33, so older releases cast instead.
        @Suppress("DEPRECATION")
        getParcelable<Parcelable>(
            "SearchResultPlannerLocation",
        )
    }) as? PlannerLocation)!!
