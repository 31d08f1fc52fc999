/*
 * Shows the user's saved locations, routes and stops as an Epoxy list that can be reordered by
 * drag, deleted after confirmation, edited, or extended from the FAB overlay. View model state
 * flows through the content/error container into the Epoxy controller, and user choices are
 * dispatched to the view model and come back as actions that this fragment turns into navigation.
 * Reordering, editing and adding are gated on consent or other required actions, and a drop
 * reports the model's id and new position to the view model. Drag helpers are attached only after
 * the controller is set in onViewReady.
 */
package nl.dralara.features.ui.home.home_edit

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import cd.showConfirmation
import cd.showMessageConfirmation
import com.airbnb.epoxy.EpoxyTouchHelper
import com.airbnb.epoxy.m_2
import com.google.android.material.card.MaterialCardView
import nl.dralara.R
import nl.dralara.commons.utils.extensions.clearAdapterOnDestroyView
import nl.dralara.commons.utils.extensions.hideKeyboard
import nl.dralara.utils.extensions.view.onClick
import nl.dralara.domain.PlannerOptions
import nl.dralara.features.LocationItem
import nl.dralara.features.RouteItem
import nl.dralara.features.StopItem
import nl.dralara.features.ui.home.HomeFragment
import nl.dralara.services.ActionRequiredAction
import nl.dralara.services.api.model.ApiNormalLocation
import xd.HomeAddOverlayBinding
import xd.HomeEditBinding

class HomeEditFragment : HomeFragment<HomeEditBinding>() {

    override val screenNameRes: Int = R.string.analytics_screen_home_edit

    /**
     * Synchronization is skipped, so the view model must only be read from the main thread.
     */
    private val viewModelDelegate =
        lazy(LazyThreadSafetyMode.NONE) {
            ViewModelProvider(this, viewModelFactory).get(HomeEditViewModel::class.java)
        }
    val viewModel by viewModelDelegate

    /**
     * One controller instance is shared by the RecyclerView and every drag helper, so they all see
     * the same models.
     */
    private val controllerDelegate = lazy { HomeEditEpoxyController(this) }
    private val epoxyController by controllerDelegate

    /**
     * One instance is created per draggable model class. It blocks drags without consent, toggles
     * the card's dragged look, and forwards each drop to the block it was given.
     */
    private inner class ReorderTouchCallback<T : m_2>(
        private val block: (T, Int) -> Unit
    ) : EpoxyTouchHelper.DragCallbacks<T>() {

        /**
         * Returning false cancels the drag. The prompt matches the model type, and any model other
         * than LocationItem or StopItem falls back to the route prompt.
         */
        override fun isDragEnabledForModel(model: T): Boolean {
            val hasConsent = consentService.hasConsent()
            if (!hasConsent) {
                val action = when (model) {
                    is LocationItem -> ActionRequiredAction.ReorderLocation
                    is StopItem -> ActionRequiredAction.ReorderStop
                    else -> ActionRequiredAction.ReorderRoute
                }
                showActionRequired(action)
            }
            return hasConsent
        }

        /**
         * The nullable cast skips a null view but throws if the item view is not a
         * MaterialCardView.
         */
        override fun onDragStarted(model: T, view: View?, adapterPosition: Int) {
            super.onDragStarted(model, view, adapterPosition)
            (view as MaterialCardView?)?.isDragged = true
        }

        /**
         * Clears the dragged flag that onDragStarted set, so the card does not stay highlighted.
         */
        override fun b(model: T, view: View?) {
            super.b(model, view)
            (view as MaterialCardView?)?.isDragged = false
        }

        /**
         * Only the target position is forwarded. For example, dropping a stop at position 1 calls
         * viewModel.moveItem(stop.id, 1). A null model is ignored.
         */
        override fun onModelMoved(
            fromPosition: Int,
            toPosition: Int,
            modelBeingMoved: T?,
            itemView: View?,
        ) {
            modelBeingMoved?.let { block(it, toPosition) }
        }
    }

