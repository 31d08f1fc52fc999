package personinfo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.platform.ResourceService
import app.ticketing.personinfo.PersonViewState
import nl.dralara.R
import nl.dralara.domain.ApiPersonalInfoType
import nl.dralara.domain.InputField
import nl.dralara.domain.NTInputDataType
import nl.dralara.ui.features.ticketing.domain.TicketOrder
import nl.dralara.ui.features.ticketing.shop.tickets.TicketWithInputFields

/**
 * The travellers' data of an order: one block per traveller of the order (as the backend numbered
 * them), with a mandatory field for each piece of information the order requires, filled with what
 * the order already holds.
 */
class TicketPersonInfoViewModel(
    private val resourceService: ResourceService,
) : ViewModel() {
    private val _state = MutableLiveData<PersonViewState>()
    val state: LiveData<PersonViewState> = _state

    fun initialize(ticketOrder: TicketOrder) {
        val persons = ticketOrder.personInfo.orEmpty()
        _state.value = PersonViewState(
            ticketOrder = ticketOrder,
            tickets = persons.mapIndexed { index, person ->
                TicketWithInputFields(
                    personId = person.id,
                    name = resourceService.formatString(R.string.ticket_person_info_traveller, index + 1),
                    inputFields = ticketOrder.requiredInfo.map { type ->
                        when (type) {
                            ApiPersonalInfoType.Name -> InputField(NTInputDataType.FirstName, isMandatory = true, defaultValue = person.name)
                            ApiPersonalInfoType.Surname -> InputField(NTInputDataType.LastName, isMandatory = true, defaultValue = person.surname)
                            ApiPersonalInfoType.PhoneNumber -> InputField(NTInputDataType.PhoneNumber, isMandatory = true, defaultValue = person.phoneNumber)
                            ApiPersonalInfoType.DateOfBirth -> InputField(NTInputDataType.DateOfBirth, isMandatory = true, defaultValue = person.dateOfBirth)
                            ApiPersonalInfoType.Gender -> InputField(NTInputDataType.Gender, isMandatory = true, defaultValue = person.gender)
                        }
                    },
                )
            },
        )
    }
}
