/*
 * Declares a source of consent data, with a static default that returns whatever the
 * ConsentDataModule supplier currently provides.
 */
package consent.provider

import injection.ConsentDataModule
import model.ConsentData

interface ConsentProvider {

    fun getConsentData(): ConsentData

    abstract class ConsentProviderDefaults {

        companion object {

            @JvmStatic
            fun resolveDefault(consentProvider: ConsentProvider): ConsentData {
                return ConsentDataModule.supplier().get()
            }
        }
    }
}
