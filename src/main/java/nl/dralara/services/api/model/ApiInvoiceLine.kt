/*
 * Holds one invoice line's description, two integer amounts, VAT rate and line type, readable from
 * JSON and passable in Android parcels.
 */
package nl.dralara.services.api.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class ApiInvoiceLine(
    val description: String,
    val amountInclVat: Int,
    val amountExclVat: Int,
    val vatRate: Double,
    val invoiceLineType: ApiInvoiceLineType,
) : Parcelable
