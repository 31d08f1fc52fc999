// Stand-in for the opt-out advertising SDK (not served): where the app hands it the user's consent
// choice. It keeps the choice for the ads that follow; there is no SDK to tell.
package app.optout

object OptOutManager {
    var rejectedAll = false
        private set
    var purposeConsents: Map<Int, Boolean> = emptyMap()
        private set

    @JvmStatic
    fun setOptOut(rejectedAll: Boolean, purposeConsents: Map<Int, Boolean>) {
        this.rejectedAll = rejectedAll
        this.purposeConsents = purposeConsents
    }
}
