/*
 * Builds ViewModels by resolving them from a Koin scope. create ignores modelClass and asks the
 * scope for kClass with the optional qualifier, handing over an ExtrasResolver made from the
 * parameters provider and a MutableCreationExtras built from extras.
 */
package viewModelFactory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

class ScopedViewModelFactory(
    private val kClass: KClass<out ViewModel>,
    private val scope: org.koin.core.scope.Scope,
    private val qualifier: org.koin.core.qualifier.Qualifier? = null,
    private val parametersProvider: (() -> org.koin.core.parameter.ParametersHolder)? = null,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        val resolver = app.extras.ExtrasResolver(parametersProvider, androidx.lifecycle.viewmodel.MutableCreationExtras(extras))
        // The cast is unchecked, so kClass must match the requested type.
        return scope.get<Any>(kClass, qualifier) { resolver } as T
    }
}
