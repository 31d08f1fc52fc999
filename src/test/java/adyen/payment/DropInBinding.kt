package adyen.payment

import android.content.ComponentName
import android.content.Intent
import nl.dralara.services.library.AdyenDropInService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Creates the app's drop-in service for the drop-in to bind, as Android does on a bind (the host doesn't). */
object DropInBinding {
    /** Kept while bound, as Android keeps a bound service: the binder holds it only weakly. */
    private var service: AdyenDropInService? = null

    fun bindAppService() {
        val app = RuntimeEnvironment.getApplication()
        val name = ComponentName(app, AdyenDropInService::class.java)
        val created = Robolectric.buildService(AdyenDropInService::class.java).create().get()
        service = created
        shadowOf(app).setComponentNameAndServiceForBindService(name, created.onBind(Intent().setComponent(name)))
    }
}
