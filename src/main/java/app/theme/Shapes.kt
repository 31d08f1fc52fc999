package app.theme

import h1.h_2

/**
 * Only the first two corners get a 15 radius; the last two stay square.
 */
private val smallCorner     = K.h_2.d(h_2.p(15f), h_2.p(15f), h_2.p(0f), h_2.p(0f))
private val circleCorner    = K.h_2.a(50)
// Triangle with its apex at the top centre and its base along the bottom edge;
// the size packs the width in the high and the height in the low 32 bits.
private val triangleShape   = K.e_2 { size, _ ->
	q(Float.fromBits((size.m() shr 32).toInt()) / 2f, 0f)
	t(Float.fromBits((size.m() shr 32).toInt()), Float.fromBits((size.m() and 0xffffffffL).toInt()))
	t(0f, Float.fromBits((size.m() and 0xffffffffL).toInt()))
}
/**
 * These getters hand out the same shared instances on every call.
 */
fun getSmallCorner()        = smallCorner
fun getCircleCorner()       = circleCorner
fun getTriangleShape()      = triangleShape
