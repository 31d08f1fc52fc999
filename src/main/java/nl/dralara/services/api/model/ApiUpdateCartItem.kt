/*
 * Holds one cart item change, an item id with an optional person, and compares, hashes and prints
 * by those two values; its JSON form comes from the Moshi adapter that @JsonClass asks to be
 * generated.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ApiUpdateCartItem(
    val cartItemId: Int,
    val person: ApiCartPerson?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApiUpdateCartItem) return false

        if (cartItemId != other.cartItemId) return false
        if (person != other.person) return false

        return true
    }

    override fun hashCode(): Int {
        var result = cartItemId.hashCode()
        result = 31 * result + (person?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ApiUpdateCartItem(cartItemId=$cartItemId, person=$person)"
    }
}
