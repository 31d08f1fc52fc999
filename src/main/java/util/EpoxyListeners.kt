package util

import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.OnModelCheckedChangeListener
import com.airbnb.epoxy.OnModelClickListener

/**
 * A click listener for an Epoxy model that hands [onClick] the clicked model.
 */
fun <T : EpoxyModel<*>, V> modelClickListener(onClick: (T) -> Unit): OnModelClickListener<T, V> =
    OnModelClickListener { model, _, _, _ -> onClick(model) }

/**
 * A checked-change listener for an Epoxy model that hands [onCheckedChange] the model and its new
 * checked state.
 */
fun <T : EpoxyModel<*>, V> modelCheckedChangeListener(
    onCheckedChange: (T, Boolean) -> Unit,
): OnModelCheckedChangeListener<T, V> =
    OnModelCheckedChangeListener { model, _, _, isChecked, _ -> onCheckedChange(model, isChecked) }
