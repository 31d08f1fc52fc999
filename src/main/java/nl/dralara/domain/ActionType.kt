/*
 * Describes an action by its loading label and a success-message string resource resolved through
 * a Context.
 */
package nl.dralara.domain

import android.content.Context

interface ActionType {
	val loadingMessage: ActionTypeLoading
	val successMessage: Int

	fun getSuccessMessage(context: Context): String = context.getString(successMessage)
}
