package app.account

/**
 * The account as the screens that need it whole read it: AccountStateHolder.accountSummary.
 */
data class AccountSummary(
    val account: AccountProfile,
)
