package nl.dralara.ui

import android.content.Intent
import android.os.Bundle
import base.BaseActivity
import javax.inject.Inject
import nl.dralara.DralaRaApplication
import nl.dralara.services.FeedbackService

class StartActivity : BaseActivity() {

    @Inject
    lateinit var feedbackService: FeedbackService


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTheme(android.R.style.Theme_NoDisplay)

        (applicationContext as DralaRaApplication).appComponent.injectStartActivity(this)

        // Crash reporting starts before MainActivity is launched, so its startup is covered. This
        // activity then finishes without showing a screen.
        feedbackService.initCrashReporting()

        val mainIntent = Intent(this, MainActivity::class.java)
        // The link, shortcut or widget tap that started the app goes on to MainActivity, which opens its screen
        mainIntent.setData(intent.data).putExtras(intent)
        startActivity(mainIntent)

        finish()
    }
}
