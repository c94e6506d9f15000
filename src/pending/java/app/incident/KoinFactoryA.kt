/*
 * Builds one of several unrelated objects for a Koin definition, chosen by the index given at
 * construction. invoke receives the resolving scope and the definition parameters. Indices 0 to 5
 * each map to a fixed type, and any other index, including a negative one, yields
 * LogisticsInvalidAddressErrorMapper. Dependencies are resolved from the scope by type. The
 * exceptions are the first two SearchResultViewModel arguments, which use the qualifiers main and
 * default, and its last argument, which comes from the caller's parameters.
 */
package app.incident

import accountActions.AccountEventHolder
import app.attribute.AttributeViewModel
import app.error.LogisticsInvalidAddressErrorMapper
import app.pricing.PricingUseCaseImpl
import ch.ricardo.ui.searchResult.SearchResultViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import service.ServiceRepositoryImpl

// Koin definitions; factoryIndex selects which one is built.
class KoinFactoryA(private val factoryIndex: Int): Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return when (factoryIndex) {
            0 -> BannerMessageMapper()
            1 -> AccountEventHolder()
            2 ->  SearchResultViewModel(
                scope.get(named("main")),
                scope.get(named("default")),
                scope.get(),
                scope.get(),
                scope.get(),
                scope.get(),
                scope.get(),
                scope.get(),
                scope.get(),
                scope.get(),
                scope.get(),
                scope.get(),
                scope.get(),
                scope.get(),
                parameters.component1()
            )
            3 -> AttributeViewModel(
                scope.get(),
                scope.get(),
                scope.get(),
                scope.get()
            )
            4 -> PricingUseCaseImpl(
                scope.get()
            )
            5 -> ServiceRepositoryImpl(
                scope.get(),
                scope.get()
            )
            else -> LogisticsInvalidAddressErrorMapper()
        }
    }
}
