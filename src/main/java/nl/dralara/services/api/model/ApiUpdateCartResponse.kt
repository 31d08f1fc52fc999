/*
 * Carries the result of a cart update: the cart plus optional errors for additions, updates and a
 * deletion, and reports success when no error is present. It is read from JSON through the
 * generated Moshi adapter and sent through Parcels by its own code. writeToParcel and
 * createFromParcel follow the same sequence: a 1 or 0 presence marker before each property and a
 * size before each list's elements. Any change to one side must be mirrored on the other.
 */
package nl.dralara.services.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
class ApiUpdateCartResponse(
    val cart: ApiCart?,
    val addErrors: List<ApiCartError>?,
    val updateErrors: List<ApiCartError>?,
    val deleteError: ApiCartError?
) : Parcelable {

    fun isSuccess(): Boolean {
        // The cart plays no part, so a response with a null cart and no errors counts as a
        // success, and an empty error list counts the same as a null one.
        return (addErrors.isNullOrEmpty() && updateErrors.isNullOrEmpty() && deleteError == null)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApiUpdateCartResponse) return false

        if (cart != other.cart) return false
        if (addErrors != other.addErrors) return false
        if (updateErrors != other.updateErrors) return false
        if (deleteError != other.deleteError) return false

        return true
    }

    override fun hashCode(): Int {
        var result = cart?.hashCode() ?: 0
        result = 31 * result + (addErrors?.hashCode() ?: 0)
        result = 31 * result + (updateErrors?.hashCode() ?: 0)
        result = 31 * result + (deleteError?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ApiUpdateCartResponse(cart=$cart, addErrors=$addErrors, updateErrors=$updateErrors, " +
            "deleteError=$deleteError)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Example: a cart, addErrors holding two errors and the other two properties null writes 1
        // and the cart, then 1, 2 and two error payloads, then 0, then 0.
        if (cart != null) {
            parcel.writeInt(1)
            cart.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
        if (addErrors != null) {
            parcel.writeInt(1)
            parcel.writeInt(addErrors.size)
            addErrors.forEach { it.writeToParcel(parcel, flags) }
        } else {
            parcel.writeInt(0)
        }
        if (updateErrors != null) {
            parcel.writeInt(1)
            parcel.writeInt(updateErrors.size)
            updateErrors.forEach { it.writeToParcel(parcel, flags) }
        } else {
            parcel.writeInt(0)
        }
        if (deleteError != null) {
            parcel.writeInt(1)
            deleteError.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ApiUpdateCartResponse> = object : Parcelable.Creator<ApiUpdateCartResponse> {
            override fun createFromParcel(parcel: Parcel): ApiUpdateCartResponse {
                // Each marker is read first, and takeIf turns a 0 into null, so the property stays
                // null and nothing more is read for it. The cart is decoded with ApiCart's
                // creator, obtained through parcelableCreator, which must match what
                // cart.writeToParcel wrote.
                return ApiUpdateCartResponse(
                    cart = parcel.readInt().takeIf { it != 0 }
                        ?.let { parcelableCreator<ApiCart>().createFromParcel(parcel) },
                    addErrors = parcel.readInt().takeIf { it != 0 }?.let {
                        // The size written before the elements both presizes the list and sets how
                        // many errors are read.
                        val size = parcel.readInt()
                        val list = ArrayList<ApiCartError>(size)
                        repeat(size) {
                            list.add(ApiCartError.CREATOR.createFromParcel(parcel))
                        }
                        list
                    },
                    updateErrors = parcel.readInt().takeIf { it != 0 }?.let {
                        val size = parcel.readInt()
                        val list = ArrayList<ApiCartError>(size)
                        repeat(size) {
                            list.add(ApiCartError.CREATOR.createFromParcel(parcel))
                        }
                        list
                    },
                    deleteError = parcel.readInt().takeIf { it != 0 }
                        ?.let { ApiCartError.CREATOR.createFromParcel(parcel) }
                )
            }

            override fun newArray(size: Int): Array<ApiUpdateCartResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
