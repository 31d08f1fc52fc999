package app.location

import android.content.Context
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.navigation.fragment.findNavController
import app.android.util.setFragmentResultListener
import di.DiApplication
import nl.dralara.domain.FragmentResult
import nl.dralara.domain.LocationListItem
import nl.dralara.services.api.model.ApiContactLocation
import nl.dralara.services.api.model.ApiLocation
import nl.dralara.ui.features.mirovan.MapSelectLocation
import ui.components.nativecomposable.NTTopBarSearchBar

/**
 * Base of the location search screens: a search field over the list of the view model's query.
 * A chosen row goes to [onLocationChosen] (contacts to [contactListener]), the select-on-map row
 * to [openMapSelection], and the star saves the location as the user's own.
 */
abstract class AbstractSearchLocationFragment : LocationFragment() {
    @get:StringRes
    abstract val titleResId: Int

    @get:StringRes
    abstract val placeholderResId: Int

    /** Whether the search field takes the focus when the screen opens. */
    open val isSearchEnabled: Boolean = true

    /** Whether the list offers to select a location on the map. */
    open val isMiroVanVisible: Boolean = true

    /** The contacts row; screens with a contacts screen open it, the others leave the row be. */
    open val contactListener: (ApiContactLocation) -> Unit = {}

    private var searchText by mutableStateOf(TextFieldValue(""))

    abstract fun openMapSelection()

    abstract fun onLocationChosen(location: ApiLocation)

    /** Takes the location that the map screen returns as a chosen one; some screens override this. */
    open fun registerMiroVanListener() =
        setFragmentResultListener(FragmentResult.RequestKey.MiroVanLocationResult) { _, bundle ->
            @Suppress("DEPRECATION")
            bundle.getParcelable<MapSelectLocation>("MiroVanLocation")?.let { onLocationChosen(it.location) }
        }

    /**
     * Puts [searchQuery] in the search field (the view model's query is set by the caller).
     */
    fun submitQuery(searchQuery: String?) {
        val text = searchQuery.orEmpty()
        searchText = TextFieldValue(text, TextRange(text.length))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        inject()
    }

    /** Screens with a Hilt-style base inject through it instead. */
    override fun inject() {
        (requireActivity().application as DiApplication).appComponent.injectSearchLocationFragment(this)
    }

    override fun onViewReady(view: android.view.View, initialState: Boolean) {
        super.onViewReady(view, initialState)
        registerMiroVanListener()
    }

    @Composable
    override fun ComposableScreen() {
        SearchScaffold(
            title = stringResource(titleResId),
            navigationIcon = { topAppBarBackButton { findNavController().navigateUp() } },
            viewModel = viewModel,
            onSelectLocation = { item ->
                when (item) {
                    is LocationListItem.CurrentLocation -> onLocationChosen(item.location)
                    is LocationListItem.NormalLocation -> onLocationChosen(item.location)
                    else -> Unit
                }
            },
            onSelectContact = { item ->
                when (item) {
                    is LocationListItem.ContactLocation -> contactListener(item.location)
                    is LocationListItem.ContactAddressItem -> onLocationChosen(item.location)
                    else -> Unit
                }
            },
            onMiroVan = { if (viewModel.isMiroVanEnabled()) openMapSelection() },
            onToggleSaveLocation = { addLocation(it.location) },
            showMiroVan = isMiroVanVisible,
        ) {
            val focusRequester = remember { FocusRequester() }
            NTTopBarSearchBar(
                textFieldValue = searchText,
                onValueChange = { value ->
                    val changed = value.text != searchText.text
                    searchText = value
                    if (changed) viewModel.search(value.text)
                },
                focusRequester = focusRequester,
                placeholder = placeholderResId,
            )
            if (isSearchEnabled) {
                LaunchedEffect(Unit) { focusRequester.requestFocus() }
            }
        }
    }
}
