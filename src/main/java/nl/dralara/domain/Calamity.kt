/*
 * Maps two API calamity shapes into one Parcelable model. The ApiCalamity mapping turns null text
 * fields into empty strings, while the home variant copies its fields as they are; url stays
 * nullable in both.
 */
package nl.dralara.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import nl.dralara.services.api.model.ApiCalamity
import nl.dralara.services.api.model.ApiHomeCalamity

@Parcelize
data class Calamity(
    val isSpecified: Boolean,
    val title: String,
    val subTitle: String,
    val summary: String,
    val content: String,
    val url: String?,
) : Parcelable {
    /**
     * These extensions are members of the companion, so outside Calamity they need an import such
     * as Calamity.Companion.toCalamity.
     */
    companion object {
        fun ApiCalamity.toCalamity(): Calamity = Calamity(
            isSpecified = this.isSpecified,
            title = this.title ?: "",
            subTitle = this.subTitle ?: "",
            summary = this.summary ?: "",
            content = this.content ?: "",
            url = this.url
        )

        fun ApiHomeCalamity.toCalamity(): Calamity = Calamity(
            isSpecified = this.isSpecified,
            title = this.title,
            subTitle = this.subTitle,
            summary = this.summary,
            content = this.content,
            url = this.url
        )
    }
}
