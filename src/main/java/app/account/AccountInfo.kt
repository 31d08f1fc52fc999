package app.account

/**
 * Account details that an account info screen edits (AccountInfoBaseFragment's state).
 */
interface AccountInfo {
    /** Whether every detail the screen asks for is given and valid. */
    val isComplete: Boolean
}
