/*
 * Tests an element for membership in the wrapped collection, for predicate removal.
 */
package app.immutable

internal class ContainsPredicate(private val collection: Collection<Any?>) : (Any?) -> Boolean {
    override operator fun invoke(element: Any?): Boolean {
        return collection.contains(element)
    }
}
