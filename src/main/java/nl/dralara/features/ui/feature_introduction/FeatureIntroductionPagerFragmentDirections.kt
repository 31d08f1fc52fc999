package nl.dralara.features.ui.feature_introduction

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import nl.dralara.R

/**
 * Where the feature introduction goes when it is done.
 */
abstract class FeatureIntroductionPagerFragmentDirections private constructor() {
    companion object {
        /**
         * Leaves the introduction: pops its graph off the back stack.
         */
        fun actionFinishIntroduction(): NavDirections = ActionOnlyNavDirections(R.id.action_featureIntroduction_finish)
    }
}
