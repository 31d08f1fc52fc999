/*
 * Models an action's state as success with a value, loading, error or none; dismissed is a var, so
 * it can be changed without copying the instance.
 */
package nl.dralara.domain

sealed class ActionResult<out T>() {
	data class Success<T>(
		val type: ActionType,
		val value: T,
		var dismissed: Boolean = false,
		val showConfirmation: Boolean = true
	) : ActionResult<T>()

	data class Loading(val type: ActionType) : ActionResult<Nothing>()

	data class NoActionResult(private val type: ActionType? = null) : ActionResult<Nothing>()

	data class Error(
		private val type: ActionType,
		val error: Throwable,
		var dismissed: Boolean = false
	) : ActionResult<Nothing>()
}
