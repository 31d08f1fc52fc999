/*
 * Gives a persistent list of arbitrary values its derived operations from a few primitives.
 * Membership uses indexOf, iteration starts listIterator at index 0, and single removal is indexOf
 * followed by removeAt. Bulk adding goes through a builder and bulk removal through predicate
 * removal, which subclasses supply along with indexing.
 */
package app.immutable

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.PersistentList

abstract class AbstractImmutableList : AbstractList<Any?>(), PersistentList<Any?> {
    /**
     * Adds everything in one builder pass instead of creating one new list per element.
     */
    override fun addAll(collection: Collection<Any?>): PersistentList<Any?> {
        val builder = this.builder()
        builder.addAll(collection)
        return builder.build()
    }

    override fun contains(element: Any?): Boolean {
        return indexOf(element) != -1
    }

    override fun containsAll(elements: Collection<Any?>): Boolean {
        for (e in elements) if (!contains(e)) return false
        return true
    }

    override fun iterator(): Iterator<Any?> {
        return listIterator()
    }

    override fun listIterator(): ListIterator<Any?> {
        return listIterator(0)
    }

    /**
     * Only the first equal element is removed; when none matches, this same instance is returned
     * unchanged.
     */
    override fun remove(element: Any?): PersistentList<Any?> {
        val index = indexOf(element)
        return if (index != -1) {
            removeAt(index)
        } else {
            this
        }
    }

    /**
     * Removes every element equal to any member of collection, not just first matches.
     */
    override fun removeAll(collection: Collection<Any?>): PersistentList<Any?> {
        return removeAll(ContainsPredicate(collection))
    }

    /**
     * Uses PersistentList's default subList, settling the clash with AbstractList's version.
     */
    override fun subList(fromIndex: Int, toIndex: Int): ImmutableList<Any?> {
        return super<PersistentList>.subList(fromIndex, toIndex)
    }
}
