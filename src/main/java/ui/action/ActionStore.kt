/*
 * Declares typed keys and key–value pairs for stores that expose their contents as an untyped map.
 * Keys compare by name alone, so Key2<String>("a") and Key2<Int>("a") are equal and address the
 * same entry.
 */
package ui.action

abstract class ActionStore {
    class Key2<T : Any>(val name: String) {
        fun pairWith(value: T) = KeyValue(this, value)

        override fun equals(other: Any?) = other is Key2<*> && name == other.name

        override fun hashCode(): Int = name.hashCode()

        override fun toString(): String {
            return name
        }
    }

    class KeyValue<T : Any>(val key: Key2<T>, val value: T) {
        override fun equals(other: Any?): Boolean {
            return other is KeyValue<*> && key == other.key && value == other.value
        }

        override fun hashCode(): Int = key.hashCode() + value.hashCode()

        override fun toString(): String {
            return "(${key.name}, $value)"
        }
    }

    abstract val map: Map<*, *>
}
