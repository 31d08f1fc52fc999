/*
 * Base fragment for a two-field From/To location search screen. It builds the Compose search
 * scaffold, keeps the From and To text fields in step with the view model's query LiveData, and
 * turns each keystroke or field tap into a search for one journey part. currentJourneyPart is the
 * state they share: focus changes, field presses and typing all set it, and every selection
 * callback reads it to decide which part a chosen location fills. List picks, contact picks and
 * the opposite-location action go to abstract hooks, while map results go straight into
 * fromToViewModel.updateLocation. Finished options come back through selectionComplete once the
 * view is ready.
 */
package nl.dralara.ui.features.search.from_to_via

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.fragment.app.viewModels
import planner.fromto.FromToViewModel
import app.location.LocationFragment
import di.DiApplication
import androidx.navigation.fragment.findNavController
import app.location.FromToTextFields
import app.location.SearchScaffold
import nl.dralara.domain.LocationListItem
import nl.dralara.domain.FragmentResult.RequestKey
import nl.dralara.domain.JourneyPart
import nl.dralara.domain.PlannerLocation
import nl.dralara.domain.PlannerOptions
import nl.dralara.domain.toPlannerLocation
import nl.dralara.services.api.model.ApiContactLocation
import nl.dralara.services.api.model.ApiLocation
import nl.dralara.ui.features.mirovan.MapSelectLocation
import app.android.util.setFragmentResultListener

abstract class AbstractFromToFragment : LocationFragment() {
    var focusOnStart = false

    override val screenNameRes: Int? = 2132017433
    /**
     * Created lazily and scoped to this fragment instance, so it is separate from the inherited
     * viewModel that runs the searches.
     */
    val fromToViewModel: FromToViewModel by viewModels()

