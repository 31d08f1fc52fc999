package nl.dralara.ui.components.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import kotlin.properties.Delegates
import nl.dralara.R

class LegIcons @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val smallIconWidth: Int = resources.getDimensionPixelSize(R.dimen.small_icon_width)
    private val largeIconWidth: Int = resources.getDimensionPixelSize(R.dimen.large_icon_width)
    private val smallIconSeparatorWidth: Int =
        resources.getDimensionPixelSize(R.dimen.small_icon_separator_width)
    private val smallIconHeight: Int = resources.getDimensionPixelSize(R.dimen.small_icon_height)
    private val spaceM = resources.getDimensionPixelSize(R.dimen.space_m)
    private val theme = context.theme
    /**
     * Filled with colorOnSurface in init and reused by layoutSegments for each tint.
     */
    private val typedValue = TypedValue()

    /**
     * Keyed by drawable resource id, so different keys that share a drawable also share one
     * instance.
     */
    private var iconDrawables = mapOf<Int, Drawable>()
    private val separatorDrawable: Drawable =
        resources.getDrawable(R.drawable.ic_dot, theme)
    private val ellipsizeDrawable: Drawable =
        resources.getDrawable(R.drawable.ic_manymodalities, theme)

    /**
     * The observer runs only when the list really changes. At that point width may still be 0, and
     * onSizeChanged lays the segments out again once a real width is known.
     */
    var icons: List<String> by Delegates.observable(emptyList()) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            layoutSegments()
            requestLayout()
        }
    }

    private var items: List<LegSegment> = emptyList()

    private fun layoutSegments() {
        // Unknown keys are dropped by mapNotNull, and duplicates are resolved only once.
        iconDrawables = icons.distinct()
            .mapNotNull(IconResourceLookup::find)
            .associate { iconResource ->
                val drawable = resources.getDrawable(iconResource.drawableRes, context.theme)
                drawable.setTint(typedValue.data)
                iconResource.drawableRes to drawable
            }

        // The segments depend on width, which is why onSizeChanged calls this again.
        items = LegLayout(
            icons = icons,
            availableWidth = width,
            smallIconWidth = smallIconWidth,
            largeIconWidth = largeIconWidth,
            iconPadding = smallIconSeparatorWidth,
            spaceM = spaceM
        ).segments()

        invalidate()
    }

    /**
     * Example: origin 10, space 24, size 16 gives 10 + 12 - 8 = 14.
     */
    private fun centerOffset(origin: Int, space: Int, size: Int): Int =
        origin + (space / 2) - (size / 2)

    /**
     * A drawable smaller than its slot is centred at its minimum size, otherwise it is stretched
     * to fill the slot; the same rule applies vertically against smallIconHeight. Example: startX
     * 0, width 24, minimumWidth 16 gives left 4, right 20, and a return of 24, so the next segment
     * starts at 24.
     */
    private fun drawSegment(startX: Int, width: Int, drawable: Drawable, canvas: Canvas): Int {
        val endX = startX + width
        val left = if (width > drawable.minimumWidth) {
            centerOffset(startX, width, drawable.minimumWidth)
        } else {
            startX
        }
        val right = if (width > drawable.minimumWidth) {
            left + drawable.minimumWidth
        } else {
            endX
        }

        val top = if (smallIconHeight > drawable.minimumHeight) {
            centerOffset(0, smallIconHeight, drawable.minimumHeight)
        } else {
            0
        }
        val bottom = if (smallIconHeight > drawable.minimumHeight) {
            top + drawable.minimumHeight
        } else {
            smallIconHeight
        }

        drawable.setBounds(left, top, right, bottom)
        drawable.draw(canvas)
        return endX
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        var startX = 0
        items.forEach { item ->
            val continueDrawing = when (item) {
                is LegSegment.IconSegment -> {
                    // An unknown icon or missing drawable skips this segment only.
                    val iconResource = IconResourceLookup.find(item.icon) ?: return@forEach
                    // Segments hold only keys, so the drawable is found again by key and resource
                    // id.
                    val iconDrawable = iconDrawables[iconResource.drawableRes] ?: return@forEach
                    drawSegment(
                        startX,
                        resources.getDimensionPixelSize(iconResource.widthRes),
                        iconDrawable,
                        canvas
                    )
                }

                is LegSegment.SeparatorSegment -> {
                    // Separators take a spaceM slot and the overflow marker takes a
                    // smallIconSeparatorWidth slot.
                    drawSegment(startX, spaceM, separatorDrawable, canvas)
                }

                is LegSegment.EllipsizeSegment -> {
                    drawSegment(startX, smallIconSeparatorWidth, ellipsizeDrawable, canvas)
                }
            }

            startX = continueDrawing
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Mopeds and shared bicycles take the large icon width, everything else the small one.
        val (downSizedIcons, upSizedIcons) = icons.partition { iconResource ->
            iconResource == "PrivateMoped" || iconResource == "PublicBicycle"
        }

        // Example: Walking, PrivateMoped and Bus give 1 × largeIconWidth + 2 × smallIconWidth + 2
        // × spaceM. With no icons the sum is -spaceM, so suggestedMinimumWidth wins.
        val viewWidth = maxOf(suggestedMinimumWidth, (downSizedIcons.size * largeIconWidth) + (upSizedIcons.size * smallIconWidth) + ((icons.size - 1) * spaceM)) +
                paddingLeft +
                paddingRight
        // The height does not depend on the icons: it is smallIconHeight plus vertical padding.
        val viewHeight =
            maxOf(
                suggestedMinimumHeight,
                smallIconHeight
            ) + paddingTop + paddingBottom

        // resolveSize lets the parent's spec override the wanted size when it is EXACTLY and cap
        // it when it is AT_MOST.
        setMeasuredDimension(
            resolveSize(viewWidth, widthMeasureSpec),
            resolveSize(viewHeight, heightMeasureSpec)
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        layoutSegments()
    }

    init {
        // This runs after separatorDrawable and ellipsizeDrawable are created, because property
        // initializers and init blocks execute in the order they are written.
        theme.resolveAttribute(R.attr.colorOnSurface, typedValue, true)
        separatorDrawable.setTint(typedValue.data)
        ellipsizeDrawable.setTint(typedValue.data)

        // A sample list of 15 keys for the layout editor preview; assigning it fires the observer
        // because it differs from the empty default.
        if (isInEditMode) {
            icons = listOf(
                "Walking", "Train", "Bus", "Tram", "Subway",
                "Walking", "Train", "Bus", "Tram", "Subway",
                "Walking", "Train", "Bus", "Tram", "Subway"
            )
        }
    }
}
