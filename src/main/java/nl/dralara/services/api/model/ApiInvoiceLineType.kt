/*
 * Kinds of invoice line, serialized by Moshi under their constant names.
 */
package nl.dralara.services.api.model

enum class ApiInvoiceLineType {
    Product, ServiceFee
}
