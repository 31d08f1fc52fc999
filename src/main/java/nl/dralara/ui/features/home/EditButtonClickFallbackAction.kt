/*
 * Second click handler with the same effect: invoking it calls onEditButtonClick.
 */
package nl.dralara.ui.features.home

internal class EditButtonClickFallbackAction(private val fragment: HomeFragment) : () -> Unit {
  override fun invoke() {
    fragment.onEditButtonClick()
  }
}
