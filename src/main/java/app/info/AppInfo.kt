package app.info

data class AppInfo(
    val userId: String,
    val appInfoString: String,
    val showFcmToken: Boolean,
) {
    /**
     * A string version of [AppInfo] for debug purposes
     */
    override fun toString(): String {
        // Matches the generated format; new properties must be added by hand.
        return "AppInfo(userId=$userId, appInfoString=$appInfoString, showFcmToken=$showFcmToken)"
    }
}
