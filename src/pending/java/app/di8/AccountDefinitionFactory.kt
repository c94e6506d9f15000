/*
 * Builds one of six objects for Koin, chosen by the index fixed at construction, with any index
 * outside 0 to 4 taking the last branch. Each call resolves constructor arguments from the given
 * scope, so those types must be registered there, and the parameters are never read.
 */
package app.di8

import ch.ricardo.ui.account.AccountViewModel
import app.analytics.checkout.PriceViewModel
import description.DescriptionInteractorImpl
import app.notifications2.FcmPushNotificationTokenRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import pricebreakdown.PriceBreakdownUiModelMapperImpl
import app.promo.AccountRepository

// The index selects which definition body this instance runs.
class AccountDefinitionFactory(@JvmField val index: Int) : Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any? =
        with(scope) {
            when (index) {
                // Calling get through scope explicitly is the same as the bare get used elsewhere
                // inside with(scope).
                0 -> AccountRepository(scope.get())
                // Only the first argument uses the "main" qualifier; the rest are resolved by type
                // alone.
                1 -> AccountViewModel(get(named("main")), get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
                2 -> DescriptionInteractorImpl(get(), get(), get(), get(), get(), get())
                3 -> PriceViewModel(get(), get())
                4 -> FcmPushNotificationTokenRepository(get(), get(), get())
                else -> PriceBreakdownUiModelMapperImpl(get())
            }
        }
}
