/*
 * Builds feature objects for a Koin container, choosing the object by id. Both arguments are cast
 * before the branch is chosen, so every id needs a Scope and a ParametersHolder, even ids that
 * read no parameters. Id 3 also takes caller-supplied values from the holder.
 */
package app.di5

import analytics.events.ClickAnalyticsSink
import analytics2.AddApptrSdkImpl
import app.common2.BuildConfigWrapper
import app.feedback.FeedbackTracker
import app.mapping.BidAnalyticsDataMapper
import app.mapping.BidMapper
import app.mapping.LegacyShippingOptionMapper
import app.mapping.PriceOfferMapper
import app.trade.categories.BuyingCategoryTracker
import ch.ricardo.feedback.domain.model.FeedbackMetadata
import ch.ricardo.feedback.domain.model.FeedbackType
import ch.ricardo.ui.product.ProductBidMappers
import com.taltator.addapptr.AATKit
import creditcard.CreditCardConfigurationLocalDataSource
import feedback.interactor.FeedbackInteractor
import app.lambda.QuestionViewModel
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import com.google.firebase.crashlytics.FirebaseCrashlytics

/** Koin definitions sharing one class; [id] selects the definition to run. */
class FeatureDefinitions(val id: Int) : (Any?, Any?) -> Any {
    override fun invoke(first: Any?, second: Any?): Any {
        val scope = first as Scope
        val parameters = second as ParametersHolder
        return when (id) {
            // AATKit is passed directly as a value, not resolved from the scope.
            0 -> AddApptrSdkImpl(AATKit, scope.get<BuildConfigWrapper>())
            1 -> ProductBidMappers(
                scope.get<BidAnalyticsDataMapper>(),
                scope.get<BidMapper>(),
                scope.get<LegacyShippingOptionMapper>(),
                scope.get<PriceOfferMapper>(),
            )
            2 -> BuyingCategoryTracker(scope.get<ClickAnalyticsSink>())
            3 -> {
                // Destructuring reads the parameters by position, so callers must pass type, text
                // and metadata in that order.
                val (type: FeedbackType, text: String, metadata: FeedbackMetadata) = parameters
                QuestionViewModel(
                    scope.get<CoroutineDispatcher>(named("main")),
                    type,
                    text,
                    metadata,
                    scope.get<FeedbackInteractor>(),
                    scope.get<FeedbackTracker>(),
                    scope.get<FirebaseCrashlytics>(),
                )
            }
            else -> CreditCardConfigurationLocalDataSource()
        }
    }
}
