package util.collections

import bl.k_2
import sl.j_2

import java.util.LinkedHashSet

fun <T> union(
    first: Collection<T>?,
    collection: Collection<T>
): Collection<T>? =
    if (collection.isEmpty()) first
    else {
        if (first == null) collection
        else {
            // A LinkedHashSet is mutated in place and returned; any other collection is copied
            // first, keeping its order.
            if (first is LinkedHashSet<T>) {
                first.addAll(collection)
                first
            } else {
                val result = LinkedHashSet(first)
                result.addAll(collection)
                result
            }
        }
    }

/**
 * Drops nulls and the k_2.b_2.b instance, which is matched by identity.
 */
fun filterScopes(scopes: Iterable<k_2?>) =
    scopes.filterTo(j_2()) {
        it != null && it !== k_2.b_2.b
    }
