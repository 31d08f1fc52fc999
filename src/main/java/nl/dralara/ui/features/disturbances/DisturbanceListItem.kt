/*
 * Defines the two kinds of row in the disturbances list as a closed set: a disturbance row with
 * id, title, subject and the ApiDisturbance behind it, and an advertisement row with id and its
 * parameters. Both subclasses implement value equality by hand over all their fields, so rows
 * rebuilt from equal data compare equal and hash alike.
 */
package nl.dralara.ui.features.disturbances

import nl.dralara.services.api.model.ApiAdvertisementParameters
import nl.dralara.services.api.model.ApiDisturbance

sealed class DisturbanceListItem {
   /**
    * Equality covers the wrapped disturbance too, so it is only as strict as
    * ApiDisturbance.equals.
    */
   class DisturbanceItem(val id : String, val title: String, val subject : String, val disturbance : ApiDisturbance) : DisturbanceListItem(){
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Uses `is`, so an Advertisement never equals a DisturbanceItem, even with the same
            // id.
            if (other !is DisturbanceItem) return false

            // Fields are checked in declaration order; the first mismatch returns false.
            if (id != other.id) return false
            if (title != other.title) return false
            if (subject != other.subject) return false
            if (disturbance != other.disturbance) return false

            return true
        }

        override fun hashCode(): Int {
            // Hashes the same four fields equals compares, so equal items always get equal hash
            // codes.
            var result = id.hashCode()
            result = 31 * result + title.hashCode()
            result = 31 * result + subject.hashCode()
            result = 31 * result + disturbance.hashCode()
            return result
        }

        override fun toString(): String {
            return "DisturbanceItem(id=$id, title=$title, subject=$subject, disturbance=$disturbance)"
        }
    }

    class Advertisement(val id : String, val advertisementParameters: ApiAdvertisementParameters) : DisturbanceListItem(){
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Advertisement) return false

            if (id != other.id) return false
            if (advertisementParameters != other.advertisementParameters) return false
            return true
        }

        /**
         * Mirrors equals, which compares only id and advertisementParameters.
         */
        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + advertisementParameters.hashCode()
            return result
        }

        override fun toString(): String {
            return "Advertisement(id=$id, advertisementParameters=$advertisementParameters)"
        }


    }
}
