/*
 * Action type whose success message is formatted with successMessageFormatArg when that is set,
 * and falls back to the inherited message when it is null.
 */
package nl.dralara.domain

import android.content.Context

interface FormattableActionType : ActionType {
    override val successMessage: Int

    val errorMessage: Int

    override val loadingMessage: ActionTypeLoading

    var successMessageFormatArg: String?

    override fun getSuccessMessage(context: Context) =
        successMessageFormatArg
            ?.let { context.getString(successMessage, it) }
            ?: super.getSuccessMessage(context)
}
