/*
 * Cash App Pay button built on BaseButton with the LIGHT style, drawn at 0.3 alpha while disabled
 * and fully opaque otherwise.
 */
package app.cash.paykit.core.ui

import android.content.Context
import android.util.AttributeSet
import buttons.BaseButton
import styles.CashAppPayStyles

public class CashAppPayLightButton @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet
) : BaseButton(
  context = context,
  attrs = attrs,
  styles = CashAppPayStyles.LIGHT
) {
  override fun setEnabled(enabled: Boolean) {
    super.setEnabled(enabled)
    alpha = if (enabled) {
      1.0F
    } else {
      0.3F
    }
  }
}
