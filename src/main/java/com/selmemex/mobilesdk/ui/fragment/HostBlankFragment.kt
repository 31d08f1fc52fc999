/*
 * Inflates an empty layout and, once the view exists, asks the host activity whether the notice is
 * needed, then navigates to the chosen screen through the activity's navigation host.
 */
package com.selmemex.mobilesdk.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.selmemex.mobilesdk.R
import com.selmemex.mobilesdk.ui.activity.ParentHomeScreen

/**
* Host Screen
*
* Blank start screen that forwards either to the notice screen
* or to the manage preferences screen.
*/
internal class HostBlankFragment : Fragment() {

    /**
     * Set in onViewCreated and cleared in onDestroyView, so it only refers to a controller while
     * this fragment has a view.
     */
    private var navController: NavController? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.lr_privacy_manager_fragment_blank, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        navController = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Looked up through the activity and the host id, so the activity's layout must already
        // contain lrNavigationHostFragment.
        navController = Navigation.findNavController(
            requireActivity(),
            R.id.lrNavigationHostFragment
        )
        // Only an explicit true shows the notice. A false, a null, or an activity that is not a
        // ParentHomeScreen all fall through to manage preferences.
        when ((activity as? ParentHomeScreen)?.shouldShowNotice()) {
            true -> navController?.navigate(R.id.action_hostScreen_to_noticeScreen)
            else -> navController?.navigate(R.id.action_hostScreen_to_managePreferencesScreen)
        }
    }


}
