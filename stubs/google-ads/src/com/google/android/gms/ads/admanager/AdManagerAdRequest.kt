// Stand-in for Google Ad Manager's AdManagerAdRequest (not in play-services-ads 19.0.1, the version
// served): it only carries what the app puts into a request; nothing is sent anywhere.
package com.google.android.gms.ads.admanager

import android.os.Bundle
import com.google.android.gms.ads.mediation.MediationExtrasReceiver

class AdManagerAdRequest private constructor(
    val networkExtras: Map<Class<out MediationExtrasReceiver>, Bundle>,
    val customTargeting: Map<String, String>,
    val publisherProvidedId: String?,
    val contentUrl: String?,
) {
    /** The SDK's builders share a base type; its methods answer that base, as the real ones do. */
    abstract class BaseBuilder {
        internal val networkExtras = mutableMapOf<Class<out MediationExtrasReceiver>, Bundle>()
        internal var contentUrl: String? = null

        fun addNetworkExtrasBundle(adapterClass: Class<out MediationExtrasReceiver>, networkExtras: Bundle): BaseBuilder =
            apply { this.networkExtras[adapterClass] = networkExtras }

        fun setContentUrl(contentUrl: String): BaseBuilder = apply { this.contentUrl = contentUrl }
    }

    class Builder : BaseBuilder() {
        private val customTargeting = mutableMapOf<String, String>()
        private var publisherProvidedId: String? = null

        fun addCustomTargeting(key: String, value: String): Builder = apply { customTargeting[key] = value }

        fun addCustomTargeting(key: String, values: List<String>): Builder =
            apply { customTargeting[key] = values.joinToString(",") }

        fun setPublisherProvidedId(publisherProvidedId: String): Builder =
            apply { this.publisherProvidedId = publisherProvidedId }

        fun build() = AdManagerAdRequest(networkExtras.toMap(), customTargeting.toMap(), publisherProvidedId, contentUrl)
    }
}
