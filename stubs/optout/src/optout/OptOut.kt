// Stand-in for the opt-out advertising SDK (not served): its set-up call. It keeps the publisher id
// and the analytics switch; there is no SDK to start.
package optout

object OptOut {
    var publisherId: String? = null
        private set
    var enabled = false
        private set

    @JvmStatic
    fun initialize(publisherId: String, enabled: Boolean) {
        this.publisherId = publisherId
        this.enabled = enabled
    }
}
