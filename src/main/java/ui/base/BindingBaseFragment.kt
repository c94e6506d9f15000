/*
 * Fragment base that builds its view from a subclass-made view binding instead of a layout id, so
 * getLayoutResId returns 0 and the inherited inflation is replaced.
 */
package ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

abstract class BindingBaseFragment<Binding : ViewBinding> : BaseFragment() {

    val sharedState by lazy { getViewModel() }

    lateinit var binding: Binding

    override fun getLayoutResId(): Int = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = createBinding(layoutInflater)
        // The binding is reassigned on every view creation.
        return binding.root
    }

    abstract fun createBinding(inflater: LayoutInflater): Binding
}
