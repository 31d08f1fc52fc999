/*
 * Builds the navigation requests that leave the rental check. The first goes to the FAQ
 * destination and carries no arguments. The second goes to the rental facilities map and packs a
 * RentalMapArguments value into a Bundle. Each NavDirections pairs an actionId with the arguments
 * a NavController follows.
 */
package nl.dralara.rental.ui.check

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable
import nl.dralara.R
import nl.dralara.ui.models.RentalMapArguments

/**
 * Where the rental check goes: help, or the map of rental facilities.
 */
abstract class RentalCheckFragmentDirections private constructor() {
    companion object {
        /**
         * The rental support (FAQ) destination, by its id.
         */
        fun toStart(): NavDirections = ActionOnlyNavDirections(R.id.supportFaqFragment)

        /**
         * The request is a data class, so two requests with equal arguments compare as equal.
         */
        fun toMap(rentalMapArguments: RentalMapArguments): NavDirections =
            ActionRentalCheckFragmentToRentalFacilitiesFragment(rentalMapArguments)
    }

    private data class ActionRentalCheckFragmentToRentalFacilitiesFragment(
        val rentalMapArguments: RentalMapArguments,
    ) : NavDirections {
        override val actionId: Int = R.id.action_rentalCheckFragment_to_rentalFacilitiesFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The check runs on the declared class, so every read takes the same branch. An
                // enum falls to the Serializable branch, because every Java enum is Serializable.
                if (Parcelable::class.java.isAssignableFrom(RentalMapArguments::class.java)) {
                    result.putParcelable("rentalMapArguments", this.rentalMapArguments as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(RentalMapArguments::class.java)) {
                    result.putSerializable("rentalMapArguments", this.rentalMapArguments as Serializable)
                } else {
                    throw UnsupportedOperationException(RentalMapArguments::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A new Bundle is built each time arguments is read.
                return result
            }
    }
}
