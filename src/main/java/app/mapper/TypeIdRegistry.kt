/*
 * Maps string keys such as class qualified names to integer ids: a subclass's computeId decides
 * how the shared idMap is read and filled, and new ids come from an atomic counter starting at 0.
 */
package app.mapper

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlin.reflect.KClass
import kotlin.reflect.jvm.internal.impl.util.NullableArrayMapAccessor

abstract class TypeIdRegistry {
    val idMap = ConcurrentHashMap<String, Int>()
    private val nextId = AtomicInteger(0)

    abstract fun computeId(idMap: ConcurrentHashMap<String, Int>, key: String, allocate: (String) -> Int): Int

    /**
     * Ignores the key, so every call hands out the next counter value, even across threads.
     */
    fun allocateId(key: String): Int = nextId.getAndIncrement()

    fun keyOf(kClass: KClass<*>): NullableArrayMapAccessor<Any, Any, Any> = NullableArrayMapAccessor(idOf(kClass))

    fun idFor(keyQualifiedName: String): Int = computeId(idMap, keyQualifiedName, ::allocateId)

    /**
     * Throws NullPointerException for classes with no qualified name, such as anonymous or local
     * classes.
     */
    fun idOf(kClass: KClass<*>): Int = idFor(kClass.qualifiedName!!)
    protected fun getAllIds(): Collection<Int> = idMap.values
}
