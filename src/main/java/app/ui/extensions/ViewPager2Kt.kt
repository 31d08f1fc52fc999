/*
 * attachPagerBackCallback adds a fragment back callback that moves the pager back one page, and a
 * page listener that enables it only past page 0; goToNextPage either advances or signals the last
 * page.
 */
package app.ui.extensions

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.android.util.addOnBackPressedCallback

fun ViewPager2.attachPagerBackCallback(fragment: Fragment): OnBackPressedCallback {
    val backPageCallback = fragment.addOnBackPressedCallback(
        isEnabled = currentItem > 0,
        onBackPressed = {
            goToPreviousPage(this)
        }
    )

    // Each page selection refreshes the enabled state, so on page 0 the back action passes to
    // other handlers.
    addPageSelectedListener {
        updateBackCallback(backPageCallback, it)
    }

    return backPageCallback
}

private fun goToPreviousPage(pager: ViewPager2) {
    if (pager.currentItem > 0) {
        pager.currentItem = pager.currentItem - 1
    }
}

private fun updateBackCallback(callback: OnBackPressedCallback, newPage: Int) {
    callback.isEnabled = newPage > 0
}

fun ViewPager2.addPageSelectedListener(listener: (Int) -> Unit) {
    registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            listener(position)
        }
    })
}

fun ViewPager2.goToNextPage(onLastPagerReached: () -> Unit) {
    // The adapter must be set; with three items, page 2 triggers onLastPagerReached instead of
    // advancing.
    val adapter = adapter!!

    if (currentItem == adapter.itemCount - 1) {
        onLastPagerReached()
    } else {
        this.currentItem = this.currentItem + 1
    }
}
