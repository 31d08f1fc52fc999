/*
 * Declares a SAM conversion resolver that keeps a list of receiver resolvers and a cache, created
 * by the given StorageManager, mapping class descriptors to simple types that may be null.
 */
package app.descriptors

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.sam.SamConversionResolver
import kotlin.reflect.jvm.internal.impl.storage.CacheWithNullableValues
import kotlin.reflect.jvm.internal.impl.storage.StorageManager
import kotlin.reflect.jvm.internal.impl.types.SimpleType

class SamWithReceiverResolverStore(
        storageManager: StorageManager,
        private val samWithReceiverResolvers: Iterable<*>
) : SamConversionResolver {
    private val store: CacheWithNullableValues<ClassDescriptor, SimpleType> = storageManager.createCacheWithNullableValues()
}
