/*
 * Builds a ChangeAddressViewModel for Koin from four scope lookups: the "main" dispatcher,
 * analytics, an address validator and the address repository.
 */
package ch.ricardo.di

import ch.ricardo.ui.checkout.changeAddress.ChangeAddressViewModel
import org.koin.core.parameter.ParametersHolder
import h4.AddressValidator
import kotlinx.coroutines.CoroutineDispatcher
import o2.AddressRepository
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import v5.AnalyticsManager

object ChangeAddressViewModelDefinition : (Scope, ParametersHolder) -> ChangeAddressViewModel {
    /**
     * The qualifier picks the dispatcher registered as "main"; the other three are looked up by
     * type alone, so each needs an unqualified definition in the scope.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ChangeAddressViewModel =
        ChangeAddressViewModel(
            mainDispatcher = scope.get<CoroutineDispatcher>(named("main")),
            analyticsManager = scope.get<AnalyticsManager>(),
            addressValidator = scope.get<AddressValidator>(),
            addressRepository = scope.get<AddressRepository>(),
        )
}