    /**
     * Wires the same callback into both the Epoxy drag helper and a ReorderItemDecoration.
     * startReorder later finds that decoration by modelClass to begin a drag from a handle view.
     */
    private fun <T : m_2> registerModelBinder(
        modelClass: Class<T>,
        block: (T, Int) -> Unit,
    ) {
        val touchCallback = ReorderTouchCallback<T>(block)
        EpoxyTouchHelper.initDragging(epoxyController)
            .withRecyclerView(binding.homeEditContent)
            .forVerticalList()
            .withTarget(modelClass)
            .andCallbacks(touchCallback)
        ReorderItemDecoration(ReorderItemTouchHelper(epoxyController, modelClass, touchCallback), modelClass)
            .attachTo(binding.homeEditContent)
    }

    /**
     * Each call adds one decoration, so after this there are three, one per class, and all share
     * the same moveItem handling.
     */
    private fun registerModelHandlers() {
        registerModelBinder(LocationItem::class.java) { model, position ->
            viewModel.moveItem(model.id, position)
        }
        registerModelBinder(RouteItem::class.java) { model, position ->
            viewModel.moveItem(model.id, position)
        }
        registerModelBinder(StopItem::class.java) { model, position ->
            viewModel.moveItem(model.id, position)
        }
    }

    private fun observeState() {
        // Null states are ignored. The container gets the state together with the controller's
        // setData, so list data flows through it.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            state ?: return@observe
            binding.homeEditContentError.setData(state, epoxyController::setData)
        }

