/*
 * Builds one request body that targets a single productId and carries three change lists: items to
 * update, persons to add (entries may be null) and integers to delete. Each list defaults to
 * empty, so a request can name only the changes it needs, and equality, hashing and toString all
 * cover the four properties.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ApiUpdateCartItemRequest(
    val productId: String,
    val updateCartItems: List<ApiUpdateCartItem> = emptyList(),
    val addCartItems: List<ApiCartPerson?> = emptyList(),
    val deleteCartItems: List<Int> = emptyList()
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApiUpdateCartItemRequest) return false

        if (productId != other.productId) return false
        if (updateCartItems != other.updateCartItems) return false
        if (addCartItems != other.addCartItems) return false
        if (deleteCartItems != other.deleteCartItems) return false

        return true
    }

    override fun hashCode(): Int {
        var result = productId.hashCode()
        result = 31 * result + updateCartItems.hashCode()
        result = 31 * result + addCartItems.hashCode()
        result = 31 * result + deleteCartItems.hashCode()
        return result
    }

    override fun toString(): String {
        return "ApiUpdateCartItemRequest(productId=$productId, updateCartItems=$updateCartItems, " +
            "addCartItems=$addCartItems, deleteCartItems=$deleteCartItems)"
    }
}
