/*
 * Replaces BaseFragment's layout-id inflation with view binding. The subclass supplies
 * inflateBinding, and onCreateView stores the result and returns its root. onDestroyView then
 * drops it, so the binding only exists between those two calls.
 */
package ch.ricardo.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding as LayoutBinding

abstract class BaseComposeFragment<Binding : LayoutBinding> : BaseFragment() {
    private val composeViewModel: BaseViewModel by lazy { createViewModel() }

    /**
     * This is null before onCreateView and after onDestroyView, so subclasses must not touch it
     * outside the view's lifetime.
     */
    protected var binding: Binding? = null

    abstract fun inflateBinding(inflater: LayoutInflater): Binding

    override fun getLayoutId(): Int {
        // A Layout Id is not required in a Compose Fragment, that's why we return 0
        return 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = inflateBinding(layoutInflater)
        return requireNotNull(binding).root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
