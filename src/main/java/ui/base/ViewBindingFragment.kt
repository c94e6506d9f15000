/*
 * Bottom-sheet dialog fragment base whose view is the root of the binding from createBinding;
 * onCreateView is final, so subclasses supply only the binding, which is reassigned on each view
 * creation.
 */
package ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

abstract class ViewBindingFragment<Binding : ViewBinding> : BaseBottomSheetDialogFragment() {

    lateinit var binding: Binding

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = createBinding(layoutInflater)
        return binding.root
    }

    abstract fun createBinding(inflater: LayoutInflater): Binding
}
