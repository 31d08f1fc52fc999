package nl.dralara.domain

import Cg.g_2
import androidx.annotation.StringRes
import nl.dralara.R

/**
 * Each constant pairs its g_2 name with a string resource for display.
 */
enum class Gender constructor(
    @StringRes val displayNameRes: Int,
) {
    @g_2(name = "Male")
    Male(R.string.map_share_gender_male),

    @g_2(name = "Female")
    Female(R.string.map_share_gender_female),

    @g_2(name = "Other")
    Other(R.string.map_share_gender_other),
}
