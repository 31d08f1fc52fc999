package app.tickets

import androidx.lifecycle.MediatorLiveData
import nl.dralara.domain.TicketGroup
import kotlin.jvm.internal.Ref

// Publishes a group when it changed, on the first update, or while it still needs an update
internal class TicketGroupObserver(
    private val liveData: MediatorLiveData<TicketGroup?>,
    private val firstUpdate: Ref.BooleanRef
) : (TicketGroup?) -> Unit {

    override fun invoke(it: TicketGroup?) {
        publishGroup(it)
    }

    private fun publishGroup(it: TicketGroup?) {
        val current = liveData.value
        // An equal group is published again while it still needs an update, so the cache step runs
        // again.
        val shouldPublish = firstUpdate.element || (current == null && it != null) || (current != null && current != it) || it?.isUpdateRequired == true
        if (!shouldPublish) return
        // Cleared before assigning, so only the very first value skips the comparison.
        firstUpdate.element = false
        liveData.value = it
    }
}
