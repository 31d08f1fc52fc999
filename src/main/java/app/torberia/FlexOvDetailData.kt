package app.torberia

import com.google.android.gms.maps.model.LatLng

/** The on-demand transport details FlexOvViewModel loads: the provider's offer at a location, for one modality. */
data class FlexOvDetailData(val location: LatLng, val provider: String, val modalityType: String)
