/*
 * Defines the fixed set of location failure kinds, each a singleton that maps to a user-facing
 * string resource through code. Equality is tied to the case's class and each case has a constant
 * hash, so any two instances of the same case compare equal. CurrentLocationNull and
 * CurrentLocationNotAvailable point to the same string resource, so they show the same text but
 * stay distinct values with different toString names.
 */
package nl.dralara.services.library.current_location

import androidx.annotation.StringRes
import app.text.TypedError
import nl.dralara.R

sealed class CurrentLocationError : TypedError() {
    object CurrentLocationFailure : CurrentLocationError() {
        @StringRes
        private val messageRes: Int = R.string.app_error_settings_location_current_location
        /**
         * code returns a string resource id, not a separate numeric error code.
         */
        override val code get() = messageRes

        override fun toString() = "Failure"

        override fun equals(other: Any?) = other is CurrentLocationFailure

        override fun hashCode() = 2126416169
    }

    object CurrentLocationNull : CurrentLocationError() {
        @StringRes
        private val messageRes: Int = R.string.app_error_settings_location_not_available
        override val code get() = messageRes

        override fun toString() = "LocationNull"

        override fun equals(other: Any?) = other is CurrentLocationNull

        override fun hashCode() = 590514845
    }

    object CurrentLocationInvalidSettings : CurrentLocationError() {
        @StringRes
        private val messageRes: Int = R.string.app_error_settings_location_invalid_settings
        override val code get() = messageRes

        override fun toString() = "InvalidSettings"

        override fun equals(other: Any?) = other is CurrentLocationInvalidSettings

        override fun hashCode() = 2138010585
    }

    /**
     * Shows the same message as CurrentLocationNull; callers can tell the two apart only by type.
     */
    object CurrentLocationNotAvailable : CurrentLocationError() {
        @StringRes
        private val messageRes: Int = R.string.app_error_settings_location_not_available
        override val code get() = messageRes

        override fun toString() = "LocationNotAvailable"

        override fun equals(other: Any?) = other is CurrentLocationNotAvailable

        override fun hashCode() = -2033922996
    }
}
