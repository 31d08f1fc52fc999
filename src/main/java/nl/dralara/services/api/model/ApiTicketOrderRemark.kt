/*
 * A link made of url and description that Moshi reads through ApiTicketOrderRemarkJsonAdapter and
 * Android can pass in a Parcel.
 */
package nl.dralara.services.api.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import nl.dralara.domain.ExternalLink

@JsonClass(generateAdapter = true)
@Parcelize
public data class ApiTicketOrderRemark(
  public override val url: String,
  public override val description: String,
) : Parcelable, ExternalLink