        // Actions come from dispatch calls made in this fragment. Add and edit for routes share
        // one destination, with empty PlannerOptions for a new route. FinishEditing only hides the
        // keyboard here.
        viewModel.actions.observeWithViewLifecycle { action ->
            when (val homeEditAction = action.content) {
                is HomeEditAction.AddRoute ->
                    navigate(Navigation.addRoute(PlannerOptions()))

                is HomeEditAction.AddStop -> navigate(Navigation.addStop())
                is HomeEditAction.AddLocation -> navigate(Navigation.addLocation())
                is HomeEditAction.EditRoute ->
                    navigate(Navigation.addRoute(homeEditAction.plannerOptions))

                is HomeEditAction.EditStop ->
                    navigate(Navigation.editStop(homeEditAction.normalLocation, null))

                is HomeEditAction.EditLocation ->
                    navigate(Navigation.editLocation(homeEditAction.normalLocation, null))

                is HomeEditAction.FinishEditing -> this.hideKeyboard()
            }
        }
    }

    override fun inflateBinding(inflater: LayoutInflater): HomeEditBinding {
        return HomeEditBinding.inflate(inflater)
    }

    /**
     * These groups and the overlay below are the hooks HomeFragment uses for the FAB overlay.
     */
    override fun getContentGroups(): List<ViewGroup> =
        listOf(binding.homeEditContentError, binding.homeEditAppbar)

    override fun getOverlayView(): HomeAddOverlayBinding = binding.homeAddOverlay

    override fun getAnalyticsEventRes(): Int = R.string.analytics_event_home_edit_fab_selected

    /**
     * Each known item is tracked first and then dispatched only once handleActionRequired lets the
     * block run. The navigation itself happens in the actions observer. Other items are ignored.
     */
    override fun onFabItemSelected(item: HomeFabItem) {
        super.onFabItemSelected(item)
        when (item) {
            HomeFabItem.AddRoute -> {
                analyticsService.trackEvent(R.string.analytics_event_home_edit_add_route)
                handleActionRequired(ActionRequiredAction.AddRoute) {
                    viewModel.dispatch(HomeEditAction.AddRoute)
                }
            }

            HomeFabItem.AddStop -> {
                analyticsService.trackEvent(R.string.analytics_event_home_edit_add_stop)
                handleActionRequired(ActionRequiredAction.AddStop) {
                    viewModel.dispatch(HomeEditAction.AddStop)
                }
            }

            HomeFabItem.AddLocation -> {
                analyticsService.trackEvent(R.string.analytics_event_home_edit_add_location)
                handleActionRequired(ActionRequiredAction.AddLocation) {
                    viewModel.dispatch(HomeEditAction.AddLocation)
                }
            }

            else -> Unit
        }
    }

    /**
     * The item is deleted only if the user confirms. Dismissing the dialog leaves it in place.
     */
    fun confirmDeleteLocation(id: Long) {
        requireActivity().showConfirmation(
            titleRes = R.string.delete_location_title,
        ) {
            viewModel.deleteItem(id, DeleteTarget.DeleteLocation)
        }
    }

    fun confirmDeleteRoute(id: Long) {
        requireActivity().showConfirmation(
            titleRes = R.string.delete_route_title,
        ) {
            viewModel.deleteItem(id, DeleteTarget.DeleteRoute)
        }
    }

    /**
     * Unlike location and route deletion, stops use the variant that also shows a message body.
     */
    fun confirmDeleteStop(id: Long) {
        requireActivity().showMessageConfirmation(
            titleRes = R.string.delete_stop_title,
            messageRes = R.string.delete_stop_message
        ) {
            viewModel.deleteItem(id, DeleteTarget.DeleteStop)
        }
    }

    /**
     * Edits go through the view model instead of navigating directly, so they share the actions
     * handling in observeState.
     */
    fun editStop(normalLocation: ApiNormalLocation) {
        handleActionRequired(ActionRequiredAction.EditStop) {
            viewModel.dispatch(HomeEditAction.EditStop(normalLocation))
        }
    }

    fun editLocation(normalLocation: ApiNormalLocation) {
        handleActionRequired(ActionRequiredAction.EditLocation) {
            viewModel.dispatch(HomeEditAction.EditLocation(normalLocation))
        }
    }

    fun editRoute(plannerOptions: PlannerOptions) {
        handleActionRequired(ActionRequiredAction.EditRoute) {
            viewModel.dispatch(HomeEditAction.EditRoute(plannerOptions))
        }
    }

    /**
     * Starts a drag from a touched view, such as a handle, instead of waiting for RecyclerView's
     * own gesture.
     */
    fun startReorder(view: View, modelClass: Class<*>) {
        // Nothing can be dragged before the drag helpers are attached
        if (binding.homeEditContent.itemDecorationCount <= 0) return

        // Mirrors the consent check in isDragEnabledForModel, so a handle touch without consent
        // shows the same prompt and starts nothing.
        if (!consentService.hasConsent()) {
            val action = when (modelClass) {
                LocationItem::class.java -> ActionRequiredAction.ReorderLocation
                StopItem::class.java -> ActionRequiredAction.ReorderStop
                else -> ActionRequiredAction.ReorderRoute
            }
            showActionRequired(action)
            return
        }

        // Get the view holder that contains the touched view.
        val holderToDrag = view
        // If the view is not inside the list, or no decoration matches modelClass, the call does
        // nothing.
        binding.homeEditContent.findContainingViewHolder(holderToDrag)?.let { draggedVh ->
            // Iterate over all ItemDecorations to find the matching one.
            for (i in 0 until binding.homeEditContent.itemDecorationCount) {
                val decoration = binding.homeEditContent.getItemDecorationAt(i)
                if (decoration is ReorderItemDecoration) {
                    if (decoration.modelClass == modelClass) {
                        // Start dragging the view
                        decoration.startDrag(draggedVh)
                        break
                    }
                }
            }
        }
    }

    /**
     * Runs on every start, so the list is refetched each time the fragment comes back to the
     * foreground.
     */
    override fun onStart() {
        super.onStart()
        viewModel.refresh()
    }

    override fun onViewReady(view: View, isRestored: Boolean) {
        // The adapter is released when the view is destroyed, and the view model starts loading
        // before the controller is attached.
        clearAdapterOnDestroyView(binding.homeEditContent)
        viewModel.load()
        with (binding) {
            // The controller must be set before registerModelHandlers, because the drag helpers
            // bind to this RecyclerView and controller.
            homeEditContent.setController(epoxyController)
            doneButton.onClick {
                viewModel.dispatch(HomeEditAction.FinishEditing)
                analyticsService.trackEvent(R.string.analytics_event_home_edit_done)
            }
            toolbar.setNavigationOnClickListener { hideKeyboard() }
            // The confirm button stays disabled on this screen. Only doneButton finishes editing.
            confirmButton.isEnabled = false
            homeEditContentError.setOnRetryListener { viewModel.refresh() }
        }

        // The base setup runs before observers start and drag helpers attach. Both come last, so a
        // fresh set of decorations is added to each newly created view.
        super.onViewReady(view, isRestored)

        observeState()
        registerModelHandlers()
    }
}
