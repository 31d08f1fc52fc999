/*
 * union merges a second collection into the first, through an insertion-ordered set when both are
 * present, and filterScopes collects non-null, non-empty scopes into a SmartList.
 */
package util.collections

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.utils.SmartList

import java.util.LinkedHashSet

fun <T> union(
    first: Collection<T>?,
    collection: Collection<T>
): Collection<T>? =
    if (collection.isEmpty()) first
    else {
        if (first == null) collection
        else {
            // A LinkedHashSet first is mutated and returned, so anyone holding it sees the added
            // elements.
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
 * Drops nulls and the MemberScope.Empty instance, which is matched by identity.
 */
fun filterScopes(scopes: Iterable<MemberScope?>) =
    scopes.filterTo(SmartList()) {
        it != null && it !== MemberScope.Empty.INSTANCE
    }
