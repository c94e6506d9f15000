/*
 * Builds the instance for one of six Koin definitions chosen by a fixed case index, and each
 * invoke runs only that branch. Most branches resolve collaborators from the passed scope. The
 * view model branch also reads an order ID from the definition parameters, and the address branch
 * may resolve from another scope entirely.
 */
package app.di.core

import address.AddressManager
import analytics.events.ErrorAnalyticsReporter
import analytics2.AdEventSink
import android.content.Context
import androidx.work.WorkerParameters
import app.core.KoinDependencies
import app.di7.KoinHolder
import app.jalvetor.ProtoDefaults
import app.trade.categories.BuyingCategoryActions
import articles.mapper.ArticleMapper
import cancelsale.CancelSaleInteractor
import ch.ricardo.feedback.data.FeedbackWorker
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import search2.RefinementMapper
import search2.SearchResultMapperImpl
import ui.cancelsale.decline.DeclineCancellationUiMapper
import ui.cancelsale.decline.DeclineCancellationViewModel

/** Koin definitions; [caseIndex] selects which instance is created. */
class FeedbackDefinitions(private val caseIndex: Int) : Function2<Scope, ParametersHolder, Any> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // Indices above 4 and negative ones all reach the SearchResultMapperImpl branch.
        return when (caseIndex) {
            0 -> {
                val koinDependencies = scope.get<KoinDependencies>()
                // Resolve from the component's own scope if it has one, else from the root scope
                val sourceScope = if (koinDependencies is KoinScopeComponent) {
                    koinDependencies.scope
                } else {
                    // This fallback goes through the global holder, so the application's Koin
                    // instance must already be started before this definition is resolved.
                    KoinHolder.koinApp.koin.scopeRegistry.rootScope
                }
                sourceScope.get<AddressManager>()
            }
            1 -> {
                ErrorAnalyticsReporter(scope.get<AdEventSink>())
            }
            2 -> ProtoDefaults()
            3 -> {
                // Callers must pass the order ID as a String at parameter position 0; a missing or
                // mistyped argument makes the lookup throw.
                val orderId = parameters.elementAt<String>(0, String::class)
                // The dispatcher is looked up by the "io" name, so a dispatcher bound under that
                // qualifier must exist.
                DeclineCancellationViewModel(
                    scope.get<CoroutineDispatcher>(named("io")),
                    orderId,
                    scope.get<CancelSaleInteractor>(),
                    scope.get<DeclineCancellationUiMapper>(),
                    scope.get<BuyingCategoryActions>()
                )
            }
            4 -> {
                FeedbackWorker(scope.get<Context>(), scope.get<WorkerParameters>())
            }
            else -> {
                SearchResultMapperImpl(scope.get<ArticleMapper>(), scope.get<RefinementMapper>())
            }
        }
    }
}
