/*
 * Shows one banner ad inside a frame, with a placeholder text behind it while the ad loads and
 * after a load fails. Each assignment to advertisement goes through AdvertisementDelegate, which
 * clears, resizes and reloads only when the parameters or the ad's availability change, and
 * otherwise only updates visibility. A load picks an AdHolder, wires its AdListener to analytics,
 * the placeholder text and advertisementLoadedListener, then stacks the holder's view over the
 * placeholder. The holder is resumed and paused with window attach and detach and released on
 * clear or onDestroy, while lifecycleOwner registers the view as a lifecycle observer.
 */
package nl.dralara.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.firebase.crashlytics.FirebaseCrashlytics
import nl.dralara.services.api.model.ApiAdvertisementParameters
import nl.dralara.R
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ads.Advertisement
import ads.AdHolder
import ads.AdvertisementLoadedListener
import config.AppConfig.ADHESE_ENABLED
import app.android.util.showDialog
import extensions.dpToPx
import extensions.themeColor
import observer.AdvertisementHost

class AdvertisementView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), AdvertisementHost {

    /**
     * Side margin of the placeholder, read from the first AdvertisementView attribute with space_m
     * as the default.
     */
    private val placeholderPadding: Int

    private val placeholderView: TextView by lazy(LazyThreadSafetyMode.NONE) {
        createPlaceholderView()
    }

    private val debugButton: View by lazy(LazyThreadSafetyMode.NONE) {
        createInfoButton()
    }

    var advertisementLoadedListener: AdvertisementLoadedListener? = null

    /**
     * Every assignment runs AdvertisementDelegate, so setting this starts the clear, resize and
     * load work at once.
     */
    var advertisement: Advertisement? by AdvertisementDelegate(null, this)

    /**
     * Assigning moves this view's observer registration from the old owner's lifecycle to the new
     * one.
     */
    var lifecycleOwner: LifecycleOwner? by LifecycleDelegate(null, this)

    init {
        // Keeps focus from reaching the ad's child views and hides the whole subtree from
        // accessibility services.
        descendantFocusability = FOCUS_BLOCK_DESCENDANTS

        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS

        val attributes =
            context.theme.obtainStyledAttributes(attrs, R.styleable.AdvertisementView, 0, 0)

        try {
            // Index 0: the first attribute of the AdvertisementView styleable
            placeholderPadding =
                attributes.getDimensionPixelSize(
                    0,
                    attributes.resources.getDimensionPixelSize(R.dimen.space_m)
                )
        } finally {
            attributes.recycle()
        }

        // Comes after placeholderPadding is assigned, because this first access builds the lazy
        // placeholder with that padding as its margins.
        addView(placeholderView)
    }

