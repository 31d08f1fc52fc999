/*
 * Account data that is valid exactly when its personal info is valid.
 */
package nl.dralara.domain

data class AccountInfo(
    val personalInfo: AccountPersonalInfo = AccountPersonalInfo(),
) : AccountData() {
    override val isValid
        get() = personalInfo.isValid
}
