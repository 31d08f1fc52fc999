package journey.detail

/**
 * Why an alarm cannot be set or changed: None when it can, IsNotEditable when the departure is too
 * close, PrivateSpace when the app runs in Android's private space.
 */
enum class DepartureAlarmRestriction {
    None,
    IsNotEditable,
    PrivateSpace,
}
