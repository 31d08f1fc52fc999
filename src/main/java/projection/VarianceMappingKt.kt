/*
 * Maps each Variance value one-to-one to a TypeVariance: INVARIANT to INV, IN_VARIANCE to IN and
 * OUT_VARIANCE to OUT.
 */
package projection

import kotlin.reflect.jvm.internal.impl.types.Variance
import kotlin.reflect.jvm.internal.impl.types.model.TypeVariance

fun Variance.toProjection(): TypeVariance =
    when (this) {
        Variance.INVARIANT ->
            TypeVariance.INV

        Variance.IN_VARIANCE ->
            TypeVariance.IN

        Variance.OUT_VARIANCE ->
            TypeVariance.OUT
    }
