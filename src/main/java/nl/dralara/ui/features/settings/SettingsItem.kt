/*
 * Defines the parcelable row types of a settings list as a sealed hierarchy, plus the slider
 * record that a slider block holds. Each type parcels itself by hand, writing its fields in a
 * fixed order that its own CREATOR reads back in the same order. Nullable fields are written
 * behind an int flag, and enums are written by their name. A SettingSlider checks its values and
 * works out its bounds and default index when it is built, so a parcel that breaks these rules
 * fails to unparcel. The divider is a singleton, so reading one back gives the same instance.
 */
package nl.dralara.ui.features.settings

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.navigation.NavDirections
import app.platform.LocationFeature as Permission
import nl.dralara.database.entity.JourneyMileModality as MileModality
import ui.components.nativecomposable.IconType as SettingsIcon

/**
 * No subtype tag is written by any writeToParcel here, so a reader must already know which
 * subclass's CREATOR matches the bytes.
 */
sealed class SettingsItem : Parcelable {
  data class SettingsSummary(val description: String) : SettingsItem() {
    companion object {
      @JvmField val CREATOR: Parcelable.Creator<SettingsSummary> = SettingsSummaryCreator()

      class SettingsSummaryCreator : Parcelable.Creator<SettingsSummary> {
        override fun createFromParcel(parcel: Parcel): SettingsSummary {
          // The `!!` throws if the string is null, but writeToParcel always writes the non-null
          // description.
          return SettingsSummary(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<SettingsSummary?> {
          return arrayOfNulls(size)
        }
      }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) { writeString(description) }
  }

  data class SettingsSwitch(
      val description: String = "",
      val initChecked: Boolean = false,
  ) : SettingsItem() {
    companion object {
      @JvmField val CREATOR: Parcelable.Creator<SettingsSwitch> = SettingsSwitchCreator()

      class SettingsSwitchCreator : Parcelable.Creator<SettingsSwitch> {
        override fun createFromParcel(parcel: Parcel): SettingsSwitch {
          // The boolean comes back from an int, and any nonzero value counts as true, which
          // matches the 1/0 written below.
          return SettingsSwitch(parcel.readString()!!, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<SettingsSwitch?> {
          return arrayOfNulls(size)
        }
      }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) =
        with(out) {
          writeString(description)
          writeInt(if (initChecked) 1 else 0)
        }
  }

  data class SettingsSliderBlock(val sliders: List<SettingSlider>) : SettingsItem() {
    companion object {
      @JvmField val CREATOR: Parcelable.Creator<SettingsSliderBlock> = SettingsSliderBlockCreator()

      class SettingsSliderBlockCreator : Parcelable.Creator<SettingsSliderBlock> {
        override fun createFromParcel(parcel: Parcel): SettingsSliderBlock {
          // The size prefix says how many slider records follow. A size of 0 gives an empty block,
          // and each record is read in the order it was written.
          val size = parcel.readInt()
          return SettingsSliderBlock(
              List(size) { SettingSlider.CREATOR.createFromParcel(parcel) },
          )
        }

        override fun newArray(size: Int): Array<SettingsSliderBlock?> {
          return arrayOfNulls(size)
        }
      }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) =
        with(out) {
          writeInt(sliders.size)
          // Sliders are written straight into the same parcel with no marker between them, so the
          // record layout of SettingSlider must match its CREATOR exactly.
          sliders.forEach { it.writeToParcel(out, flags) }
        }
  }

  /**
   * This is not a SettingsItem and is only parcelled inside a SettingsSliderBlock. Building it
   * throws if values is empty or does not contain defaultValue.
   */
  data class SettingSlider(
      val title: String,
      val unit: String,
      val values: List<Float>,
      val defaultValue: Float,
      val currentValue: Float?,
      val mileModality: MileModality,
      val descriptionLow: String = "-",
      val descriptionHigh: String = "+",
  ) : Parcelable {
    /**
     * These are simply the first and last entries, so they are the extremes only when values is
     * sorted ascending. first() throws NoSuchElementException on an empty list.
     */
    val minValue = values.first()
    val maxValue = values.last()
    /**
     * For five values this gives 3, one below the last index of 4.
     */
    val lastStepIndex = values.size - 2
    /**
     * The match uses exact float equality, so 2.5f in [1f, 2.5f, 4f] gives index 1, while 2.50001f
     * gives -1 and throws. The same check runs again when a slider is unparcelled.
     */
    val defaultIndex =
        values.indexOfFirst { it == defaultValue }.also {
          if (it == -1) {
            throw IllegalArgumentException(
                "SettingSlider values do not contain defaultValue: $defaultValue",
            )
          }
        }
    /**
     * A set currentValue wins, and otherwise the slider starts at its default.
     */
    val startValue = currentValue ?: defaultValue

    companion object {
      @JvmField val CREATOR: Parcelable.Creator<SettingSlider> = SettingSliderCreator()

      class SettingSliderCreator : Parcelable.Creator<SettingSlider> {
        override fun createFromParcel(parcel: Parcel): SettingSlider {
          val title = parcel.readString()!!
          val unit = parcel.readString()!!
          // Read the size of the list
          val size = parcel.readInt()
          // Read the floats into the list
          val values = mutableListOf<Float>()
          for (i in 0 until size) {
            values.add(parcel.readFloat())
          }
          // Read the float value for defaultValue
          val defaultValue = parcel.readFloat()
          // Read the float value for currentValue
          val currentValue =
              when (parcel.readInt()) {
                // A flag of 0 means no current value; any other flag means a float follows, as
                // writeToParcel writes 1 and then the value.
                0 -> {
                  null
                }
                else -> {
                  parcel.readFloat()
                }
              }
          // valueOf throws IllegalArgumentException if the written name is no longer a constant of
          // the enum.
          val mileModality = MileModality.valueOf(parcel.readString()!!)
          val descriptionLow = parcel.readString()!!
          val descriptionHigh = parcel.readString()!!

          return SettingSlider(
              title,
              unit,
              values,
              defaultValue,
              currentValue,
              mileModality,
              descriptionLow,
              descriptionHigh,
          )
        }

        override fun newArray(size: Int): Array<SettingSlider?> {
          return arrayOfNulls(size)
        }
      }
    }

    override fun describeContents(): Int = 0

    /**
     * The field order here and in createFromParcel must stay identical, because nothing in the
     * parcel labels the fields.
     */
    override fun writeToParcel(out: Parcel, flags: Int) =
        with(out) {
          writeString(title)
          writeString(unit)
          // Write the size of the list first
          writeInt(values.size)
          // Write each value in the list
          for (value in values) {
            writeFloat(value)
          }
          // Write the float value for defaultValue
          writeFloat(defaultValue)
          // Write the float value for currentValue if present
          if (currentValue == null) {
            writeInt(0) // Indicate absence of value
          } else {
            writeInt(1) // Indicate presence of value
            writeFloat(currentValue)
          }
          writeString(mileModality.name)
          writeString(descriptionLow)
          writeString(descriptionHigh)
        }

    fun indicatorOffset(indicatorWidth: Float, thumbRadius: Float, sliderWidth: Float): Float {
      // A 300-wide slider with thumb radius 10 leaves a 280-wide track.
      val trackWidth = sliderWidth - 2 * thumbRadius

      // With 5 values the track has 4 steps of 70 each.
      val stepWidth = trackWidth / (values.size - 1)
      // If defaultIndex is 2, this gives 10 + 2 * 70 = 150, and a 40-wide indicator then starts at
      // 130.
      val thumbPos = thumbRadius + defaultIndex * stepWidth

      // centre the indicator on the default step, but never let it start below 0
      return (thumbPos - indicatorWidth / 2).coerceAtLeast(0.0f)
    }
  }

  data class SettingsNavigateButton(
      val icon: SettingsIcon,
      val title: String,
      val actionIcon: SettingsIcon = SettingsIcon.Action,
      val action: String? = null,
      val permission: Permission? = null,
      val navDirections: NavDirections? = null,
  ) : SettingsItem() {
    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<SettingsNavigateButton> = SettingsNavigateButtonCreator()

      class SettingsNavigateButtonCreator : Parcelable.Creator<SettingsNavigateButton> {
        // Arguments are read in the order writeToParcel wrote them, and the named parameters only
        // label them.
        override fun createFromParcel(parcel: Parcel): SettingsNavigateButton =
            SettingsNavigateButton(
                icon = SettingsIcon.valueOf(parcel.readString()!!),
                title = parcel.readString()!!,
                actionIcon = SettingsIcon.valueOf(parcel.readString()!!),
                action = parcel.readString(),
                permission =
                    when (parcel.readInt()) {
                      // A 0 flag means no permission; otherwise the enum name follows.
                      0 -> null
                      else -> Permission.valueOf(parcel.readString()!!)
                    },
                navDirections =
                    parcel.readInt().let { id ->
                      val args = parcel.readBundle(SettingsNavigateButton::class.java.classLoader)
                      // The bundle was read before this check, so it is consumed even when the id
                      // is 0. The rebuilt directions are a new object holding the same id and
                      // arguments, or an empty Bundle if none was stored.
                      if (id == 0) null else object : NavDirections {
                        override val actionId = id
                        override val arguments = args ?: Bundle()
                      }
                    },
            )

        override fun newArray(size: Int): Array<SettingsNavigateButton?> = arrayOfNulls(size)
      }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) =
        with(parcel) {
          writeString(icon.name)
          writeString(title)
          writeString(actionIcon.name)
          // writeString accepts null here, and readString gives the null back.
          writeString(action)
          if (permission == null) {
            writeInt(0) // Indicate absence of value
          } else {
            writeInt(1) // Indicate presence of value
            writeString(permission.name)
          }
          // Directions aren't parcelable: their action id (0 for none) and arguments are written.
          writeInt(navDirections?.actionId ?: 0)
          // A bundle slot is always written, null when there are no directions, so the reader can
          // always read exactly one.
          writeBundle(navDirections?.arguments)
        }
  }

  /**
   * As a data object this is a single instance, so there are no fields to save and only a marker
   * int is written.
   */
  data object SettingsDivider : SettingsItem() {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
      out.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<SettingsDivider> =
        object : Parcelable.Creator<SettingsDivider> {
          override fun createFromParcel(parcel: Parcel): SettingsDivider {
            parcel.readInt() // consume the marker written by writeToParcel
            // Returning the singleton keeps identity and equality after a round trip.
            return this@SettingsDivider
          }

          override fun newArray(size: Int): Array<SettingsDivider?> = arrayOfNulls(size)
        }
  }
}
