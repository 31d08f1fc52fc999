/*
 * Shows a reservation screen whose bottom bar holds the text "Stop reservering" and a "Nu huren"
 * button that navigates to the RentNow route.
 */
package nl.dralara.rental.ui.reservation

import android.widget.LinearLayout
import bottombar.RentalBottomBarFragment
import bottombar.addBottomBarButton
import bottombar.addBottomBarText
import di.RentalComponent
import navigation.RentNow

internal class RentalReservationFragment : RentalBottomBarFragment() {
    override fun createComponent(): RentalComponent = RentalComponent()

    /**
     * The text is added before the button, so it sits first in the bar.
     */
    override fun setupBottomBar(view: LinearLayout) {
        view.addBottomBarText("Stop reservering")
        view.addBottomBarButton("Nu huren") {
            navigate(RentNow.route())
        }
    }
}
