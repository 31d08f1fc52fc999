package nl.dralara.commons.ui

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.TypedEpoxyController

/**
 * Common configuration for all epoxy controllers.
 *
 * This abstract class is ideal for placing common configuration items that are needed in all
 * controllers.
 */
abstract class BaseEpoxyController<T> : TypedEpoxyController<T>() {
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Epoxy then drops models with duplicate ids instead of failing on them.
        setFilterDuplicates(true)

        // With no layout manager attached yet, nothing is configured here.
        recyclerView.layoutManager?.let {
            when (it) {
                is LinearLayoutManager -> {
                    it.I2(true)
                }
                is GridLayoutManager -> {
                    it.I2(true)
                }
            }
        }
    }
}
