package base

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import di.DiApplication
import nl.dralara.ui.KillSwitchActivity

/**
 * Base of the app's activities, in the manner of a generated injecting base: the app's component
 * injects the activity before it is created (the kill switch reads its fields in onCreate), and
 * `by viewModels()` builds view models through the component's factory.
 */
abstract class BaseActivity : KillSwitchActivity() {

    private val appComponent
        get() = (applicationContext as DiApplication).appComponent

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = appComponent.viewModelFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        appComponent.inject(this)
        super.onCreate(savedInstanceState)
    }

    /**
     * True under Espresso UI tests, which drive the screens themselves: no consent dialog and no
     * fragment transactions then.
     */
    fun isUiTest(): Boolean = try {
        Class.forName("androidx.test.espresso.Espresso")
        true
    } catch (e: ClassNotFoundException) {
        false
    }
}
