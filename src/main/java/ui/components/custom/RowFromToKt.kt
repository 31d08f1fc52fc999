/*
 * Hosts a view-based row with two text fields inside Compose. A generated binding is inflated from
 * the context, and the from and to strings are written into its text views.
 */
package ui.components.custom

import android.content.Context
import android.view.LayoutInflater
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import android.view.View
import app.binding.RowFromToBinding

@Composable
fun RowFromTo(from: String, to: String, modifier: Modifier = Modifier) {
    // from and to are set when the factory creates the view and again in the update block.
    AndroidView(
        factory = { context -> createFromToView(from, to, context) },
        modifier = modifier.fillMaxWidth(),
        update = { view ->
            val binding = RowFromToBinding.bind(view)
            binding.fromText.text = from
            binding.toText.text = to
        },
    )
}

/**
 * Runs once, when the view is created. Later recompositions reuse that view through
 * RowFromToBinding.bind instead of inflating again.
 */
private fun createFromToView(from: String, to: String, context: Context): View {
    val binding = RowFromToBinding.inflate(LayoutInflater.from(context))
    binding.fromText.text = from
    binding.toText.text = to
    return binding.getRoot()
}
