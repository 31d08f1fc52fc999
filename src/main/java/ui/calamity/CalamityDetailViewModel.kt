/*
 * Holds the calamity for the detail screen: setCalamity publishes it through calamityResult,
 * wrapped as a successful Result.
 */
package ui.calamity

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import nl.dralara.domain.Calamity
import nl.dralara.domain.Result

class CalamityDetailViewModel : ViewModel() {

    val calamityResult = MutableLiveData<Result<Calamity>>()

    fun setCalamity(calamity: Calamity) {
        calamityResult.value = Result.Success(calamity)
    }
}
