/*
 * Shows an editable home list where the user can delete, edit, add and reorder locations, routes
 * and stops. List rows come from an Epoxy controller that is given this fragment so it can call
 * back into the confirm, edit and drag-start methods. User choices become HomeEditEvent values
 * sent to the view model. Each successful event coming back through actionResults is turned into
 * one navigation step or closes the screen. Reordering is set up once per model class and is gated
 * by featureAccess; when reordering is not allowed, a hint is shown instead.
 */
package nl.dralara.ui.features.home.home_edit

import android.view.LayoutInflater
import android.view.View
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.CompositionLocalProvider
import androidx.lifecycle.ViewModelProvider
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyTouchHelper
import com.google.android.material.card.MaterialCardView
import databinding.HomeEditBinding
import extensions.closeScreen
import extensions.onOtherEvent
import extensions.setupDrag
import extensions.showDialog
import extensions.showMessageDialog
import features.HomeEditDestination
import homefab.HomeEditList
import homefab.HomeFabItem
import homeitems.LocationModel
import homeitems.RouteModel
import homeitems.StopModel
import nl.dralara.R
import nl.dralara.domain.ActionResult
import nl.dralara.domain.PlannerOptions
import nl.dralara.services.api.model.ApiNormalLocation
import nl.dralara.base.BindingFragment
import nl.dralara.ui.components.deprecated_view.setData
import app.theme.AppTheme
import theme.AppThemeValues

