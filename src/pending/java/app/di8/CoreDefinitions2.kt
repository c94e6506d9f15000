/*
 * Builds one of six objects for the dependency container, picked by the fixed `kind`. Most cases
 * only resolve collaborators from the scope, and kind 0 needs none. Kind 3 also takes a string id
 * and an `ErrorHandler` from the caller's positional parameters. Kinds 1, 4 and the fallback each
 * bind to a different named dispatcher or scope: `main`, `default` and `workerScope`.
 */
package app.di8

import app.analytics.BrazeStarterImpl
import app.analytics.checkout.BuyNowCheckoutAnalytics
import app.analytics.tracking.ArticleAnalyticsTracker
import app.apierror.ApiErrorWrapper
import app.article.DeliveryMethodMapper
import app.article.DeliveryMethodViewModel
import app.checkout.ui3.ErrorHandler
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import app.error3.ResultWrapper
import app.featureflags.FeatureFlagManager
import app.listing3.ListingEditor
import app.pictures2.PictureInteractorImpl
import app.pictures2.PictureRepository
import app.promo.BookmarkInteractor
import app.savedsearches.SavedSearchesViewModel
import app.time2.TimerFlow
import app.user.UserSession
import deliverymethod.DeliveryMethodInteractor
import org.koin.core.parameter.ParametersHolder
import language.LanguageHolder
import language.LanguageRepository
import org.koin.core.scope.Scope

// Dependency definitions; [kind] selects which instance is built.
class CoreDefinitions2(@JvmField val kind: Int) : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any = when (kind) {
        // Built with no collaborators at all.
        0 -> BrazeStarterImpl()
        1 -> SavedSearchesViewModel(
            p1.get<CoroutineDispatcher>(CoroutineDispatcher::class, org.koin.core.qualifier.named("main")),
            p1.get<BookmarkInteractor>(BookmarkInteractor::class),
            p1.get<ArticleAnalyticsTracker>(ArticleAnalyticsTracker::class),
        )
        2 -> PictureInteractorImpl(
            p1.get<PictureRepository>(PictureRepository::class),
            p1.get<ListingEditor>(ListingEditor::class),
            p1.get<FeatureFlagManager>(FeatureFlagManager::class),
        )
        3 -> {
            // Index 0 must be a `String` id and index 1 an `ErrorHandler`; a wrong order or type
            // fails at lookup.
            val id = p2.elementAt<String>(0, String::class)
            val errorHandler = p2.elementAt<ErrorHandler>(1, ErrorHandler::class)
            val dispatcher = p1.get<CoroutineDispatcher>(CoroutineDispatcher::class, org.koin.core.qualifier.named("io"))
            val deliveryMethodInteractor = p1.get<DeliveryMethodInteractor>(DeliveryMethodInteractor::class)
            val deliveryMethodMapper = p1.get<DeliveryMethodMapper>(DeliveryMethodMapper::class)
            val checkoutAnalytics = p1.get<BuyNowCheckoutAnalytics>(BuyNowCheckoutAnalytics::class)
            val featureFlagManager = p1.get<FeatureFlagManager>(FeatureFlagManager::class)
            // The constructor order differs from the order of the locals above: the mapper comes
            // before the interactor, so keep this order if either signature changes.
            DeliveryMethodViewModel(
                dispatcher,
                id,
                deliveryMethodMapper,
                deliveryMethodInteractor,
                checkoutAnalytics,
                errorHandler,
                featureFlagManager,
            )
        }
        // Runs on the dispatcher qualified `default`, unlike the view models here, which use
        // `main` or `io`.
        4 -> LanguageRepository(
            p1.get<CoroutineDispatcher>(CoroutineDispatcher::class, org.koin.core.qualifier.named("default")),
            p1.get<LanguageHolder>(LanguageHolder::class),
            p1.get<UserSession>(UserSession::class),
            p1.get<ApiErrorWrapper>(ApiErrorWrapper::class),
            p1.get<ResultWrapper>(ResultWrapper::class),
        )
        else -> TimerFlow(p1.get<CoroutineScope>(CoroutineScope::class, org.koin.core.qualifier.named("workerScope")))
    }
}
