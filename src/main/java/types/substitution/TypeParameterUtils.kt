/*
 * Maps each declared type parameter of one class descriptor, by position, to the default type of
 * the other's matching parameter, as a type-constructor substitution.
 */
package types.substitution

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.types.TypeConstructorSubstitution
import kotlin.reflect.jvm.internal.impl.types.typeUtil.TypeUtilsKt

fun createSubstitutor(
    from: ClassDescriptor,
    to: ClassDescriptor
): TypeConstructorSubstitution {
    // With assertions disabled, unequal counts are not caught and zip keeps only the shorter
    // list's pairs.
    assert(from.declaredTypeParameters.size == to.declaredTypeParameters.size)

    return TypeConstructorSubstitution.createByConstructorsMap(
        from.declaredTypeParameters.map(TypeParameterDescriptor::getTypeConstructor).zip(
            to.declaredTypeParameters.map { toParam ->
                TypeUtilsKt.asTypeProjection(toParam.defaultType)
            }
        ).toMap()
    )
}
