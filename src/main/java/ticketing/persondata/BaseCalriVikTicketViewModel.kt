/*
 * Holds an editable list of tickets with their person input fields for a subclass screen and
 * produces two outputs. loadTickets, addTicket and removeTicket replace the list in ticketsState,
 * and each new list is mapped through the subclass's mapViewState into viewState. A list handed to
 * updateInputTickets is instead passed to validateTickets, and resultState carries the result.
 * Subclasses react through the onFieldsChanged and onResultReceived hooks.
 */
package ticketing.persondata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.util.filterNotNull
import app.android.util.liveDataAsState
import app.android.util.liveDataOf
import app.android.util.mapState
import app.android.util.transformLatest
import app.android.util.peek
import app.journey.CartService
import app.platform.ResourceService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import nl.dralara.domain.InputField
import nl.dralara.domain.NTInputDataType
import nl.dralara.domain.Result
import nl.dralara.ui.features.ticketing.shop.tickets.CalriVikPersonalDataViewState
import nl.dralara.ui.features.ticketing.shop.tickets.TicketWithInputFields
import nl.dralara.ui.features.ticketing.shop.tickets.edit.EditableTickets

abstract class BaseCalriVikTicketViewModel(
    savedState: SavedStateHandle,
    val cartService: CartService,
    val resourceService: ResourceService
) : ViewModel() {

    /**
     * Set by loadTickets; reading it before then throws.
     */
    open lateinit var ticketId: String
    /**
     * addTicket copies this ticket, so it must be non-null before addTicket runs.
     */
    var selectedTicket: TicketWithInputFields? = null
        private set

    val loading = liveDataOf(false)

    /**
     * Starts as an empty list and is tied to the saved state under the key VIEW_STATE.
     */
    private val ticketsState: MutableStateFlow<List<TicketWithInputFields>> =
        savedState.liveDataAsState(
            viewModelScope,
            key = "VIEW_STATE",
            initialValue = listOf()
        )

    /**
     * Null means no list is waiting to be validated; resultState skips nulls, so clearing this
     * starts no validation.
     */
    private val inputTickets = MutableLiveData<List<TicketWithInputFields>?>(null)

    val viewState: StateFlow<CalriVikPersonalDataViewState> =
        ticketsState.asStateFlow().mapState(viewModelScope) {
            // Fills selectedTicket only while it is null: an empty list leaves it null, and once
            // it is set, later lists never change it.
            if (selectedTicket == null) selectedTicket = it.firstOrNull()
            mapViewState(it)
        }

    val resultState: LiveData<Result<*>> = inputTickets
        .filterNotNull()
        .transformLatest(viewModelScope) { inputTickets ->
            validateTickets(inputTickets)
        }.peek {
            // Only Success and Error call onResultReceived; other Result kinds pass through
            // without calling it.
            when (it) {
                is Result.Success, is Result.Error -> onResultReceived()
                else -> {}
            }
        }

    fun addTicket() {
        // Assigns a new list so the state flow gets a changed value; the added copy has null ids
        // and null default values.
        ticketsState.value = ticketsState.value
            .toMutableList()
            .apply { add(selectedTicket!!.clearInputFields()) }
        onFieldsChanged()
    }

    // A new ticket starts without ids and with empty input values.
    private fun TicketWithInputFields.clearInputFields(): TicketWithInputFields {
        val fields = inputFields.map { it.copy(defaultValue = null) }
        return copy(id = null, personId = null, inputFields = fields)
    }

    /**
     * Removes only the first equal ticket; with no match the list is unchanged, but
     * onFieldsChanged still runs.
     */
    fun removeTicket(ticket: TicketWithInputFields) {
        ticketsState.value = ticketsState.value
            .toMutableList()
            .apply { remove(ticket) }
        onFieldsChanged()
    }

    open fun loadTickets(tickets: EditableTickets) {
        ticketId = tickets.firstProductId
        // In each personalData Pair, first is the default value and second is the mandatory flag.
        ticketsState.value = tickets.tickets.map { editableTicket ->
            val data = editableTicket.personalData
            TicketWithInputFields(
                id = editableTicket.id,
                personId = data?.id,
                name = editableTicket.name,
                inputFields = data?.let {
                    // The seven fields come in a fixed order, and only age is converted to text; a
                    // ticket with no personalData gets an empty field list.
                    listOf(
                        InputField(NTInputDataType.Gender, isMandatory = data.gender.second, defaultValue = data.gender.first, onValueChanged = { onFieldsChanged() }),
                        InputField(NTInputDataType.FirstName, isMandatory = data.firstName.second, defaultValue = data.firstName.first, onValueChanged = { onFieldsChanged() }),
                        InputField(NTInputDataType.LastName, isMandatory = data.lastName.second, defaultValue = data.lastName.first, onValueChanged = { onFieldsChanged() }),
                        InputField(NTInputDataType.DateOfBirth, isMandatory = data.dateOfBirth.second, defaultValue = data.dateOfBirth.first, onValueChanged = { onFieldsChanged() }),
                        InputField(NTInputDataType.Age, isMandatory = data.age.second, defaultValue = data.age.first?.toString(), onValueChanged = { onFieldsChanged() }),
                        InputField(NTInputDataType.Email, isMandatory = data.email.second, defaultValue = data.email.first, onValueChanged = { onFieldsChanged() }),
                        InputField(NTInputDataType.PhoneNumber, isMandatory = data.phoneNumber.second, defaultValue = data.phoneNumber.first, onValueChanged = { onFieldsChanged() }),
                    )
                } ?: emptyList()
            )
        }
    }

    abstract fun mapViewState(tickets: List<TicketWithInputFields>): CalriVikPersonalDataViewState

    abstract suspend fun validateTickets(tickets: List<TicketWithInputFields>): Result<*>

    open fun onFieldsChanged() {}

    open fun onResultReceived() {}

    fun clearInputTickets() {
        inputTickets.value = null
    }

    fun updateInputTickets(tickets: List<TicketWithInputFields>) {
        // A non-null list starts validation through resultState.
        inputTickets.value = tickets
    }
}
