package types.substitution

import il.w0_2
import nl.d_2
import sk.e_2
import sk.l0_2

fun createSubstitutor(
    from: e_2,
    to: e_2
): w0_2 {
    // zip pairs parameters by position, so unequal lists would silently drop the extra ones.
    assert(from.s().size == to.s().size)

    return w0_2.a_2.e(
        w0_2.c,
        from.s().map(l0_2::l).zip(
            to.s().map { toParam ->
                d_2.d(toParam.r())
            }
        ).toMap(),
        false,
        2,
        null
    )
}
