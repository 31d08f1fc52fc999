package app.theme

import V0.S_2

/**
 * Nine sizes, from 4XL down to XXS, each in a regular and a bold variant.
 */
data class ExtendedTypography(
	val regular4XL: S_2,
	val regular3XL: S_2,
	val regular2XL: S_2,
	val regularXL: S_2,
	val regularLarge: S_2,
	val regularMedium: S_2,
	val regularSmall: S_2,
	val regularXS: S_2,
	val regularXXS: S_2,
	val bold4XL: S_2,
	val bold3XL: S_2,
	val bold2XL: S_2,
	val boldXL: S_2,
	val boldLarge: S_2,
	val boldMedium: S_2,
	val boldSmall: S_2,
	val boldXS: S_2,
	val boldXXS: S_2
)
