/*
 * Mapper that ignores its input and always returns null, so every mapped value is null.
 */
package nl.dralara.ui.features.home

internal object NullResultMapper : (Any?) -> Nothing? {
    override fun invoke(input: Any?): Nothing? = null
}
