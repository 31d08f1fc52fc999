/*
 * Invoking this handler asks the fragment to hide the edit-button tooltip.
 */
package nl.dralara.ui.features.home

internal class HideEditTooltipAction(private val fragment: HomeFragment) : () -> Unit {
  override fun invoke() {
    fragment.hideHomeEditButtonTooltip()
  }
}
