/*
 * Click handler that forwards to the fragment's onEditButtonClick when invoked.
 */
package nl.dralara.ui.features.home

internal class EditButtonClickAction(private val fragment: HomeFragment) : () -> Unit {
  override fun invoke() {
    fragment.onEditButtonClick()
  }
}
