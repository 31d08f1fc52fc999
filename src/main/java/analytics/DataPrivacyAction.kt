/*
 * Privacy actions as ActionType values, each giving an ActionTypeLoading value and a success
 * string resource; ConsentToggle uses Save loading and DeleteUserData uses Delete loading.
 */
package analytics

import nl.dralara.R
import nl.dralara.domain.ActionType
import nl.dralara.domain.ActionTypeLoading

enum class DataPrivacyAction : ActionType {

    ConsentToggle {
        override val loadingMessage = ActionTypeLoading.Save
        override val successMessage = R.string.consent_update_success
        private val failureMessage = R.string.consent_update_failure
    },

    DeleteUserData {

        override val loadingMessage = ActionTypeLoading.Delete
        override val successMessage = R.string.delete_data_request_success
        private val failureMessage = R.string.delete_data_request_error
    }
}
