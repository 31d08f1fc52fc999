/*
 * Holds the provider, location and modality type passed to a detail screen through navigation, and
 * rebuilds them from a Bundle. fromBundle checks the three keys in turn and throws on the first
 * one that is missing or null, so a returned instance always has every value set. equals, hashCode
 * and toString each cover exactly these three values.
 */
package app.torberia

import androidx.navigation.NavArgs
import android.os.Bundle
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import java.io.Serializable

class FlexOvDetailArgs(
    val provider: String,
    val location: LatLng,
    val modalityType: String
) :
    NavArgs {

  /**
   * Two instances are equal only when their runtime classes are identical and all three values
   * match, so a subclass instance never equals a base instance.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || this::class != other::class) return false

    other as FlexOvDetailArgs

    if (provider != other.provider) return false
    if (location != other.location) return false
    if (modalityType != other.modalityType) return false

    return true
  }

  /**
   * Combines the three hashes with the usual 31 multiplier in the same field order equals checks,
   * so equal instances produce equal hashes.
   */
  override fun hashCode(): Int {
    var result = provider.hashCode()
    result = 31 * result + location.hashCode()
    result = 31 * result + modalityType.hashCode()
    return result
  }

  override fun toString(): String {
    return "FlexOvDetailFragmentArgs(provider=$provider, location=$location, modalityType=$modalityType)"
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): FlexOvDetailArgs {
      // The class loader is set before any read so the Bundle can unparcel the LatLng value, which
      // is a custom Parcelable and may fail to load without it.
      bundle.setClassLoader(FlexOvDetailArgs::class.java.getClassLoader())
      // Each argument follows the same pattern: an absent key and a key mapped to null both throw
      // IllegalArgumentException, with different messages, so callers must put all three keys with
      // non-null values.
      val __provider : String?
      if (bundle.containsKey("provider")) {
        __provider = bundle.getString("provider")
        if (__provider == null) {
          throw IllegalArgumentException("Argument \"provider\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"provider\" is missing and does not have an android:defaultValue")
      }
      val __location : LatLng?
      if (bundle.containsKey("location")) {
        if (Parcelable::class.java.isAssignableFrom(LatLng::class.java) ||
            Serializable::class.java.isAssignableFrom(LatLng::class.java)) {
          // The value is read through the untyped get and then cast, so a value of another type
          // stored under this key throws ClassCastException here.
          __location = bundle.get("location") as LatLng?
        } else {
          throw UnsupportedOperationException(LatLng::class.java.getName() +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__location == null) {
          throw IllegalArgumentException("Argument \"location\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"location\" is missing and does not have an android:defaultValue")
      }
      val __modalityType : String?
      if (bundle.containsKey("modalityType")) {
        __modalityType = bundle.getString("modalityType")
        if (__modalityType == null) {
          throw IllegalArgumentException("Argument \"modalityType\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"modalityType\" is missing and does not have an android:defaultValue")
      }
      return FlexOvDetailArgs(
          __provider,
          __location,
          __modalityType
      )
    }
  }
}
