package nl.dralara.domain

import android.os.Build
import android.os.Bundle
import android.os.Parcelable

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
