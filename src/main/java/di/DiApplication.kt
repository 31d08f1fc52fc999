package di

import android.app.Application
import nl.dralara.DralaRaApplication

/**
 * Base of the Application, in the manner of a generated injecting base: it creates the app's one
 * component and injects the Application before its onCreate runs.
 */
abstract class DiApplication : Application() {

    val appComponent: AppComponent by lazy { AppComponent(this) }

    override fun onCreate() {
        appComponent.injectDralaRaApplication(this as DralaRaApplication)
        super.onCreate()
    }
}
