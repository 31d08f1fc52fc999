package di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import app.calrivik.CalriVikViewModel2
import main.MainViewModel
import nl.dralara.ui.features.home.HomeViewModel
import ui.stopdetails.StopDetailsViewModel
import app.home.edit.HomeEditViewModel

// a1: calamity, disturbances, settings, account info
import app.disturbances.DisturbanceDetailViewModel
import nl.dralara.ui.features.disturbances.DisturbancesViewModel
import ui.calamity.CalamityDetailViewModel

/**
 * Builds the view models that the screens ask for (`by viewModels()`, ViewModelProvider) with
 * their dependencies from the app's component.
 */
class ViewModelFactory(private val component: AppComponent) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val viewModel: ViewModel = when (modelClass) {
            MainViewModel::class.java -> component.mainViewModel()
            HomeViewModel::class.java -> component.homeViewModel()
            nl.dralara.ui.features.rental.support.RentalSupportViewModel::class.java -> component.rentalSupportViewModel()
            nl.dralara.ui.features.rental.check_state.RentalCheckViewModel::class.java -> component.rentalCheckViewModel()
            app.quarodor.RentalDetailsViewModel::class.java -> component.rentalDetailsViewModel()
            app.map.RentalLocationSearchViewModel::class.java -> component.rentalLocationSearchViewModel()
            app.torberia.FlexOvViewModel::class.java -> component.flexOvViewModel()
            StopDetailsViewModel::class.java -> component.stopDetailsViewModel()
            HomeEditViewModel::class.java -> component.homeEditViewModel()
            CalriVikViewModel2::class.java -> component.calriVikViewModel2()
            // a1: calamity, disturbances, settings, account info
            CalamityDetailViewModel::class.java -> component.calamityDetailViewModel()
            DisturbancesViewModel::class.java -> component.disturbancesViewModel()
            DisturbanceDetailViewModel::class.java -> component.disturbanceDetailViewModel()
            app.pelvirio.compose.SavedJourneysViewModel::class.java -> component.savedJourneysViewModel()
            // shop: product detail, cart, payment, account info
            app.calrivik.CalriVikViewModel::class.java -> component.calriVikViewModel()
            // journey: journey detail, legs, price, vehicle position
            app.journey.price.JourneyPriceViewModel::class.java -> component.journeyPriceViewModel()
            nl.dralara.ui.features.journey.detail.JourneyDetailViewModel::class.java -> component.journeyDetailViewModel()
            // wallet: ticket overview, ticket detail, ordering
            app.ticketing.TicketOverviewViewModel::class.java -> component.ticketOverviewViewModel()
            // planner
            planner.settings.PlannerSettingsViewModel::class.java -> component.plannerSettingsViewModel()
            app.tickets.TicketsViewModel::class.java -> component.ticketsViewModel()
            // location: location, stop and contact search
            stopsearch.StopSearchViewModel::class.java -> component.stopSearchViewModel()
            app.location.search.LocationSearchViewModel::class.java -> component.locationSearchViewModel()
            app.location.LocationSearchProvider::class.java -> component.locationSearchProvider()
            app.contacts.ContactSearchViewModel::class.java -> component.contactSearchViewModel()
            // shop2: the cart, billing, rental payment
            app.ticketing.cart.ShoppingCartViewModel::class.java -> component.shoppingCartViewModel()
            // planner2: shared vehicles near the start or end
            nortalio.NortaLioViewModel::class.java -> component.nortaLioViewModel()
            // location3: save a favourite stop or location
            app.savestop.SaveStopViewModel::class.java -> component.saveStopViewModel()
            savelocation.SaveLocationViewModel::class.java -> component.saveLocationViewModel()
            // wallet: the ticket order's person info and status
            personinfo.TicketPersonInfoViewModel::class.java -> component.ticketPersonInfoViewModel()
            nl.dralara.ui.features.ticketing.ticketorderstatus.TicketOrderStatusViewModel::class.java -> component.ticketOrderStatusViewModel()
            // journey3: the legs screen (J2)
            app.journey.leg.JourneyLegsViewModel::class.java -> component.journeyLegsViewModel()
            // settings: first/last-mile speed and maximum time (X2)
            nl.dralara.ui.features.settings.SpeedSettingsViewModel::class.java -> component.speedSettingsViewModel()
            nl.dralara.ui.features.settings.MaximumTimeViewModel::class.java -> component.maximumTimeViewModel()
            // map-picker: choose a location on the map (P4)
            mirovan.MiroVanViewModel::class.java -> component.miroVanViewModel()
            else -> throw IllegalArgumentException("No view model factory for ${modelClass.name}")
        }
        return viewModel as T
    }

    /** View models that keep state in a SavedStateHandle get it from the extras. */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T = when (modelClass) {
        app.rental.booking.ConditionsAcceptedViewModel::class.java ->
            app.rental.booking.ConditionsAcceptedViewModel(extras.createSavedStateHandle()) as T
        // planner
        nl.dralara.ui.features.planner.PlannerViewModel::class.java ->
            component.plannerViewModel(extras.createSavedStateHandle()) as T
        ui.rental.handin.RentalHandInLocationsViewModel::class.java ->
            component.rentalHandInLocationsViewModel(extras.createSavedStateHandle()) as T
        app.rental.booking.RentalBookingStartViewModel::class.java ->
            component.rentalBookingStartViewModel(extras.createSavedStateHandle()) as T
        // location: the from/to screen's fields and focus are kept in the saved state
        planner.fromto.FromToViewModel::class.java -> component.fromToViewModel(extras.createSavedStateHandle()) as T
        // wallet: the number of travellers is kept in the saved state
        ticketamount.TicketAmountViewModel::class.java -> component.ticketAmountViewModel(extras.createSavedStateHandle()) as T
        // journey: the vehicle position's trip request and cluster code are kept in the saved state
        app.ui.vehicleposition.TimetableViewModel::class.java -> component.timetableViewModel(extras.createSavedStateHandle()) as T
        // wallet2: the ticket options
        fenveto.FenveToViewModel::class.java -> component.fenveToViewModel() as T
        // planner2: the route editor's view model keeps its options in the saved state
        app.planner.userroute.UserRouteViewModel::class.java -> component.userRouteViewModel(extras.createSavedStateHandle()) as T
        navigationargs.CurrentLocationSearchHandler::class.java -> component.currentLocationSearchHandler() as T
        // payment: the billing and rental payment screens keep their payment data in the saved state
        app.ui.ticketing.ShoppingCartBillingViewModel::class.java -> component.shoppingCartBillingViewModel(extras.createSavedStateHandle()) as T
        adyen.payment.ReservationPaymentViewModel::class.java -> component.reservationPaymentViewModel(extras.createSavedStateHandle()) as T
        // rental-trip: the trip keeps its rental and state in the saved state
        nl.dralara.ui.features.rental.main.trip.RentalTripViewModel::class.java -> component.rentalTripViewModel(extras.createSavedStateHandle()) as T
        // wallet: the order placement keeps its order in the saved state
        ticketing.order.TicketOrderViewModel::class.java -> component.ticketOrderViewModel(extras.createSavedStateHandle()) as T
        // add-edit-ticket: the entered tickets are kept in the saved state
        calrivik.CalriVikAddTicketViewModel::class.java -> component.calriVikAddTicketViewModel(extras.createSavedStateHandle()) as T
        ticketing.shop.tickets.CalriVikPersonalDataViewModel::class.java -> component.calriVikPersonalDataViewModel(extras.createSavedStateHandle()) as T
        // rental-facilities: the facilities map keeps its goal, modality and selection in the saved state
        app.rental.facilities.RentalFacilitiesViewModel::class.java -> component.rentalFacilitiesViewModel(extras.createSavedStateHandle()) as T
        else -> create(modelClass)
    }
}
