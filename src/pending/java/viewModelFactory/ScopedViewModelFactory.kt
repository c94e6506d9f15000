package viewModelFactory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

class ScopedViewModelFactory(
    private val kClass: KClass<out ViewModel>,
    private val scope: ni0.a_2,
    private val qualifier: li0.a_2? = null,
    private val parametersProvider: (() -> ki0.a_2)? = null,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // Built on each create call so the current extras are used.
        val resolver = wh0.a_2(parametersProvider, extras)
        // The result type comes from kClass, not modelClass, so T must match kClass.
        return scope.b({ resolver }, qualifier, kClass) as T
    }
}
