/*
 * Keeps values under Key2 keys in a map supplied by the caller. Reads cast each value back to the
 * key's type, and the map property exposes a read-only view of that same map.
 */
package ui.action

import java.util.Collections

class MapActionStore(private val mutableMap: MutableMap<ActionStore.Key2<*>, Any>) : ActionStore() {
    fun <T : Any> get(key: Key2<T>): T? {
        return mutableMap[key] as T?
    }

    fun <T : Any> remove(key: Key2<T>): T? {
        return mutableMap.remove(key) as T?
    }

    /**
     * Passing null removes the key. The call returns the previous value, so put(k, null) on an
     * absent key returns null and changes nothing.
     */
    fun <T : Any> put(key: Key2<T>, value: T?): T? {
        val oldValue = get(key)
        if (value == null) {
            remove(key)
        } else {
            mutableMap[key] = value
        }

        return oldValue
    }

    /**
     * The view is live: later puts and removes show through it.
     */
    override val map: Map<*, *>
        get() = Collections.unmodifiableMap(mutableMap)

    override fun equals(other: Any?): Boolean {
        return other is MapActionStore && mutableMap == other.mutableMap
    }

    override fun hashCode(): Int {
        return mutableMap.hashCode()
    }

    override fun toString(): String {
        return mutableMap.toString()
    }
}
