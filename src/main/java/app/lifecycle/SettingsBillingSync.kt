/*
 * A function object that, when invoked, subscribes to the settings stream and hands every emitted
 * value to the billing service's text handler.
 */
package app.lifecycle

import billing.BillingService
import settings.SettingsOrchestrator

class SettingsBillingSync(private val billingService: BillingService, private val settingsOrchestrator: SettingsOrchestrator) : () -> Unit {

    fun observeSettings() {
        settingsOrchestrator.settings().observe {
            billingService.handleText(it)
        }
    }

    override fun invoke() {
        observeSettings()
    }
}
