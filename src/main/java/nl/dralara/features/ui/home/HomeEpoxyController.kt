/*
 * Turns the home screen's list of HomeItem values into Epoxy models, one model per matched item,
 * with Locations becoming a carousel of nested location models. Click handlers are built once as
 * fields and shared by every rebuild. Most of them reach the fragment through a weak reference,
 * log an analytics event on it and then navigate through fragment methods or call the view model.
 * Some models also carry bind hooks: the planner sizes its header from the screen height, the
 * feedback card rebuilds its emoji views, route cards ask the view model to load their route, and
 * advertisements bind their ad view.
 */
package nl.dralara.features.ui.home

import ads.bindAdView
import android.content.Context
import android.graphics.Point
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.children
import com.airbnb.epoxy.Carousel
import com.airbnb.epoxy.CarouselModel_
import com.airbnb.epoxy.DataBindingEpoxyModel
import com.airbnb.epoxy.OnModelBoundListener
import databinding.CellHomeFeedbackRequestBinding
import databinding.CellHomePlannerBinding
import databinding.EmojiItemBinding
import email.EmailMessage
import extensions.findActivity
import util.modelClickListener
import extensions.openStorePage
import extensions.sendEmail
import java.lang.ref.WeakReference
import journey.JourneyClickListener
import journey.SelectedJourney
import kotlin.math.max
import nl.dralara.R
import nl.dralara.commons.R as CommonsR
import nl.dralara.commons.ui.BaseEpoxyController
import nl.dralara.domain.JourneyPart
import nl.dralara.domain.PlanOrigin
import nl.dralara.features.CalamityModel
import nl.dralara.features.ConsentInfoModel
import nl.dralara.features.ErrorModel
import nl.dralara.features.FeedbackRequestModel
import nl.dralara.features.LocationModel
import nl.dralara.features.PlannerModel
import nl.dralara.features.RecentModel
import nl.dralara.features.RouteModel
import nl.dralara.features.StopModel
import nl.dralara.features.SuggestionModel
import nl.dralara.features.BottomTagLineModel
import nl.dralara.features.HeaderModel
import nl.dralara.ui.models.JourneyIds
import preferences.PreferencesService
import store.AppStore

/**
 * The fragment is held weakly, so each handler below calls get() first and does nothing once the
 * fragment has been collected; viewModel is only captured by the field initializers, not stored.
 */
