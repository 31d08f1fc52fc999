package di

import android.app.Application
import dagger.hilt.internal.GeneratedComponentManager
import nl.dralara.DralaRaApplication

/**
 * Base of the Application, in the manner of a generated injecting base: it creates the app's one
 * component, injects the Application before its onCreate runs, and hands the component to the
 * Hilt-style fragment bases.
 */
abstract class DiApplication : Application(), GeneratedComponentManager<Any> {

    val appComponent: AppComponent by lazy { AppComponent(this) }

    override fun generatedComponent(): Any = appComponent

    override fun onCreate() {
        appComponent.injectDralaRaApplication(this as DralaRaApplication)
        super.onCreate()
    }
}
