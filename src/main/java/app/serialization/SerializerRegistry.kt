/*
 * Declares, as a sealed base, the lookups a serializer registry offers. These are registering
 * modules, finding contextual serializers by type token and arguments, and resolving polymorphic
 * serializers either by serial name or by a default for a given value.
 */
package app.serialization

import app.strategy.PolymorphicSerializer
import app.strategy.SerializerFactory
import app.reflect.TypeToken2
import kotlinx.serialization.KSerializer

sealed class SerializerRegistry {
    
    abstract fun registerModule(module: SerializersModule)

    abstract fun getContextual(
        type: TypeToken2<*>,
        typeArguments: List<KSerializer<out Any>> = emptyList()
    ): KSerializer<out Any>?

    abstract fun isEmpty(): Boolean

    abstract fun <T : Any> getPolymorphic(
        baseClass: TypeToken2<T>,
        serialName: String
    ): PolymorphicSerializer<out T>?

    abstract fun <T : Any> findPolymorphicDefault(
        baseClass: TypeToken2<T>,
        value: T
    ): SerializerFactory?
}