    /**
     * Holder of the ad being shown; null before any load, when the advertisement has no ad, and
     * after release.
     */
    private var adHolder: AdHolder? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Paired with pause on detach; the safe call does nothing while no holder is loaded.
        adHolder?.resume()
    }

    override fun onDestroy() {
        releaseAd()
        // Setting lifecycleOwner to null makes the delegate remove the observer once more, which
        // leaves it unregistered.
        lifecycleOwner?.lifecycle?.removeObserver(this)
        lifecycleOwner = null
    }

    override fun onDetachedFromWindow() {
        adHolder?.pause()
        super.onDetachedFromWindow()
    }

    /**
     * These handlers fire only after LifecycleDelegate has added the view as an observer; each
     * forwards to the AdvertisementHost default.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    override fun onPause() = super<AdvertisementHost>.onPause()

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    override fun onResume() = super<AdvertisementHost>.onResume()

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    override fun onStart() = super<AdvertisementHost>.onStart()

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    override fun onStop() = super<AdvertisementHost>.onStop()

    private fun applyVisibility(advertisement: Advertisement) {
        // GONE rather than INVISIBLE, so a hidden ad takes no layout space.
        visibility = if (advertisement.isHidden()) GONE else VISIBLE
    }

    private fun clearAdvertisement() {
        // Drops the ad view and puts back only the placeholder, then releases the holder.
        removeAllViews()
        addView(placeholderView)
        releaseAd()
    }

    private fun loadAdvertisement(advertisement: Advertisement) {
        showPlaceholderLoading()

        // Uses the tallest requested size: with sizes 320x50 and 300x250 it takes 250 dp and
        // converts it to pixels; an empty size list falls back to WRAP_CONTENT.
        val height = advertisement.parameters.sizes.maxByOrNull { it.height }?.height?.dpToPx()
            ?: ViewGroup.LayoutParams.WRAP_CONTENT
        // The layout params are reassigned only when the current height differs, since reassigning
        // them requests a new layout.
        if (getHeight() != height) {
            height.apply {
                val params = layoutParams
                params.height = this
                layoutParams = params
            }
        }

        // Without an ad the view keeps its new height and shows the placeholder's loading text.
        if (!advertisement.hasAdvertisement()) return

        val parameters = advertisement.parameters

        val adHolder = if (!advertisement.adhese.enabled && ADHESE_ENABLED) {
            AdHolder.Adhese(context)
        } else {
            AdHolder.Default(context)
        }

        // Stored before loading so attach, detach and release reach this holder.
        this.adHolder = adHolder

        adHolder.setListener(object : AdListener() {
            override fun onAdFailedToLoad(error: LoadAdError) {
                // A failure switches the placeholder to the error text and leaves it visible,
                // since only onAdLoaded hides it.
                logLoadError(parameters, error.code)
                advertisement.analytics.logEvent(R.string.analytics_ad_failed, error.code)
            }

            override fun onAdClicked() {
                advertisement.analytics.logEvent(R.string.analytics_ad_clicked)
            }

            override fun onAdClosed() {
                advertisement.analytics.logEvent(R.string.analytics_ad_closed)
            }

            override fun onAdLoaded() {
                // Only a successful load hides the placeholder and reports the advertisement id to
                // the loaded listener.
                hidePlaceholder()
                advertisementLoadedListener?.onLoaded(advertisement.id)
                advertisement.analytics.logEvent(R.string.analytics_ad_loaded)
            }

            override fun onAdOpened() {
                advertisement.analytics.logEvent(R.string.analytics_ad_opened)
            }
        })

        adHolder.load(parameters)

        // Added after the placeholder, so the FrameLayout draws the ad view on top of it.
        addView(adHolder.view)
    }

    private fun hidePlaceholder() {
        // INVISIBLE keeps the placeholder in the layout behind the ad rather than removing it.
        placeholderView.visibility = INVISIBLE
    }

    private fun showPlaceholderLoading() {
        placeholderView.text = resources.getString(R.string.loading_ad)
        placeholderView.visibility = VISIBLE
    }

    private fun createPlaceholderView(): TextView {
        val placeholder = TextView(context)
        placeholder.layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ).apply {
            rightMargin = placeholderPadding
            leftMargin = placeholderPadding
        }
        placeholder.gravity = Gravity.CENTER
        placeholder.setTextColor(context.themeColor(R.attr.brownishGrey))
        placeholder.background =
            ResourcesCompat.getDrawable(resources, R.drawable.ad_placeholder, context.theme)
        placeholder.text = resources.getString(R.string.loading_ad)
        return placeholder
    }

    private fun createInfoButton(): View {
        val button = ImageView(context)
        button.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        button.setImageResource(R.drawable.ic_info_onsurface_24dp)
        button.setBackgroundColor(
            ResourcesCompat.getColor(
                resources,
                android.R.color.transparent,
                null
            )
        )
        button.setOnClickListener {
            val alert = AdvertisementInfoDialog(this)
            context.showDialog(alert)
        }
        return button
    }

    private fun logLoadError(parameters: ApiAdvertisementParameters, status: Int) {
        // The status code and unit id go to the Crashlytics log.
        FirebaseCrashlytics.getInstance().log("Could not load ad, status: $status, adUnitId: ${parameters.unitId}")
        placeholderView.text = resources.getString(R.string.error_loading_ad)
    }

    private fun releaseAd() {
        // Clearing the field keeps later attach and detach calls from reaching a released holder.
        adHolder?.release(this)
        adHolder = null
    }

    // Reloads the ad only when its parameters or availability change
    private class AdvertisementDelegate(initial: Advertisement?, private val view: AdvertisementView) :
        ReadWriteProperty<AdvertisementView, Advertisement?> {

        private var current: Advertisement? = initial

        override fun getValue(
            thisRef: AdvertisementView,
            property: KProperty<*>
        ): Advertisement? = current

        override fun setValue(
            thisRef: AdvertisementView,
            property: KProperty<*>,
            value: Advertisement?
        ) {
            val old = current
            // current changes before any reload, so the property already returns the new ad while
            // it loads.
            current = value

            if (value == null) {
                view.clearAdvertisement()
            } else if (old?.parameters != value.parameters || old.hasAdvertisement() != value.hasAdvertisement()) {
                view.clearAdvertisement()
                view.applyVisibility(value)
                view.loadAdvertisement(value)
            } else if (old != value) {
                view.applyVisibility(value)
            }
        }
    }

    private class LifecycleDelegate(initial: LifecycleOwner?, private val view: AdvertisementView) :
        ReadWriteProperty<AdvertisementView, LifecycleOwner?> {

        private var current: LifecycleOwner? = initial

        override fun getValue(
            thisRef: AdvertisementView,
            property: KProperty<*>
        ): LifecycleOwner? = current

        override fun setValue(
            thisRef: AdvertisementView,
            property: KProperty<*>,
            value: LifecycleOwner?
        ) {
            val old = current
            current = value

            // Removing from the old owner before adding to the new one keeps this delegate from
            // leaving the view on two lifecycles.
            old?.lifecycle?.removeObserver(view)
            value?.lifecycle?.addObserver(view)
        }
    }

    /**
     * A builder function handed to showDialog; it reads the view's current advertisement when the
     * dialog is built, not when the button is made.
     */
    private class AdvertisementInfoDialog(private val view: AdvertisementView) :
        (AlertDialog.Builder) -> Unit {
        override fun invoke(builder: AlertDialog.Builder): Unit = with(builder) {
            setTitle("Advertisement info")

            val parameters = view.advertisement?.parameters
            // With no advertisement set the dialog shows only a fixed notice.
            val msg = if (parameters == null) {
                "No advertisement data"
            } else {
                val unit = parameters.unitId
                val sizes = parameters.sizes.joinToString(separator = ", ") {
                    "${it.width}x${it.height}"
                }
                val position =
                    "${parameters.horizontalAlignment} / ${parameters.verticalAlignment}"
                // Null extras print as nothing; otherwise one key: value pair per line after the
                // Extras heading.
                val extras =
                    (parameters.extras ?: emptyMap()).entries.joinToString(separator = "\n") {
                        "${it.key}: ${it.value}"
                    }
                """
                    Unit id: $unit
                    
                    Sizes: $sizes
                    
                    Alignment: $position
                    
                    Extras:
                """.trimIndent() + "\n" + extras
            }
            setMessage(msg)
            setCancelable(true)
            // The empty click handler relies on the dialog's default dismiss when the button is
            // pressed.
            setPositiveButton(context.getString(R.string.message_confirmation)) { _, _ -> }
        }
    }
}
