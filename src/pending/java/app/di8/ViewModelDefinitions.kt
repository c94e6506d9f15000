/*
 * Supplies Koin definitions for search, checkout completion, image and selling objects, and the
 * selector fixed at construction decides what each invoke call builds. The completion view model
 * is the involved case: it reads checkout args from the caller and picks a completion strategy
 * from them before construction. Selector 6 or any other unlisted value builds the selling
 * interactor.
 */
package app.di8

import analytics2.AdEventSink
import app.analytics.checkout.CheckoutTracker
import app.banner.SubmitOfferLambda
import app.banner.SubmitOfferNavigationLambda
import app.category.CategoryRepository
import app.checkout.ui3.CompletionViewModel
import app.di.ServiceLocator
import app.filter.ImageSearchSource
import app.filter.SellingInteractorImpl
import app.image.BitmapHandler
import ch.ricardo.checkout.CheckoutRegularArgs
import checkout.completion.strategies.BuyNowStrategy
import checkout.completion.strategies.CompletionStrategy
import checkout.completion.strategies.PayOrderStrategy
import condition2.ListingApi
import search.RecentSearchesRepository
import search.RecentSearchesRepositoryImpl
import search.SearchRepository
import search.state.SearchViewModel
import selling2.SellingRepository
import kotlinx.coroutines.Dispatchers

class ViewModelDefinitions(@JvmField val selector: Int) : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, Any?> {
    override fun invoke(scope: org.koin.core.scope.Scope, definitionParameters: org.koin.core.parameter.ParametersHolder): Any? =
        when (selector) {
            // The bitmap handler runs on the dispatcher named default, unlike the main and io ones
            // used below.
            0 -> BitmapHandler(scope.get<kotlinx.coroutines.CoroutineDispatcher>(kotlinx.coroutines.CoroutineDispatcher::class, org.koin.core.qualifier.named("default")))
            1 -> SearchViewModel(
                scope.get<kotlinx.coroutines.CoroutineDispatcher>(kotlinx.coroutines.CoroutineDispatcher::class, org.koin.core.qualifier.named("main")),
                scope.get<RecentSearchesRepository>(RecentSearchesRepository::class),
                scope.get<SearchRepository>(SearchRepository::class),
                scope.get<AdEventSink>(AdEventSink::class),
            )
            2 -> scope.get<ServiceLocator>(ServiceLocator::class).resolve(ListingApi::class)
            3 -> {
                // CheckoutRegularArgs must be the first caller parameter.
                val args = definitionParameters.elementAt<CheckoutRegularArgs>(0, CheckoutRegularArgs::class)
                // The when below is an expression with no else, so it must cover every subtype of
                // CheckoutRegularArgs; a new subtype stops compilation until it gets a strategy.
                // Each strategy is looked up by its own class and gets parameters built from the
                // same args.
                val dispatcher = scope.get<kotlinx.coroutines.CoroutineDispatcher>(kotlinx.coroutines.CoroutineDispatcher::class, org.koin.core.qualifier.named("io"))
                // The completion strategy depends on the kind of checkout
                val strategy: CompletionStrategy = when (args) {
                    is CheckoutRegularArgs.BuyNow ->
                        scope.get<CompletionStrategy>(BuyNowStrategy::class, null, SubmitOfferLambda(args, 3))
                    is CheckoutRegularArgs.PayOrder ->
                        scope.get<CompletionStrategy>(PayOrderStrategy::class, null, SubmitOfferNavigationLambda(args, 2))
                }
                CompletionViewModel(
                    dispatcher,
                    strategy,
                    scope.get<CheckoutTracker>(CheckoutTracker::class),
                )
            }
            // Runs on the io dispatcher and needs the category repository from the scope.
            4 -> RecentSearchesRepositoryImpl(
                scope.get<kotlinx.coroutines.CoroutineDispatcher>(kotlinx.coroutines.CoroutineDispatcher::class, org.koin.core.qualifier.named("io")),
                scope.get<CategoryRepository>(CategoryRepository::class),
            )
            5 -> {
                // Loads the dispatcher holder before the main dispatcher is read
                Dispatchers.Default
                // Returns the immediate variant of Main, whereas the service definitions hand out
                // plain Main.
                kotlinx.coroutines.Dispatchers.Main.immediate
            }
            else -> SellingInteractorImpl(
                scope.get<SellingRepository>(SellingRepository::class),
                scope.get<ImageSearchSource>(ImageSearchSource::class),
            )
        }
}
