/*
 * Value holder pairing a layout modifier with a placeholder text string.
 */
package ui.components.nativecomposable

import androidx.compose.ui.Modifier

data class PreviewImage(
  val modifier: Modifier = Modifier,
  val placeholderText: String = "Preview image",
)
