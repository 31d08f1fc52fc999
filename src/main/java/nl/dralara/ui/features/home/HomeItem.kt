/*
 * Defines the rows of the home screen as subclasses of one open Parcelable base, so a single list
 * can mix suggestions, errors, feedback requests, calamities, locations, the planner, recent
 * trips, stops, routes, banners and advertisements. Most rows carry an id. Recent, stop and route
 * rows also carry their position and the list length for analytics. Parcelling lives only on the
 * base class: every subclass inherits writeToParcel and the shared CREATOR instead of declaring
 * its own.
 */
package nl.dralara.ui.features.home

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import app.home.FeedbackStatusTexts
import app.preferences.AppPreferences
import nl.dralara.domain.ColorLightDark
import nl.dralara.domain.ErrorMessage
import nl.dralara.domain.PlannerOptions
import nl.dralara.services.api.model.ApiAdvertisementParameters
import nl.dralara.services.api.model.ApiHomeRoute
import nl.dralara.services.api.model.ApiNormalLocation

/**
 * The lint check for a missing CREATOR is suppressed because no subclass declares one and all rely
 * on the companion's CREATOR.
 */
@SuppressLint("ParcelCreator")
open class HomeItem : Parcelable {
    data class SuggestionItem(
        val id: String,
        val title: String,
        val message: String
    ) : HomeItem()

    data class ErrorItem(val id: String, val errorMessage: ErrorMessage) : HomeItem()

    data class FeedbackRequestItem(
        val id: String,
        val isRatingGiven: Boolean,
        val statusTexts: FeedbackStatusTexts,
    ) : HomeItem()

    /**
     * EditButton and ConsentInfoItem are plain classes, not data classes, so their equality is by
     * identity and two separate instances never compare equal.
     */
    class EditButton : HomeItem()

    class ConsentInfoItem : HomeItem()

    data class Calamity(
        val id: String,
        val isSpecified: Boolean,
        val title: String,
        val subTitle: String,
        val content: String,
        val summary: String?,
        val calamity: nl.dralara.domain.Calamity
    ) : HomeItem()

    /**
     * Because locations is a var inside a data class, reassigning it on an existing instance also
     * changes that instance's equals and hashCode.
     */
    data class Locations(
        val id: Long = HomeViewModel.DEFAULT_LOCATIONS_ID,
        var locations: List<HomeLocationItem.LocationItem>
    ) : HomeItem()

    data class HeaderItem(
        val id: String,
        val title: String,
        val titleAccessible: String
    ) : HomeItem()

    data class RecentItem(
        val id: Long,
        val from: String,
        val to: String,
        val options: PlannerOptions,
        val recentItemAccessible: String,
        val analyticsIndex: Int,
        val analyticsListLength: Int
    ) : HomeItem()

    data class StopItem(
        val id: Long,
        val location: ApiNormalLocation,
        val displayLabel: String,
        val icon: String,
        val analyticsIndex: Int,
        val analyticsListLength: Int
    ) : HomeItem()

    data class RouteItem(
        val id: Long,
        val route: ApiHomeRoute,
        val result: JourneyListState,
        val routeAccessible: String,
        val showHighlightIndicator: Boolean,
        val createdBy: String,
        val analyticsIndex: Int,
        val analyticsListLength: Int
    ) : HomeItem()

    data class PlannerItem(
        val id: Long = HomeViewModel.DEFAULT_PLANNER_ID,
        val plannerOptions: PlannerOptions,
        val state: AppPreferences.HomeHeaderState
    ) : HomeItem()

    data class Banner(
        val id: String,
        val title: String,
        val subtitle: String?,
        val backgroundColorRes: ColorLightDark,
        val textColorRes: ColorLightDark,
        val borderColor: ColorLightDark,
        val url: String,
        val icon: String
    ) : HomeItem()

    data class Advertisement(
        val id: String,
        val advertisementParameters: ApiAdvertisementParameters
    ) : HomeItem()

    override fun describeContents(): Int = 0

    /**
     * Only a single int is written here, and createFromParcel reads exactly one int so the parcel
     * position stays aligned.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HomeItem> {
            // Consumes the marker int and returns a new base HomeItem whichever subclass was
            // written.
            override fun createFromParcel(`in`: Parcel): HomeItem {
                `in`.readInt()
                return HomeItem()
            }

            override fun newArray(size: Int): Array<HomeItem?> = arrayOfNulls(size)
        }
    }
}
