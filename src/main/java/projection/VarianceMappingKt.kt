package projection

import types.Variance

/**
 * The when is exhaustive, so a new Variance constant will not compile until it is mapped here.
 */
fun Variance.toProjection(): TariffState =
    when (this) {
        Variance.INVARIANT ->
            TariffState.INV

        Variance.IN_VARIANCE ->
            TariffState.IN

        Variance.OUT_VARIANCE ->
            TariffState.OUT
    }
