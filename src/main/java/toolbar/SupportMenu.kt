package toolbar

import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import nl.dralara.R

/**
 * Puts the support (help) action in the toolbar's menu of a rental screen; tapping it runs
 * onHelpClick. The item carries the id of the support destination.
 */
fun Fragment.bindSupportMenu(toolbar: Toolbar, onHelpClick: () -> Unit) {
    if (toolbar.menu.findItem(R.id.supportFaqFragment) == null) {
        toolbar.menu.add(Menu.NONE, R.id.supportFaqFragment, Menu.NONE, R.string.rental_support_title)
            .setIcon(R.drawable.ic_help)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }
    toolbar.setOnMenuItemClickListener { item ->
        if (item.itemId == R.id.supportFaqFragment) {
            onHelpClick()
            true
        } else {
            false
        }
    }
}
