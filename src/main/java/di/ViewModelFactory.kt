package di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import main.MainViewModel
import nl.dralara.ui.features.home.HomeViewModel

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
            app.pelvirio.compose.SavedJourneysViewModel::class.java -> component.savedJourneysViewModel()
            else -> throw IllegalArgumentException("No view model factory for ${modelClass.name}")
        }
        return viewModel as T
    }
}
