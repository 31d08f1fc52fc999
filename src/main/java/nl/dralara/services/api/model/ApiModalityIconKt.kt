/*
 * Maps a collection of icons to IconTypes in iteration order, dropping every icon whose conversion
 * yields null.
 */
@file:JvmName("ApiModalityIconKt")

package nl.dralara.services.api.model

import ui.components.nativecomposable.IconType

fun Collection<ApiModalityIcon>.toNTIconType(): List<IconType> = mapNotNull { it.toNTIconType() }
