/*
 * Wraps a fixed value as a consumable event whose equality and hash follow the wrapped value, so
 * wrappers of equal values compare equal.
 */
package app.android.util

/**
 * Very basic implementation of [ConsumableEvent].
 */
class ConsumableValue<T>(private val value: T) : app.android.util.ConsumableEvent() {
    override fun createValue(): Any? = value

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is ConsumableValue<*>) return value == other.value
        return false
    }

    /**
     * A null value hashes to 0, which stays consistent with equals for two null-holding wrappers.
     */
    override fun hashCode(): Int = value?.hashCode() ?: 0

    override fun toString(): String = "ConsumableValue(value=$value)"
}
