/*
 * A supplier that returns the same Fragment instance on every call.
 */
package nl.dralara.ui.features.journey.detail

import androidx.fragment.app.Fragment

internal class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
