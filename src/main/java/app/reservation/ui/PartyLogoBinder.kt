package app.reservation.ui

import android.view.View
import app.binding.InfoRowBinding
import nl.dralara.services.api.model.ApiReservationParty

// Only Donkey Republic shows a logo; otherwise the image is hidden.
fun InfoRowBinding.bindPartyLogo(party: ApiReservationParty?, logo: Int?) {
    val filtered = if (party == ApiReservationParty.DonkeyRepublic) logo else null
    if (filtered != null) {
        iconView.setImageResource(filtered)
    }
    // Visibility is set on every call, so a row that showed a logo earlier is hidden when rebound
    // without one.
    iconView.visibility = if (filtered == null) View.GONE else View.VISIBLE
}
