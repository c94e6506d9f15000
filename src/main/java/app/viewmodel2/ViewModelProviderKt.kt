/*
 * Gets a ViewModel from a store through a Koin factory. The factory creates the instance on the
 * first request, and later requests with the same key get the stored instance back. The key is the
 * explicit key when one is given; otherwise it comes from the qualifier and class name; otherwise
 * it is the default key. Local and anonymous classes have no qualified name, so with neither key
 * nor qualifier they throw.
 */
package app.viewmodel2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.androidx.viewmodel.factory.KoinViewModelFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import kotlin.reflect.KClass

public fun <T : ViewModel> createViewModel(
    vmClass: KClass<T>,
    viewModelStore: ViewModelStore,
    key: String?,
    extras: CreationExtras,
    qualifier: Qualifier?,
    scope: Scope,
    parameters: (() -> ParametersHolder)?
): T {
    val javaClass = vmClass.java

    // The factory runs only when the store holds nothing under the chosen key.
    val factory = KoinViewModelFactory(vmClass, scope, qualifier, parameters)

    val viewModelProvider = ViewModelProvider(
        viewModelStore,
        factory,
        extras
    )
    val canonicalName = javaClass.canonicalName
    // Without an explicit key, a qualifier builds one from its value and the canonical class name
    val qualifiedKey = key ?: qualifier?.let { it.value + if (canonicalName == null) "" else "_$canonicalName" }

    // The default key uses the same prefix as ViewModelProvider's own default, so this finds the
    // same instance as a plain get by class.
    return (
            if (qualifiedKey != null)
                viewModelProvider.get(qualifiedKey, javaClass.kotlin)
            else
                (javaClass.kotlin
                    .qualifiedName
                    ?.let { viewModelProvider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + it, javaClass.kotlin) }
                    ?: throw IllegalArgumentException(
                        "Local and anonymous classes can not be ViewModels"
                    )))
}
