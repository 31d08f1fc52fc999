/*
 * Gives planner screens a shared base fragment that takes a via location from a fragment result
 * and shows a Compose options panel. Once the view is ready, a result listener passes any returned
 * location to the view model as the temporary via. The panel observes that value. The panel shows
 * only while the view model's map-visible flag is true, and dismissing, pressing back or applying
 * options clears that flag. Subclasses supply the view model, whether via is allowed, the via
 * navigation action and optional extra content.
 */
package nl.dralara.ui.features.planner

import androidx.compose.foundation.layout.ColumnScope
import android.os.Build
import android.os.Bundle
import android.view.View
import analytics.RemoteConfigService
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.res.stringResource
import app.config.AppConfig
import ui.components.nativecomposable.showAlertDialogWithButtons
import ui.helpers.emptyComposable
import javax.inject.Inject
import nl.dralara.R
import nl.dralara.domain.FragmentResult
import nl.dralara.domain.PlannerLocation
import nl.dralara.domain.PlannerOptions
import app.planner.PlannerOptionsScreen
import app.preferences.AppPreferences
import app.android.util.setFragmentResultListener

abstract class BasePlannerFragment : PlannerHiltFragment() {

	protected abstract val viewModel: BasePlannerViewModel
	protected abstract fun isViaAllowed(): Boolean
	abstract fun resetPlannerOptions()

	@Inject
	lateinit var eventLogger: AppConfig

	@Inject
	lateinit var remoteConfigService: RemoteConfigService

	@Inject
	lateinit var viewModelFactory: AppPreferences

	override fun onViewReady(view: View, initialState: Boolean) {
		super.onViewReady(view, initialState)
		// Runs on each onViewReady, so results sent with the ViaResult key reach
		// onViaLocationResult for the current view.
		registerViaLocationListener()
	}

	private fun registerViaLocationListener() {
		setFragmentResultListener(FragmentResult.RequestKey.ViaResult) { requestKey, result ->
			onViaLocationResult(requestKey, result)
		}
	}

	private fun onViaLocationResult(requestKey: String, result: Bundle) {
		// The typed getParcelable overload exists only from API 33, so older releases use the
		// deprecated untyped call.
		@Suppress("DEPRECATION")
		val via = if (Build.VERSION.SDK_INT >= 33) {
			result.getParcelable("ViaLocation", PlannerLocation::class.java)
		} else {
			result.getParcelable<PlannerLocation>("ViaLocation")
		}
		// A missing or wrongly typed "ViaLocation" entry gives null, and the current temporary via
		// stays unchanged.
		via?.let(viewModel::updateTemporaryVia)
	}

	@Composable
	fun PlannerOptionsView(onToggle: (Boolean) -> Unit = {}) {
		val mapVisible = viewModel.getMapVisible().observeAsState(false)
		
		AnimatedVisibility(visible = mapVisible.value) {
			val optionsState = viewModel.optionsLiveData.observeAsState(null)
			// While the options LiveData has not yet emitted, the visible panel renders nothing.
			val options = optionsState.value ?: return@AnimatedVisibility
			// Forwards the toggle and hides the options panel
			val onOptionsToggle: (Boolean) -> Unit = { isToggled ->
				onToggle(isToggled)
				viewModel.setMapVisible(false)
			}
			val onDismiss = { onOptionsToggle(false) }
			// While the panel is shown, back behaves like dismiss and hides it.
			BackHandler(enabled = mapVisible.value, onBack = onDismiss)
		// Null means no info dialog is shown. Each of the four info callbacks sets a title and
		// message pair, and a dismiss request clears it.
		val dialogData = rememberSaveable { mutableStateOf<DialogData?>(null) }
		// Until the temporary via LiveData emits, this falls back to the via of the current
		// options.
		val temporaryVia = viewModel.temporaryViaLiveDataInternal.observeAsState(optionsState.value?.via)
		
		// The WMO option needs both the remote flag and isViaAllowed(). On apply, the view model
		// compares the original options with the edited ones, and its callback result is forwarded
		// before the panel hides.
		PlannerOptionsScreen(
				initialOptions = options,
				showWmo = remoteConfigService.isWmoTypeEnabled() && isViaAllowed(),
				location = temporaryVia.value,
				clearVia = { viewModel.updateTemporaryVia(null) },
				showSliders = viewModel.getRequestInProgress(),
				navigateToVia = { resetPlannerOptions() },
				onDemandInfoClick = { dialogData.value = DialogData(R.string.planner_dialog_error_1_title, R.string.planner_dialog_error_1_message) },
				onWMOInfoClick = { dialogData.value = DialogData(R.string.planner_dialog_error_2_title, R.string.planner_dialog_error_2_message) },
				onLessWalkingInfoClick = { dialogData.value = DialogData(R.string.planner_dialog_error_3_title, R.string.planner_dialog_error_3_message) },
				onAccessibleInfoClick = { dialogData.value = DialogData(R.string.planner_dialog_error_4_title, R.string.planner_dialog_error_4_message) },
				onDismiss = onDismiss,
				onApplyClick = { updatedOptions: PlannerOptions ->
					viewModel.applyOptions(options, updatedOptions) { shouldUpdate ->
						onOptionsToggle(shouldUpdate)
					}
				},
			) {
				AdditionalPlannerOptions()
			}
			// With no buttonRes, only one button labelled with R.string.ok appears. With
			// buttonRes, the negative button uses that text and a positive ok button runs
			// buttonOnClick.
			dialogData.value?.let { data ->
				showAlertDialogWithButtons(
					title = stringResource(data.titleRes),
					text = stringResource(data.messageRes),
					onDismissRequest = { dialogData.value = null },
					negativeText = stringResource(data.buttonRes ?: R.string.ok),
					onPositiveClick = {
						data.buttonOnClick?.invoke()
					},
					positiveText = data.buttonRes?.let { stringResource(R.string.ok) },
				)
			}
		}
	}

	@Composable
	protected open fun ColumnScope.AdditionalPlannerOptions() {
		// By default nothing is added; subclasses override this to add content inside the options
		// screen's column.
		emptyComposable()
	}
}
