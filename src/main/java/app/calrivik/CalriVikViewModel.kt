/*
 * Turns a selected product id into LiveData of a Result that carries the product's detail view
 * state. selectProduct writes the id into productIdFlow, and switchMapLatest fetches the product
 * from the repository for each id. combineWithTransform pairs that fetch result with the current
 * id and maps a success into a view state, while other results pass through unchanged. retry
 * reassigns the current id to start a new fetch.
 */
package app.calrivik

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.util.combineWithTransform
import app.android.util.switchMapLatest
import app.preferences.DeveloperPrefs
import app.journey.AccountStateHolder
import app.journey.ProductsRepository
import app.text.BulletTextFormatter
import app.text.ScheduleFormatter
import nl.dralara.domain.Result
import nl.dralara.domain.mapNotSuccessOrNull
import nl.dralara.services.api.model.ApiCalriVikDetails
import nl.dralara.services.api.model.toNTIconType
import nl.dralara.ui.features.ticketing.shop.tickets.edit.EditableTicket
import nl.dralara.ui.features.ticketing.shop.tickets.edit.PersonalData

class CalriVikViewModel(
    private val formatter: ScheduleFormatter,
    private val spannableFormatter: BulletTextFormatter,
    private val calriVikService: ProductsRepository,
    private val accountInfoService: AccountStateHolder,
    private val developerPrefs: DeveloperPrefs
) : ViewModel() {

    private val productIdFlow: MutableLiveData<String> = MutableLiveData()
    /**
     * Every id set on productIdFlow starts a getProduct call in viewModelScope; the id is
     * force-unwrapped, so a null id would throw here.
     */
    private val calriVikDetailsFlow: LiveData<Result<ApiCalriVikDetails>> =
        productIdFlow.switchMapLatest(viewModelScope) { productId ->
            calriVikService.getProduct(productId!!)
        }

    private val viewStateLiveData: LiveData<Result<CalriVikDetailViewState>> =
        combineWithTransform(calriVikDetailsFlow, productIdFlow) { shopDetails, productId ->
           shopDetails.mapNotSuccessOrNull() ?: Result.Success(buildViewState((shopDetails as Result.Success).value, productId!!))
        }

    fun getViewState(): LiveData<Result<CalriVikDetailViewState>> = viewStateLiveData

    fun selectProduct(productId: String) {
        productIdFlow.value = productId
    }

    fun retry() {
        // Assigning the same value still makes MutableLiveData dispatch again, so the switch map
        // requests the product once more.
        productIdFlow.value = productIdFlow.value
    }

    private fun buildViewState(
        shopDetails: ApiCalriVikDetails,
        productId: String,
    ): CalriVikDetailViewState {
        // Missing lists from the API become empty lists, so the view state never holds null
        // collections.
        val imageUrls = shopDetails.imageUrls.orEmpty()
        val title = shopDetails.name
        val summary = shopDetails.summary
        val description = shopDetails.description
        val productLinks = shopDetails.productLinks.orEmpty()
        val icons = shopDetails.icons?.toNTIconType().orEmpty()
        val validityText = shopDetails.validityRules.orEmpty()
        // The price comes in cents and is turned into display text by the ScheduleFormatter.
        val ticketPriceText = formatter.formatPriceCents(shopDetails.priceInCents)

        val editableTicket = buildEditableTicket(shopDetails, productId)

        return CalriVikDetailViewState(
            imageUrls = imageUrls,
            name = title,
            summary = summary,
            description = description,
            validityText = validityText,
            icons = icons,
            ticketPriceText = ticketPriceText,
            links = productLinks,
            editableTicket = editableTicket,
        )
    }

    private fun buildEditableTicket(
        shopDetails: ApiCalriVikDetails,
        productId: String
    ): EditableTicket {
        // Account data is read only when developerPrefs.enabled is true; otherwise every personal
        // field starts with no value.
        val userInfo = if (developerPrefs.enabled) {
            accountInfoService.accountState.value
        } else {
            null
        }

        // Each Pair holds a prefill value and the mandatory flag, and a value is taken from the
        // account only for mandatory fields: if isEmailMandatory is false, email becomes
        // Pair(null, false) even when the account has an email.
        return EditableTicket(
            productId = productId,
            name = shopDetails.name,
            personalData = PersonalData(
                id = shopDetails.id,
                firstName = Pair(if (shopDetails.isFirstNameMandatory) userInfo?.firstName else null, shopDetails.isFirstNameMandatory),
                lastName = Pair(if (shopDetails.isLastNameMandatory) userInfo?.lastName else null, shopDetails.isLastNameMandatory),
                age = Pair(if (shopDetails.isAgeMandatory) userInfo?.age else null, shopDetails.isAgeMandatory),
                dateOfBirth = Pair(if (shopDetails.isDateOfBirthMandatory) userInfo?.dateOfBirth else null, shopDetails.isDateOfBirthMandatory),
                gender = Pair(if (shopDetails.isGenderMandatory) userInfo?.gender else null, shopDetails.isGenderMandatory),
                phoneNumber = Pair(if (shopDetails.isPhoneNumberMandatory) userInfo?.phoneNumber else null, shopDetails.isPhoneNumberMandatory),
                email = Pair(if (shopDetails.isEmailMandatory) userInfo?.email else null, shopDetails.isEmailMandatory),
            )
        )
    }
}
