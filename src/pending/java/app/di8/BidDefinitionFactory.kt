/*
 * Builds one of six objects for Koin, chosen by the index fixed at construction, with any index
 * beyond the numbered cases giving a PushTokenRepositoryImpl. Arguments come from the scope, and
 * only the BidViewModel branch also reads the parameters.
 */
package app.di8

import app.bidding.BidViewModel
import browse.BrowseNavigator
import app.trade.categories.SellingCategoryActions
import app.trade.categories.SummaryAndRatingActions
import ch.ricardo.shared.data.models.BidArgs
import app.di.ServiceLocator
import app.notifications2.PushTokenRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import galleza.ProductTypeInteractorImpl
import app.promo.FilterMapper

// The index selects which definition body this instance runs.
class BidDefinitionFactory(@JvmField val index: Int) : Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any? =
        with(scope) {
            when (index) {
                0 -> FilterMapper(get(), get())
                1 -> {
                    // The caller must supply BidArgs as the first parameter.
                    val (args: BidArgs) = parameters
                    // The args go in ninth position, and the first two arguments use the "main"
                    // and "default" qualifiers.
                    BidViewModel(get(named("main")), get(named("default")), get(), get(), get(), get(), get(), get(), args, get(), get(), get(), get(), get(), get())
                }
                2 -> ProductTypeInteractorImpl(get(), get(), get())
                // Returns the registered SellingCategoryActions instance cast to
                // SummaryAndRatingActions, so both types share one object, and the cast throws if
                // it does not implement it.
                3 -> get<SellingCategoryActions>() as SummaryAndRatingActions
                4 -> get<ServiceLocator>().resolve(BrowseNavigator::class) as BrowseNavigator
                else -> PushTokenRepositoryImpl(get(), get())
            }
        }
}
