/*
 * Renders a text label as a bitmap: renderLabelBitmap inflates the label-marker layout with no
 * parent, sets its label text, then converts the root view with toBitmap.
 */
package app.map.markers

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import app.binding.LabelMarkerBinding
import app.ui.extensions.toBitmap

abstract class MarkerBitmaps {
    companion object {

        fun renderLabelBitmap(context: Context, fromLocationText: String): Bitmap {
            val view = LabelMarkerBinding.inflate(LayoutInflater.from(context)).also {
                it.label.text = fromLocationText
            }.root
            return view.toBitmap()
        }
    }
}
