package di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import main.MainViewModel
import nl.dralara.ui.features.home.HomeViewModel
// a1: calamity, disturbances, settings, account info
import app.disturbances.DisturbanceDetailViewModel
import nl.dralara.ui.features.disturbances.DisturbancesViewModel
import ui.calamity.CalamityDetailViewModel

/**
 * Builds the view models that the screens ask for (`by viewModels()`, ViewModelProvider) with
 * their dependencies from the app's component.
 */
class ViewModelFactory(private val component: AppComponent) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val viewModel: ViewModel = when (modelClass) {
            MainViewModel::class.java -> component.mainViewModel()
            HomeViewModel::class.java -> component.homeViewModel()
            // a1: calamity, disturbances, settings, account info
            CalamityDetailViewModel::class.java -> component.calamityDetailViewModel()
            DisturbancesViewModel::class.java -> component.disturbancesViewModel()
            DisturbanceDetailViewModel::class.java -> component.disturbanceDetailViewModel()
            else -> throw IllegalArgumentException("No view model factory for ${modelClass.name}")
        }
        return viewModel as T
    }
}
