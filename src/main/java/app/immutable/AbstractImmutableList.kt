package app.immutable

import Nj.d_2
import b0.e_2

abstract class AbstractImmutableList : d_2<Any?>(), e_2<Any?> {
    override fun addAll(collection: Collection<Any?>): e_2<Any?> {
        val builder = this.r()
        builder.addAll(collection)
        return builder.build()
    }

    override fun contains(element: Any?): Boolean {
        // Relies on indexOf returning -1 when the element is absent.
        return indexOf(element) != -1
    }

    override fun containsAll(elements: Collection<Any?>): Boolean {
        // An empty elements collection returns true.
        for (e in elements) if (!contains(e)) return false
        return true
    }

    override fun iterator(): Iterator<Any?> {
        return listIterator()
    }

    override fun listIterator(): ListIterator<Any?> {
        return listIterator(0)
    }

    override fun remove(element: Any?): e_2<Any?> {
        val index = indexOf(element)
        // When the element is absent, this same instance is returned rather than a copy.
        return if (index != -1) {
            e0(index)
        } else {
            this
        }
    }

    override fun removeAll(collection: Collection<Any?>): e_2<Any?> {
        // Drops every element that the given collection contains.
        return h1(ContainsPredicate(collection))
    }

    override fun subList(fromIndex: Int, toIndex: Int): b0.c_2<Any?> {
        return super<e_2>.subList(fromIndex, toIndex)
    }
}