class HomeEditFragment : BindingFragment<HomeEditBinding>() {
    override val screenNameRes: Int = R.string.mo_home_edit_title
    /**
     * Created on first access without synchronization; the fragment itself is the
     * ViewModelStoreOwner, so the instance lives as long as this fragment.
     */
    private val viewModel: HomeEditViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, defaultViewModelProviderFactory).get(HomeEditViewModel::class.java)
    }

    /**
     * Receives this fragment, so the public methods below are the entry points it can call back.
     */
    private val controller: HomeEditEpoxyController by lazy { HomeEditEpoxyController(this) }

    override fun createBinding(inflater: LayoutInflater): HomeEditBinding = HomeEditBinding.inflate(inflater)

    private fun deleteLocationAction(itemId: Long) {
        viewModel.onItemAction(itemId, ItemAction.DeleteLocation)
    }

    private fun deleteRouteAction(itemId: Long) {
        viewModel.onItemAction(itemId, ItemAction.DeleteRoute)
    }

    private fun deleteStopAction(itemId: Long) {
        viewModel.onItemAction(itemId, ItemAction.DeleteStop)
    }

    /**
     * The delete only reaches the view model when the dialog's done action runs; dismissing the
     * dialog leaves the item untouched.
     */
    fun confirmDeleteLocation(itemId: Long) {
        requireActivity().showDialog(
            R.string.mo_home_edit_delete_location_title,
            doneFun = { deleteLocationAction(itemId) },
        )
    }

    fun confirmDeleteRoute(itemId: Long) {
        requireActivity().showDialog(
            R.string.mo_home_edit_delete_route_title,
            doneFun = { deleteRouteAction(itemId) },
        )
    }

    /**
     * Unlike locations and routes, stops get a dialog with an extra explanatory message.
     */
    fun confirmDeleteStop(itemId: Long) {
        requireActivity().showMessageDialog(
            R.string.mo_home_edit_delete_stop_title,
            R.string.mo_home_edit_delete_stop_message,
            doneFun = { deleteStopAction(itemId) },
        )
    }

    fun editLocation(normalLocation: ApiNormalLocation) {
        navigateTo(HomeEditDestination.EditLocation) { viewModel.onEvent(HomeEditEvent.EditLocation(normalLocation)) }
    }

    fun editRoute(plannerOptions: PlannerOptions) {
        navigateTo(HomeEditDestination.EditRoute) { viewModel.onEvent(HomeEditEvent.EditRoute(plannerOptions)) }
    }

    fun editStop(normalLocation: ApiNormalLocation) {
        navigateTo(HomeEditDestination.EditStop) { viewModel.onEvent(HomeEditEvent.EditStop(normalLocation)) }
    }

    /**
     * Registers two drag paths for one model class, the touch helper and a ReorderDecoration. Both
     * share the same callbacks, so every move reports through the same moveAction and the same
     * isDragEnabled gate.
     */
    private fun <T : EpoxyModel<*>> setupReorder(modelClass: Class<T>, moveAction: (T, Int) -> Unit) {
        val callbacks = DragCallback(moveAction, this)
        EpoxyTouchHelper.initDragging(controller)
            .withRecyclerView(binding.homeEditContent)
            .a()
            .withTarget(modelClass)
            .andCallbacks(callbacks)

        // The decoration stores modelClass, which onReorderDragStart matches against to find the
        // right decoration for a dragged row.
        ReorderDecoration(
            ReorderHelper(controller, modelClass, callbacks),
            modelClass,
        ).attachTo(binding.homeEditContent)
    }

    /**
     * Logs the chosen menu entry before sending the matching Add event; the navigation itself
     * happens in handleAction.
     */
    private fun onFabItem(homeFabItem: HomeFabItem) {
        when (homeFabItem) {
            HomeFabItem.AddRoute -> {
                analytics.trackEvent(R.string.mo_home_add_route_title)
                navigateTo(HomeEditDestination.AddRoute) { viewModel.onEvent(HomeEditEvent.AddRoute) }
            }
            HomeFabItem.AddLocation -> {
                analytics.trackEvent(R.string.mo_home_add_location_title)
                navigateTo(HomeEditDestination.AddLocation) { viewModel.onEvent(HomeEditEvent.AddLocation) }
            }
            HomeFabItem.AddStop -> {
                analytics.trackEvent(R.string.mo_home_add_stop_title)
                navigateTo(HomeEditDestination.AddStop) { viewModel.onEvent(HomeEditEvent.AddStop) }
            }
        }
    }

    fun onReorderDragStart(view: View, modelClass: Class<out EpoxyModel<*>>) {
        // With no decorations, setupRecycler has not attached any ReorderDecoration yet, so the
        // request is ignored.
        if (binding.homeEditContent.itemDecorationCount <= 0) return

        // This path always shows the route hint, whatever the model class. DragCallback picks a
        // hint per type instead.
        if (!featureAccess.isReorderEnabled()) {
            showReorderHint(HomeEditDestination.ReorderRoute)
            return
        }

        // Stops at the first decoration whose class matches, even when the view is not inside a
        // holder. For example, a StopModel drag only reaches the StopModel decoration.
        repeat(binding.homeEditContent.itemDecorationCount) {
            val decoration = binding.homeEditContent.getItemDecorationAt(it)
            if (decoration is ReorderDecoration && decoration.modelClass == modelClass) {
                binding.homeEditContent.findContainingViewHolder(view)?.let { holder ->
                    decoration.startDrag(holder)
                }
                return
            }
        }
    }

    private fun observeActions() {
        viewModel.onReorderedLocations.observe(viewLifecycleOwner) { result ->
            if (result != null) {
                binding.errorView.setData(result, controller::setData)
            }
        }
        observeActionResult(viewModel.actionResults) { handleAction(it) }
    }

    private fun handleAction(result: ActionResult.Success<HomeEditEvent>) {
        // AddRoute opens the route editor with default PlannerOptions; the edit variants carry the
        // event's own data. Location and stop edits pass null as their second argument.
        when (val value = result.value) {
            is HomeEditEvent.AddLocation -> navigate(HomeEditFragmentDirections.addLocation())
            is HomeEditEvent.AddStop -> navigate(HomeEditFragmentDirections.addStop())
            is HomeEditEvent.AddRoute -> navigate(HomeEditFragmentDirections.editRoute(PlannerOptions()))
            is HomeEditEvent.Done -> closeScreen()
            is HomeEditEvent.EditRoute -> navigate(HomeEditFragmentDirections.editRoute(value.plannerOptions))
            is HomeEditEvent.EditLocation -> navigate(HomeEditFragmentDirections.editLocation(value.location, null))
            is HomeEditEvent.EditStop -> navigate(HomeEditFragmentDirections.editStop(value.location, null))
            is HomeEditEvent.Other -> onOtherEvent()
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning from the add and edit screens reloads the list.
        viewModel.refresh()
    }

    override fun onViewReady(view: View, initialState: Boolean) {
        // Drag setup and the controller are attached before observers start delivering data, and
        // setupRecycler runs last.
        setupDrag(binding.homeEditContent)
        viewModel.onCreate()
        binding.homeEditContent.setController(controller)

        binding.fab.setOnClickListener {
            // The Done event goes through the view model; handleAction then closes the screen. The
            // toolbar below closes directly without sending it.
            viewModel.onEvent(HomeEditEvent.Done)
            analytics.trackEvent(R.string.mo_home_title)
        }

        binding.toolbar.setNavigationOnClickListener { closeScreen() }
        // This button starts out disabled; nothing in this fragment enables it again.
        binding.homeEditFab.isEnabled = false

        // Retry reuses the same refresh as onStart.
        binding.errorView.setOnRetryListener { viewModel.refresh() }
        binding.composeView.setContent {
            AppTheme {
                CompositionLocalProvider(LocalContentColor provides AppThemeValues.colors.contentColor) {
                    HomeEditList(
                        { item -> onFabItem(item) },
                        onVisibility = { visible ->
                            // Keep the views behind the expanded menu away from accessibility services
                            listOf(binding.errorView, binding.emptyState).forEach {
                                it.importantForAccessibility = if (visible) {
                                    View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
                                } else {
                                    View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
                                }
                            }
                            analytics.logChecked(R.string.mo_home_fab_expanded, visible)
                        },
                        background = AppThemeValues.colors.background,
                    )
                }
            }
        }
        observeActions()
        setupRecycler()
    }

    private fun setupRecycler() {
        setupReorder(LocationModel::class.java) { m, p -> viewModel.onReorder(m.id, p) }
        setupReorder(RouteModel::class.java) { m, p -> viewModel.onReorder(m.id, p) }
        setupReorder(StopModel::class.java) { m, p -> viewModel.onReorder(m.id, p) }
    }

    /**
     * Holds the fragment so it can read featureAccess and show hints during a drag.
     */
    private class DragCallback<T : EpoxyModel<*>>(
        private val moveAction: (T, Int) -> Unit,
        private val fragment: HomeEditFragment,
    ) : EpoxyTouchHelper.DragCallbacks<T>() {
        override fun isDragEnabled(model: T): Boolean {
            // Returning false stops the drag from starting. The hint is chosen by type:
            // LocationModel and StopModel get their own hint, and any other model, such as
            // RouteModel, gets the route hint.
            val canReorder = fragment.featureAccess.isReorderEnabled()

            if (!canReorder) {
                fragment.showReorderHint(
                    when (model) {
                        is LocationModel -> HomeEditDestination.ReorderLocation
                        is StopModel -> HomeEditDestination.ReorderStop
                        else -> HomeEditDestination.ReorderRoute
                    }
                )
            }

            return canReorder
        }

        override fun onDragStarted(model: T?, view: View?, position: Int) {
            super.onDragStarted(model, view, position)
            // Marks the card as dragged so it can be styled; the flag is cleared again in the
            // override below.
            if (view != null) {
                (view as MaterialCardView).isDragged = true
            }
        }

        override fun onModelMoved(fromPosition: Int, toPosition: Int, model: T?, view: View?) {
            // Only the target index is passed on. For example, moving a route from 0 to 2 calls
            // viewModel.onReorder(id, 2). fromPosition is not used, and a null model is skipped.
            model?.let { moveAction(it, toPosition) }
        }

        /**
         * Besides the superclass behaviour, this override resets the dragged flag on the card that
         * onDragStarted set.
         */
        override fun b(model: T?, view: View?) {
            super.b(model, view)
            if (view != null) {
                (view as MaterialCardView).isDragged = false
            }
        }
    }
}
