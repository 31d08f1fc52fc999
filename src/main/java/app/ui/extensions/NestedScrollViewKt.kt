package app.ui.extensions

import android.view.View
import androidx.core.widget.NestedScrollView

fun NestedScrollView.scrollToView(viewToScroll: View, offset: Int) {
    // Distance between the two views' window tops plus the current scroll, minus offset. For example, 900 - 100 - 50 =
    // 750.
    val scrollY = viewToScroll.windowY - windowY + this.scrollY - offset
    smoothScrollTo(0, scrollY)
}
