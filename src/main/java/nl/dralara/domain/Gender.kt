package nl.dralara.domain

import com.squareup.moshi.Json
import androidx.annotation.StringRes
import nl.dralara.R

/**
 * Each constant pairs its Json name with a string resource for display.
 */
enum class Gender constructor(
    @StringRes val displayNameRes: Int,
) {
    @Json(name = "Male")
    Male(R.string.map_share_gender_male),

    @Json(name = "Female")
    Female(R.string.map_share_gender_female),

    @Json(name = "Other")
    Other(R.string.map_share_gender_other),
}
