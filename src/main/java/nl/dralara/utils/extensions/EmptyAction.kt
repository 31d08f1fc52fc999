/*
 * Shared no-op callback, used as FragmentKt's default onSuccess.
 */
package nl.dralara.utils.extensions

internal object EmptyAction : () -> Unit {

    override fun invoke() {}
}
