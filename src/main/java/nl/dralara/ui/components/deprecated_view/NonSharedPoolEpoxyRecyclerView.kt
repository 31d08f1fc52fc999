/*
 * A RecyclerView whose recycled view pool is never shared with other views in the same Context.
 */
package nl.dralara.ui.components.deprecated_view

import android.content.Context
import android.util.AttributeSet
import com.airbnb.epoxy.EpoxyRecyclerView

class NonSharedPoolEpoxyRecyclerView
@JvmOverloads
constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
) : EpoxyRecyclerView(context, attrs, defStyleAttr) {

  override fun shouldShareViewPoolAcrossContext(): Boolean = false
}
