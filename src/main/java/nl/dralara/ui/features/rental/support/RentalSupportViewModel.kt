/*
 * Builds the fixed content of the rental support screen once, when the view model is created, from
 * string resources read through ResourceService. The single state is published through a LiveData
 * that RentalSupportFragment observes. This class sets that LiveData only in its init block.
 */
package nl.dralara.ui.features.rental.support

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.platform.ResourceService
import nl.dralara.R
import nl.dralara.domain.EmailMessage

class RentalSupportViewModel(
    private val resourceService: ResourceService
) : ViewModel() {

    private val stateLiveData: MutableLiveData<RentalSupportViewState> = MutableLiveData()
    /**
     * Hands out the mutable instance itself, so callers are able to change the state as well as
     * read it.
     */
    fun getState(): MutableLiveData<RentalSupportViewState> = stateLiveData

    init {
        // postValue queues the update for the main thread, so getState().value can still be null
        // right after construction; observers get the state once it is dispatched.
        stateLiveData.postValue(
            RentalSupportViewState(
                dial = RentalSupportAction.Dial(
                    id = "rental_support_dial",
                    iconRes = R.drawable.ic_phone,
                    label = resourceService.formatString(R.string.title_rental_support_call),
                    dialUri = "tel:${
                        resourceService.formatString(
                            R.string.title_rental_support_call_uri
                        )
                    }",
                    missingApplicationRes = R.string.phone_missing_error
                ),
                email = RentalSupportAction.Email(
                    id = "rental_support_mail",
                    iconRes = R.drawable.ic_mail,
                    label = resourceService.formatString(R.string.title_rental_support_mail),
                    emailMessage = EmailMessage(
                        toAddress = listOf(resourceService.formatString(R.string.title_rental_support_mail_email)),
                        subject = null,
                        body = null,
                    )
                ),
                faq = RentalSupportAction.ExternalLink(
                    id = "rental_support_faq",
                    iconRes = R.drawable.ic_open,
                    label = resourceService.formatString(R.string.title_rental_support_faq),
                    uri = resourceService.formatString(R.string.title_rental_support_faq_uri)
                )
            )
        )
    }
}