class HomeEpoxyController(
    val fragmentReference: WeakReference<HomeFragment>,
    private val preferencesService: PreferencesService,
    viewModel: HomeViewModel
) : BaseEpoxyController<List<HomeItem>>() {
    /**
     * Opens the location picker for the From part with the planner item's id and options, then
     * logs the planner event with the value "from".
     */
    private val fromClick = modelClickListener<PlannerModel, DataBindingEpoxyModel.DataBindingHolder> {
        fragmentReference.get()?.let { fragment ->
            val itemValue = it.item()
            fragment.pickLocation(itemValue.id, JourneyPart.From, itemValue.options)
            fragment.analyticsService.logEventWithValue(
                R.string.analytics_event_home_planner_selected,
                "from"
            )
        }
    }

    /**
     * Same as fromClick but for the To part, logged with "to".
     */
    private val toClick = modelClickListener<PlannerModel, DataBindingEpoxyModel.DataBindingHolder> {
        fragmentReference.get()?.let { fragment ->
            val itemValue = it.item()
            fragment.pickLocation(itemValue.id, JourneyPart.To, itemValue.options)
            fragment.analyticsService.logEventWithValue(R.string.analytics_event_home_planner_selected, "to")
        }
    }

    /**
     * Opens the calamity details, with no analytics event.
     */
    private val calamityClick = modelClickListener<CalamityModel, DataBindingEpoxyModel.DataBindingHolder> {
        fragmentReference.get()?.let { fragment ->
            val itemValue = it.item()
            fragment.openCalamity(itemValue.details)
        }
    }

    /**
     * Logs the stop selection with the stop item's analytics fields before opening the stop.
     */
    private val stopClick = modelClickListener<StopModel, DataBindingEpoxyModel.DataBindingHolder> {
        fragmentReference.get()?.let { fragment ->
            val itemValue = it.item()
            fragment.analyticsService.logItemEvent(
                R.string.analytics_event_home_stop_selected,
                itemValue.analyticsName,
                itemValue.analyticsCategory
            )
            fragment.openStop(itemValue.stop)
        }
    }

    /**
     * Plans a journey from the recent item's stored planner options, keyed by the model's Epoxy
     * id.
     */
    private val recentClick = modelClickListener<RecentModel, DataBindingEpoxyModel.DataBindingHolder> { model ->
        fragmentReference.get()?.let { fragment ->
            val itemValue = model.item()
            fragment.analyticsService.logItemEvent(
                R.string.analytics_event_home_recent_selected,
                itemValue.analyticsName,
                itemValue.analyticsCategory
            )
            fragment.planJourney(model.id(), itemValue.plannerOptions)
        }
    }

    /**
     * Plans the route's own options, converted to planner options, keyed by the model's Epoxy id.
     */
    private val routeClick = modelClickListener<RouteModel, DataBindingEpoxyModel.DataBindingHolder> {
        fragmentReference.get()?.let { fragment ->
            val itemValue = it.item()
            fragment.analyticsService.logItemEvent(
                R.string.analytics_event_home_route_selected,
                itemValue.analyticsName,
                itemValue.analyticsCategory,
                itemValue.analyticsVariant
            )
            fragment.planJourney(it.id(), itemValue.route.options.toPlannerOptions())
        }
    }

    /**
     * Shares the RouteModel with routeClick but plans copySwapped() of the route's planner options
     * and tags the plan with PlanReverse instead of the default origin.
     */
    private val swapClick = modelClickListener<RouteModel, DataBindingEpoxyModel.DataBindingHolder> { model ->
        fragmentReference.get()?.let { fragment ->
            val itemValue = model.item()
            fragment.analyticsService.logItemEvent(
                R.string.analytics_event_home_route_swap_selected,
                itemValue.analyticsName,
                itemValue.analyticsCategory,
                itemValue.analyticsVariant
            )
            fragment.planJourney(
                model.id(),
                itemValue.route.options.toPlannerOptions().copySwapped(),
                PlanOrigin.PlanReverse
            )
        }
    }

    /**
     * Delegates to a RefreshClickHandler made once for this controller, which triggers the view
     * model refresh whether or not the fragment is still alive.
     */
    private val refreshClick = modelClickListener<ErrorModel, DataBindingEpoxyModel.DataBindingHolder>(RefreshClickHandler(viewModel)::onClick)

    /**
     * The view model dismissal sits inside the fragment check, so if the fragment is gone the
     * suggestion is not dismissed either.
     */
    private val dismissSuggestionClick = modelClickListener<SuggestionModel, DataBindingEpoxyModel.DataBindingHolder> {
        fragmentReference.get()?.let { fragment ->
            fragment.analyticsService.logEvent(R.string.analytics_event_home_onboarding_dismissed)
            viewModel.dismissSuggestion()
        }
    }

    /**
     * No analytics here; the click is dropped if the fragment is gone.
     */
    private val consentSettingsClick = modelClickListener<ConsentInfoModel, DataBindingEpoxyModel.DataBindingHolder> {
        fragmentReference.get()?.openConsentSettings()
    }

    /**
     * Unlike most handlers this one needs no fragment, so consent is accepted even after the
     * fragment reference is cleared.
     */
    private val consentAcceptClick = modelClickListener<ConsentInfoModel, DataBindingEpoxyModel.DataBindingHolder>(ConsentAcceptClickHandler(viewModel)::onClick)

    /**
     * Logs the dismissal, then dismisses, only while the fragment is alive.
     */
    private val dismissFeedbackRequestClick = modelClickListener<FeedbackRequestModel, DataBindingEpoxyModel.DataBindingHolder> {
        fragmentReference.get()?.let { fragment ->
            fragment.analyticsService.logEvent(R.string.analytics_event_home_feedback_dismissed)
            viewModel.dismissFeedbackRequest()
        }
    }

    /**
     * Acts on the feedback state current at click time; if that state is null nothing is logged,
     * opened or dismissed. A positive state opens the store page and a negative one composes an
     * email, and both paths end by dismissing the request.
     */
    private val onActionClick = modelClickListener<FeedbackRequestModel, DataBindingEpoxyModel.DataBindingHolder> {
        fragmentReference.get()?.let { fragment ->
            viewModel.feedbackRequestState.value?.let { uiState ->
                if (uiState.isPositive) {
                    fragment.analyticsService.logEvent(
                        when (fragment.appConfiguration.store) {
                            AppStore.PlayStore -> R.string.analytics_event_home_feedback_open_play_store_selected
                            AppStore.AppGallery -> R.string.analytics_event_home_feedback_open_app_gallery_selected
                        }
                    )

                    fragment.requireActivity().openStorePage(fragment.appConfiguration.store)
                } else {
                    fragment.analyticsService.logEvent(R.string.analytics_event_home_feedback_email_selected)

                    // Recipient, subject and body all come from string resources, so the message
                    // follows the device locale.
                    val message = EmailMessage(
                        to = listOf(fragment.getString(R.string.feedback_email_to)),
                        subject = fragment.getString(R.string.feedback_email_negative_subject),
                        body = fragment.getString(R.string.feedback_email_negative_body)
                    )

                    fragment.requireActivity().sendEmail(message)
                }
                viewModel.dismissFeedbackRequest()
            }
        }
    }

    /**
     * Logs "not now" and dismisses the request through the same view model call as the dismiss
     * button.
     */
    private val notNowFeedbackRequestClick = modelClickListener<FeedbackRequestModel, DataBindingEpoxyModel.DataBindingHolder> {
        fragmentReference.get()?.let { fragment ->
            fragment.analyticsService.logEvent(R.string.analytics_event_home_feedback_not_now_selected)
            viewModel.dismissFeedbackRequest()
        }
    }

    /**
     * Plans straight away only when both ends are set; otherwise it opens location search for the
     * missing end, preferring From. For example from=null,to=X searches From, from=X,to=null
     * searches To, and both null searches From. The analytics event is the same in both branches.
     */
    private val locationClick = modelClickListener<LocationModel, DataBindingEpoxyModel.DataBindingHolder> {
        val options = it.item().plannerOptions

        if (options.from != null && options.to != null) {
            fragmentReference.get()?.let { fragment ->
                val itemValue = it.item()
                fragment.analyticsService.logItemEvent(
                    R.string.analytics_event_home_location_selected,
                    itemValue.analyticsName,
                    itemValue.analyticsCategory,
                    itemValue.analyticsVariant
                )
                fragment.planJourney(it.id(), it.item().plannerOptions)
            }
        } else {
            fragmentReference.get()?.let { fragment ->
                val itemValue = it.item()
                fragment.analyticsService.logItemEvent(
                    R.string.analytics_event_home_location_selected,
                    itemValue.analyticsName,
                    itemValue.analyticsCategory,
                    itemValue.analyticsVariant
                )
                fragment.openLocationSearch(if (options.from == null) JourneyPart.From else JourneyPart.To, options)
            }
        }
    }

    /**
     * Logs the journey's analytics fields and a Journey plan origin, then opens the selected
     * journey in the route, passing whether the user starts navigating.
     */
    private val journeyClick = object : JourneyClickListener {
        override fun onJourneyClick(routeId: Long, journeyIds: JourneyIds, journey: SelectedJourney) {
            fragmentReference.get()?.let { fragment ->
                fragment.analyticsService.logItemEvent(
                    R.string.analytics_event_home_route_plan_selected,
                    journey.analyticsName,
                    journey.analyticsCategory,
                    journey.analyticsVariant,
                    journey.analyticsBrand,
                    journey.analyticsListName,
                    journey.analyticsLocationId
                )

                fragment.analyticsService.logPlanOrigin(PlanOrigin.Journey)
                fragment.openJourney(
                    routeId = routeId,
                    journeyIds = journeyIds,
                    selectJourneyIdentifiers = journey.journeyIdentifiers,
                    userStartsNavigating = journey.startsNavigating
                )
            }
        }
    }

    /**
     * Runs on every bind of a route card, so a card that is rebound, for instance when scrolled
     * back into view, asks the view model to load its route again.
     */
    private val loadRoute = OnModelBoundListener<RouteModel, DataBindingEpoxyModel.DataBindingHolder> { model, _, _ ->
        val route = model.item()
        viewModel.loadRoute(route)
    }

    /**
     * Inflates one emoji image into the feedback card and forwards its click to the fragment's
     * view model, if both exist.
     */
    private fun addEmojiView(layout: LinearLayout, emojiItem: EmojiItem) {
        // Inflated with the container as parent for layout params but not attached; addView at the
        // end attaches it.
        val emojiView = EmojiItemBinding.inflate(LayoutInflater.from(layout.context), layout, false).emojiImage

        emojiView.setImageResource(emojiItem.layoutRes)
        emojiView.contentDescription = emojiView.resources.getString(emojiItem.contentDescriptionRes)

        emojiView.setOnClickListener { view ->
            view as ImageView
            fragmentReference.get()?.let { fragment ->
                fragment.viewModel?.onEmojiSelected(emojiItem)
            }
        }

        layout.addView(emojiView)
    }

    /**
     * Header height is the larger of the screen share and min_home_state, plus space_xl. For
     * example a 2000px screen at 0.4 gives 800, against a 600 minimum stays 800, and with a 32
     * space_xl becomes 832. When no activity is found the screen height is 0, so the result is the
     * minimum plus space_xl.
     */
    private fun determineHomeHeaderHeight(context: Context, it: PreferencesService.HomeState): Int {
        val screenPercentage = (getScreenHeight(context) * it.screenHeightPercentage).toInt()
        val minimumHeight = context.resources.getDimensionPixelSize(CommonsR.dimen.min_home_state)

        return max(screenPercentage, minimumHeight) + context.resources.getDimensionPixelSize(CommonsR.dimen.space_xl)
    }

    /**
     * Reads the height from the activity's default display; a context with no activity yields 0.
     */
    private fun getScreenHeight(context: Context): Int {
        val display = context.findActivity()?.windowManager?.defaultDisplay ?: return 0
        val point = Point()
        display.getSize(point)
        return point.y
    }

    /**
     * Models are added in the data's order, and each takes its id from the item so Epoxy can diff
     * rebuilds.
     */
    override fun buildModels(data: List<HomeItem>) {
        data.forEach { item ->
            when (item) {
                is HomeItem.PlannerItem -> {
                    // The minimum height is recomputed on every bind from the item's home state,
                    // so a new screen share takes effect on the next bind.
                    PlannerModel()
                        .id(item.id)
                        .item(item)
                        .onFromClick(fromClick)
                        .onToClick(toClick)
                        .onBind { _, holder, _ ->
                            val viewGroup = (holder.dataBinding as CellHomePlannerBinding).homePlannerContainer
                            val navBarHeight = viewGroup.let {
                                it.context.let { context ->
                                    determineHomeHeaderHeight(context, item.homeState)
                                }
                            }
                            viewGroup.minHeight = navBarHeight
                        }
                        .also(::add)
                }

                is HomeItem.Calamity -> {
                    CalamityModel()
                        .id(item.id)
                        .item(item)
                        .onCalamityClick(calamityClick)
                        .also(::add)
                }

                is HomeItem.Locations -> {
                    // Padding arguments are left, top, right, bottom and item spacing; only the
                    // right edge uses space_l. The carousel is added with addTo instead of add,
                    // like the advertisement model.
                    CarouselModel_()
                        .id(item.id)
                        .padding(
                            Carousel.Padding.resource(
                                CommonsR.dimen.space_s,
                                CommonsR.dimen.space_s,
                                CommonsR.dimen.space_l,
                                CommonsR.dimen.space_s,
                                CommonsR.dimen.space_s
                            )
                        )
                        .models(
                            item.items.map {
                                LocationModel()
                                    .id(it.id)
                                    .item(it)
                                    .onLocationClick(locationClick)
                            }
                        )
                        .addTo(this)
                }

                is HomeItem.ConsentInfoItem -> {
                    // This model gets only an id and two handlers, no item.
                    ConsentInfoModel()
                        .id(item.id)
                        .onSettingsClick(consentSettingsClick)
                        .onAcceptClick(consentAcceptClick)
                        .also(::add)
                }

                is HomeItem.SuggestionItem -> {
                    SuggestionModel()
                        .id(item.id)
                        .item(item)
                        .onDismissClick(dismissSuggestionClick)
                        .also(::add)
                }

                is HomeItem.FeedbackRequestItem -> {
                    // Emoji views are built on bind and their click listeners are cleared on
                    // unbind, so a detached card no longer calls into the fragment.
                    FeedbackRequestModel()
                        .id(item.id)
                        .item(item)
                        .onDismissClick(dismissFeedbackRequestClick)
                        .onActionClick(onActionClick)
                        .onNotNowClick(notNowFeedbackRequestClick)
                        .onBind { _, holder, _ ->
                            val layout = (holder.dataBinding as CellHomeFeedbackRequestBinding).homeFeedbackRequestEmojiContainer

                            // Emoji views are created on each bind from the item's emoji list,
                            // replacing those added by an earlier bind.
                            layout.removeAllViews()
                            item.emojis.forEach { emojiItem ->
                                addEmojiView(layout, emojiItem)
                            }
                        }
                        .onUnbind { _, holder ->
                            val layout = (holder.dataBinding as CellHomeFeedbackRequestBinding).homeFeedbackRequestEmojiContainer

                            // Only the listeners are cleared here; the views themselves are
                            // removed by the next bind.
                            layout.children.forEach { view ->
                                view.setOnClickListener(null)
                            }
                        }
                        .also(::add)
                }

                is HomeItem.StopItem -> {
                    // Stop cards carry a single click handler.
                    StopModel()
                        .id(item.id)
                        .item(item)
                        .onStopClick(stopClick)
                        .also(::add)
                }

                is HomeItem.RouteItem -> {
                    // Route cards combine two click handlers, the journey listener and the
                    // loadRoute bind hook.
                    RouteModel()
                        .id(item.id)
                        .item(item)
                        .onRouteClick(routeClick)
                        .onSwapClick(swapClick)
                        .journeyClickListener(journeyClick)
                        .onBind(loadRoute)
                        .also(::add)
                }

                is HomeItem.Advertisement -> {
                    // The model id is the advertisement key, the same key whose hash
                    // AdvertisementModel uses as its view type. The ad is bound to the fragment on
                    // each bind, and only while the fragment is alive.
                    AdvertisementModel(item)
                        .id(item.key)
                        .advertisement(item.config)
                        .onBind { _, holder, _ ->
                            fragmentReference.get()?.let { fragment ->
                                holder.dataBinding.root.let { root ->
                                    bindAdView(fragment, root)
                                }
                            }
                        }
                        .addTo(this)
                }

                is HomeItem.RecentItem -> {
                    // Recent cards replan from their stored options.
                    RecentModel()
                        .id(item.id)
                        .item(item)
                        .onRecentClick(recentClick)
                        .also(::add)
                }

                is HomeItem.BottomTagLineItem -> {
                    // Display-only model with no handlers.
                    BottomTagLineModel()
                        .id(item.id)
                        .item(item)
                        .also(::add)
                }

                is HomeItem.HeaderItem -> {
                    // Display-only model with no handlers.
                    HeaderModel()
                        .id(item.id)
                        .item(item)
                        .also(::add)
                }

                is HomeItem.ErrorItem -> {
                    // The error card's only action is the shared refresh handler.
                    ErrorModel()
                        .id(item.id)
                        .item(item)
                        .onRefreshClick(refreshClick)
                        .also(::add)
                }
            }
        }
    }
}