    /**
     * Starts as From, so a location picked before any focus event, press or typing fills the From
     * part.
     */
    private var currentJourneyPart = JourneyPart.From

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection runs right after super.onAttach, before the fragment's onCreate and view
        // callbacks that may use the injected members.
        inject()
    }

    override fun inject() {
        (requireActivity().application as DiApplication).appComponent.injectSearchLocationFragment(this)
    }

    @Composable
    override fun ComposableScreen() {
        // Both selection callbacks hand the item's location to a hook with the current part, then
        // clear the query. Items of any other type are ignored, but the query is still cleared.
        SearchScaffold(
            title =
                stringResource(
                    id = 2132018846,
                ),
            navigationIcon = { topAppBarBackButton { findNavController().navigateUp() } },
            viewModel = viewModel,
            onSelectLocation = { item ->
                when (item) {
                    is LocationListItem.CurrentLocation -> onLocationChosen(item.location, currentJourneyPart)
                    is LocationListItem.NormalLocation -> onLocationChosen(item.location, currentJourneyPart)
                    else -> Unit
                }
                viewModel.clearQuery()
            },
            onSelectContact = { item ->
                when (item) {
                    is LocationListItem.ContactLocation -> onContactLocationChosen(item.location, currentJourneyPart)
                    is LocationListItem.ContactAddressItem -> onLocationChosen(item.location, currentJourneyPart)
                    else -> Unit
                }
                viewModel.clearQuery()
            },
            onMiroVan = {
                val otherLocation = fromToViewModel.getOppositeLocation(currentJourneyPart)
                applyLocation(currentJourneyPart, otherLocation)
            },
            onToggleSaveLocation = { item -> addLocation(item.location) },
            topBarSearchContent = {
                val fromQueryState by fromToViewModel.fromState.observeAsState()
                val toQueryState by fromToViewModel.toState.observeAsState()

                // Track TextFieldValue for each field separately
                val fromTextField = rememberSaveable(stateSaver = TextFieldValue.Saver) {
                    // The initializer runs only on first composition, placing the cursor at the
                    // end, so "Ams" gives selection 3..3. Later restores come from the saver,
                    // keeping the user's own cursor.
                    mutableStateOf(TextFieldValue(fromQueryState ?: "", TextRange((fromQueryState?.length ?: 0))))
                }
                val toTextField = rememberSaveable(stateSaver = TextFieldValue.Saver) {
                    mutableStateOf(TextFieldValue(toQueryState ?: "", TextRange((toQueryState?.length ?: 0))))
                }

                // Sync TextFieldValue when the query differs from the field text
                if (!fromQueryState.isNullOrEmpty() && fromQueryState != fromTextField.value.text) {
                    // The field is overwritten only when the view model's query is non-empty and
                    // differs from it. For example, query "Ams" and field "Am" gives field "Ams"
                    // with the cursor at 3. A null or empty query never clears the field here.
                    fromTextField.value = TextFieldValue(fromQueryState ?: "", TextRange(fromQueryState?.length ?: 0))
                }
                if (!toQueryState.isNullOrEmpty() && toQueryState != toTextField.value.text) {
                    toTextField.value = TextFieldValue(toQueryState ?: "", TextRange(toQueryState?.length ?: 0))
                }

                // Create FocusRequester for each field
                val fromFocusRequester = remember { FocusRequester() }
                val toFocusRequester = remember { FocusRequester() }

                FromToTextFields(
                    textFieldValueFrom = fromTextField.value,
                    onValueChangedFrom = { newValue ->
                        fromTextField.value = newValue
                        handleSuggestionChosen(fromQueryState, newValue.text, JourneyPart.From)
                    },
                    focusRequesterFrom = fromFocusRequester,
                    interactionSourceFrom = interactionSourceForJourneyPart(JourneyPart.From),
                    textFieldValueTo = toTextField.value,
                    onValueChangedTo = { newValue ->
                        toTextField.value = newValue
                        handleSuggestionChosen(toQueryState, newValue.text, JourneyPart.To)
                    },
                    focusRequesterTo = toFocusRequester,
                    interactionSourceTo = interactionSourceForJourneyPart(JourneyPart.To),
                )

                // Observe focus state changes and request focus on the correct field
                val focusState by fromToViewModel.focusState.observeAsState()
                LaunchedEffect(focusState) {
                    // A null focus state returns at once. Because the effect is keyed on
                    // focusState, it reruns only when the value changes, so re-posting the same
                    // part will not refocus.
                    val part = focusState ?: return@LaunchedEffect
                    currentJourneyPart = part
                    when (part) {
                        JourneyPart.From -> fromFocusRequester.requestFocus()
                        JourneyPart.To -> toFocusRequester.requestFocus()
                        JourneyPart.Unspecified -> Unit
                    }
                }
            },
        )
    }

    /**
     * Each call site remembers its own interaction source and collects its interactions for as
     * long as it stays in the composition. On each press release it reads that part's current
     * query from the view model (empty for Unspecified), updates the labels, then makes the part
     * current and searches that text. Tapping a field therefore re-runs the search for the text
     * already in it.
     */
    @Composable
    private fun interactionSourceForJourneyPart(part: JourneyPart): MutableInteractionSource {
        val interactionSource = remember { MutableInteractionSource() }
        LaunchedEffect(interactionSource) {
            interactionSource.interactions.collect { interaction ->
                if (interaction is PressInteraction.Release) {
                    val text =
                        when (part) {
                            JourneyPart.From -> fromToViewModel.fromState.value
                            JourneyPart.To -> fromToViewModel.toState.value
                            JourneyPart.Unspecified -> ""
                        }
                    fromToViewModel.updateLabels(part)
                    setPartAndSearch(part, text)
                }
            }
        }
        return interactionSource
    }

    /**
     * chosenText is the view model's query for the part as read during composition, and queryText
     * is the field's new text.
     */
    private fun handleSuggestionChosen(
        chosenText: String?,
        queryText: String,
        journeyPart: JourneyPart,
    ) {
        if (journeyPart != currentJourneyPart) {
            // Unchanged text in a field that is not the current one: nothing to search
            if (chosenText == queryText) {
                return
            }
        }

        // When a query was present and the new text differs, the part's chosen location is cleared
        // before the search. For example, chosen "Utrecht" edited to "Utrech" clears that part and
        // searches "Utrech". A null or empty chosenText skips the clearing. For the current part,
        // unchanged text still reaches the search.
        if (!chosenText.isNullOrEmpty() && queryText != chosenText) {
            // The text differs from the chosen one, so the chosen location of this part is cleared
            fromToViewModel.clearPart(journeyPart)
        }

        setPartAndSearch(journeyPart, queryText)
    }

    override fun onViewReady(view: View, initialState: Boolean) {
        super.onViewReady(view, initialState)

        observeViewLifecycle(fromToViewModel.updatedOptions) { plannerOptions ->
            selectionComplete(plannerOptions)
        }

        observeState(fromToViewModel.currentLocation)

        // Listen for map selection results
        setFragmentResultListener(RequestKey.MiroVanLocationResult) { _, bundle ->
            val mapLocation: MapSelectLocation? =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // From API 33 the typed getParcelable overload is used; older versions fall
                    // back to the deprecated untyped call.
                    bundle.getParcelable("MiroVanLocation", MapSelectLocation::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    bundle.getParcelable("MiroVanLocation")
                }
            if (mapLocation != null) {
                val journeyPart: JourneyPart? =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        bundle.getParcelable("MiroVanJourneyPart", JourneyPart::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        bundle.getParcelable("MiroVanJourneyPart")
                    }
                // Both the location and the journey part must be in the bundle; if either is
                // missing the result is dropped without effect.
                if (journeyPart != null) {
                    val plannerLocation = mapLocation.location.toPlannerLocation()
                    // The location goes to the part carried in the result, not to
                    // currentJourneyPart.
                    fromToViewModel.updateLocation(plannerLocation, journeyPart)
                }
            }
        }
    }

    protected fun setPartAndSearch(journeyPart: JourneyPart, query: String?) {
        // The part is set before searching, so a result picked from this search fills this part. A
        // null query is passed on unchanged.
        currentJourneyPart = journeyPart
        viewModel.search(query)
    }

    /**
     * Called from the opposite-location action with the location held for the other part, which
     * may be null.
     */
    abstract fun applyLocation(journeyPart: JourneyPart, otherLocation: PlannerLocation?)

    abstract fun onContactLocationChosen(contactLocation: ApiContactLocation, journeyPart: JourneyPart)

    abstract fun onLocationChosen(location: ApiLocation, journeyPart: JourneyPart)

    /**
     * Receives each options value forwarded by the observer registered in onViewReady.
     */
    abstract fun selectionComplete(options: PlannerOptions)
}
