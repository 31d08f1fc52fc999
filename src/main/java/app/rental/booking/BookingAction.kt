package app.rental.booking

/**
 * The step the rental booking is at, in the order RentalBookingStartViewModel walks them; GoBack
 * leaves the booking.
 */
enum class BookingAction {
    GoBack,
    GoToRentalLocation,
    AccountInfo,
    GeneralConditions,
    Payment,
    GoToRentalLocationAndAllRequirementsMet,
    ProviderConditions,
    StartBooking,
}
