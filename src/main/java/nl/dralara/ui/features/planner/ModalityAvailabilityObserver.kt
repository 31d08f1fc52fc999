/*
 * Acts as an observer callback that copies each incoming request into a mediator LiveData,
 * dropping repeats unless a shared flag forces the update or the last result was an error.
 */
package nl.dralara.ui.features.planner

import androidx.lifecycle.MediatorLiveData
import kotlin.jvm.internal.Ref
import nl.dralara.domain.Result
import nl.dralara.services.api.model.ApiModalityAvailabilityRequest

class ModalityAvailabilityObserver(
    private val liveData: MediatorLiveData<Any?>,
    private val liveDataChanged: Ref.BooleanRef,
    private val viewModel: PlannerViewModel,
) : (Any?) -> Unit {

    override fun invoke(requestObj: Any?) {
        val previousValue = liveData.value

        // True only when both values are null or equal: previous X and incoming X match; previous
        // null and incoming Y falls through and is set.
        if (!liveDataChanged.element && (previousValue != null || requestObj == null) &&
            (previousValue == null || previousValue == requestObj)
        ) {
            val request = requestObj as ApiModalityAvailabilityRequest?

            if (viewModel.lastResult !is Result.Error) {
                return
            }
        }

        liveDataChanged.element = false
        liveData.setValue(requestObj)
    }
}
