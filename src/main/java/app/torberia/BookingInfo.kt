package app.torberia

/** How a ride is booked, as the provider sums it up; either text may be missing. */
data class BookingInfo(val bookingSummary: String?, val specialBookingSummary: String?)
