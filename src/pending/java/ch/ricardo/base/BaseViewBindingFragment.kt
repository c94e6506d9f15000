/*
 * Holds a view binding only while the view exists: subclasses supply inflateBinding, onCreateView
 * stores its result and returns the root, and onDestroyView clears it.
 */
package ch.ricardo.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

abstract class BaseViewBindingFragment<Binding : ViewBinding> : BaseFragment() {

  private var _binding: Binding? = null

  /**
   * Throws when read before onCreateView or after onDestroyView, because the backing field is null
   * then.
   */
  protected val binding get() = requireNotNull(_binding)

  protected val baseViewModel: BaseViewModel by lazy { provideViewModel() }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    _binding = inflateBinding(layoutInflater)
    return binding.root
  }

  override fun getLayoutId(): Int = 0

  override fun onDestroyView() {
    super.onDestroyView()
    _binding = null
  }

  protected abstract fun inflateBinding(inflater: LayoutInflater): Binding
}
