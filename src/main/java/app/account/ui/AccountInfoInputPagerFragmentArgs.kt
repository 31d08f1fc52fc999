/*
 * Rebuilds the pager fragment's navigation arguments from a Bundle. It requires both keys to be
 * present and inputTypes to be non-null, and the require and requireNotNull calls throw
 * IllegalArgumentException otherwise.
 */
package app.account.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import nl.dralara.ui.features.account.domain.AccountInfoTypes

data class AccountInfoInputPagerFragmentArgs(
    val inputTypes: AccountInfoTypes,
    val finalContinueButtonTextRes: Int,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AccountInfoInputPagerFragmentArgs {
            // Set before reading so that Parcelable or Serializable values unmarshal with the
            // class loader that loaded this class.
            bundle.classLoader = AccountInfoInputPagerFragmentArgs::class.java.classLoader
            require(bundle.containsKey("inputTypes")) { "Required argument \"inputTypes\" is missing and does not have an android:defaultValue" }

            val inputTypes: AccountInfoTypes?
            if (Parcelable::class.java.isAssignableFrom(AccountInfoTypes::class.java)
                    || Serializable::class.java.isAssignableFrom(AccountInfoTypes::class.java)
            ) {
                inputTypes = bundle.get("inputTypes") as AccountInfoTypes?
            } else {
                throw UnsupportedOperationException(
                    AccountInfoTypes::class.java
                        .name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }

            requireNotNull(inputTypes) { "Argument \"inputTypes\" is marked as non-null but was passed a null value." }

            require(bundle.containsKey("finalContinueButtonTextRes")) { "Required argument \"finalContinueButtonTextRes\" is missing and does not have an android:defaultValue" }
            // The containsKey check above matters because getInt returns 0 for a missing key,
            // which would otherwise pass silently as a resource id.
            val finalContinueButtonTextRes = bundle.getInt("finalContinueButtonTextRes")

            return AccountInfoInputPagerFragmentArgs(inputTypes, finalContinueButtonTextRes)
        }
    }
}
