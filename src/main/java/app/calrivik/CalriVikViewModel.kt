package app.calrivik

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.util.combineWithTransform
import app.android.util.transformLatest
import app.preferences.DeveloperPrefs
import app.journey.AccountStateHolder
import app.journey.ProductsRepository
import app.text.BulletTextFormatter
import app.text.ScheduleFormatter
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
     * The !! below depends on productIdFlow only ever getting a value through selectProduct or
     * retry.
     */
    private val calriVikDetailsFlow: LiveData<ApiCalriVikDetails> =
        productIdFlow.transformLatest(viewModelScope) { productId ->
            calriVikService.getProduct(productId!!)
        }

    /**
     * productId comes from the selection, not from shopDetails. shopDetails.id is used separately,
     * for PersonalData.
     */
    private val viewStateLiveData: LiveData<CalriVikDetailViewState> =
        combineWithTransform(calriVikDetailsFlow, productIdFlow) { shopDetails, productId ->
           buildViewState(shopDetails, productId!!)
        }

    fun getViewState(): LiveData<CalriVikDetailViewState> = viewStateLiveData

    /**
     * LiveData.setValue must be called on the main thread.
     */
    fun selectProduct(productId: String) {
        productIdFlow.value = productId
    }

    /**
     * Only call after selectProduct. Otherwise the null current value reaches the !! in the
     * mappers.
     */
    fun retry() {
        // Setting the unchanged value still notifies observers again. This is how a repeat load is
        // requested for the same product.
        productIdFlow.value = productIdFlow.value
    }

    private fun buildViewState(
        shopDetails: ApiCalriVikDetails,
        productId: String,
    ): CalriVikDetailViewState {
        // Missing lists become empty, so the view state never holds a null list.
        val imageUrls = shopDetails.imageUrls.orEmpty()
        val title = shopDetails.name
        val summary = shopDetails.summary
        val description = shopDetails.description
        val productLinks = shopDetails.productLinks.orEmpty()
        val icons = shopDetails.icons?.toNTIconType().orEmpty()
        val validityText = shopDetails.validityRules.orEmpty()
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
        // Account data is used for prefill only when developerPrefs is enabled. Otherwise every
        // field starts as null.
        val userInfo = if (developerPrefs.enabled) {
            // This reads the current account value once. Account changes do not rebuild the
            // ticket, because the view state is only rebuilt from the details and the product id.
            accountInfoService.getAccountState().value
        } else {
            null
        }

        // Each pair is (prefill, mandatory). A field is prefilled only when it is mandatory. For
        // example, with isEmailMandatory false, emailPair is (null, false) even if the account has
        // an email.
        return EditableTicket(
            productId = productId,
            productName = shopDetails.name,
            personalData = PersonalData(
                id = shopDetails.id,
                firstNamePair = Pair(if (shopDetails.isFirstNameMandatory) userInfo?.firstName else null, shopDetails.isFirstNameMandatory),
                lastNamePair = Pair(if (shopDetails.isLastNameMandatory) userInfo?.lastName else null, shopDetails.isLastNameMandatory),
                agePair = Pair(if (shopDetails.isAgeMandatory) userInfo?.age else null, shopDetails.isAgeMandatory),
                dateOfBirthPair = Pair(if (shopDetails.isDateOfBirthMandatory) userInfo?.dateOfBirth else null, shopDetails.isDateOfBirthMandatory),
                genderPair = Pair(if (shopDetails.isGenderMandatory) userInfo?.gender else null, shopDetails.isGenderMandatory),
                phoneNumberPair = Pair(if (shopDetails.isPhoneNumberMandatory) userInfo?.phoneNumber else null, shopDetails.isPhoneNumberMandatory),
                emailPair = Pair(if (shopDetails.isEmailMandatory) userInfo?.email else null, shopDetails.isEmailMandatory),
            )
        )
    }
}
