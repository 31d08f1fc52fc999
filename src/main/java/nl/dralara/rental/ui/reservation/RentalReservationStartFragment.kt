/*
 * Shows a reservation start screen whose bottom bar holds only a "Reserveer" button, which
 * navigates to the Reserve route.
 */
package nl.dralara.rental.ui.reservation

import android.widget.LinearLayout
import bottombar.RentalBottomBarFragment
import bottombar.addBottomBarButton
import di.RentalComponent
import navigation.Reserve

internal class RentalReservationStartFragment : RentalBottomBarFragment() {
    /**
     * Each fragment instance builds its own new RentalComponent.
     */
    override fun createComponent(): RentalComponent = RentalComponent()

    override fun setupBottomBar(view: LinearLayout) {
        view.addBottomBarButton("Reserveer") {
            navigate(Reserve.route())
        }
    }
}
