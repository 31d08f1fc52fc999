/*
 * Keeps a subclass-built view binding for as long as the fragment has a view. onCreateView creates
 * it and returns its root, and onDestroyView clears it. That means binding works only between
 * those two calls, while bindingOrNull may be read at any time.
 */
package nl.dralara.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

abstract class BindingFragment<T : ViewBinding> : BaseFragment() {
    abstract fun createBinding(inflater: LayoutInflater): T

    private var viewBinding: T? = null
    /**
     * The !! throws if this is read before onCreateView or after onDestroyView; callbacks that may
     * run outside that window should use bindingOrNull.
     */
    protected val binding: T get() =
        viewBinding!!
    protected val bindingOrNull: T? get() =
        viewBinding

    override fun onViewReady(
        view: View,
        initialState: Boolean,
    ) {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val layoutInflater = container?.let { LayoutInflater.from(it.context) } ?: inflater
        viewBinding = createBinding(layoutInflater)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }
}
