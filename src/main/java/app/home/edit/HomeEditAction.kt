/*
 * Lists the home edit screen's save, delete and reorder operations as ActionType values, each
 * bundling a success toast string, an action title string and a loading message kind.
 */
package app.home.edit

import androidx.annotation.StringRes
import nl.dralara.R
import nl.dralara.domain.ActionType
import nl.dralara.domain.ActionTypeLoading

/**
 * Both string arguments are plain Int resource ids, so swapping the first two in an entry still
 * compiles but puts the title text where the success toast belongs.
 */
internal enum class HomeEditAction(
    @param:StringRes override val successMessage: Int,
    @param:StringRes private val actionTitle: Int,
    override val loadingMessage: ActionTypeLoading,
) : ActionType {
    SaveLocation(
        R.string.home_edit_save_success_toast_title, R.string.home_edit_save_action_title,
        ActionTypeLoading.Save,
    ),
    SaveStop(
        R.string.home_edit_stop_save_success_toast_title,
        R.string.home_edit_stop_save_action_title,
        loadingMessage = ActionTypeLoading.Save,
    ),
    SaveRoute(
        R.string.home_edit_route_save_success_toast_title,
        R.string.home_edit_route_save_action_title,
        loadingMessage = ActionTypeLoading.Save,
    ),
    /**
     * Delete entries report ActionTypeLoading.Delete; every other entry, reorder included, reports
     * Save.
     */
    DeleteLocation(
        R.string.home_edit_delete_success_toast_title,
        R.string.home_edit_delete_action_title,
        loadingMessage = ActionTypeLoading.Delete,
    ),
    DeleteStop(
        R.string.home_edit_stop_delete_success_toast_title,
        R.string.home_edit_stop_delete_action_title,
        loadingMessage = ActionTypeLoading.Delete,
    ),
    DeleteRoute(
        R.string.home_edit_route_delete_success_toast_title,
        R.string.home_edit_route_delete_action_title,
        loadingMessage = ActionTypeLoading.Delete,
    ),
    SaveReorder(
        R.string.home_edit_reorder_save_success_toast_title,
        R.string.home_edit_reorder_save_action_title,
        loadingMessage = ActionTypeLoading.Save,
    );
}
