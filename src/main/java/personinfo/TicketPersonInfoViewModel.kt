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
 * them), with a field for each piece of information a traveller can have (the blocks turn them into
 * the order's travellers, which reads them all), shown and mandatory where the order requires it,
 * filled with what the order already holds.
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
                    inputFields = ApiPersonalInfoType.entries.map { type ->
                        val required = type in ticketOrder.requiredInfo
                        when (type) {
                            ApiPersonalInfoType.Name -> InputField(NTInputDataType.FirstName, isMandatory = required, defaultValue = person.name)
                            ApiPersonalInfoType.Surname -> InputField(NTInputDataType.LastName, isMandatory = required, defaultValue = person.surname)
                            ApiPersonalInfoType.PhoneNumber -> InputField(NTInputDataType.PhoneNumber, isMandatory = required, defaultValue = person.phoneNumber)
                            ApiPersonalInfoType.DateOfBirth -> InputField(NTInputDataType.DateOfBirth, isMandatory = required, defaultValue = person.dateOfBirth)
                            ApiPersonalInfoType.Gender -> InputField(NTInputDataType.Gender, isMandatory = required, defaultValue = person.gender)
                        }
                    },
                )
            },
        )
    }
}
