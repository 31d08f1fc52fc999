/*
 * The outcome of an operation: success, failure with its exception, or disabled.
 */
package app.platform

sealed class Status {
    data object Success : Status()

    class Failure(
        val exception: Throwable,
    ) : Status()

    data object Disabled : Status()
}
