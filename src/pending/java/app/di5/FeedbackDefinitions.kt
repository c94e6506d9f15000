/*
 * Builds feedback and consent objects for a Koin container by id. Both arguments are cast for
 * every id. Only the last branch reads caller values from the ParametersHolder.
 */
package app.di5

import accountActions.AccountNavigator
import analytics.events.SwipeAnalyticsSink
import analytics2.TrackingConsentHandler
import app.consent.ConsentSdk
import app.trade.categories.SellingCategoryTracker
import ch.ricardo.feedback.domain.model.FeedbackMetadata
import ch.ricardo.feedback.domain.model.FeedbackType
import feedback.interactor.FeedbackInteractor
import feedback.rating.RatingViewModel
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import com.google.firebase.crashlytics.FirebaseCrashlytics

/** Koin definitions sharing one class; [id] selects the definition to run. */
class FeedbackDefinitions(val id: Int) : (Any?, Any?) -> Any {
    override fun invoke(first: Any?, second: Any?): Any {
        val scope = first as Scope
        val parameters = second as ParametersHolder
        return when (id) {
            0 -> TrackingConsentHandler(scope.get<ConsentSdk>())
            // Returns the AccountNavigator object itself, so every call gives the same instance.
            1 -> AccountNavigator
            2 -> SellingCategoryTracker(scope.get<SwipeAnalyticsSink>())
            else -> {
                // The two values are read by position, so type must come before metadata. Any id
                // above 2, or below 0, takes this branch.
                val (type: FeedbackType, metadata: FeedbackMetadata) = parameters
                RatingViewModel(
                    type,
                    metadata,
                    scope.get<FeedbackInteractor>(),
                    scope.get<FirebaseCrashlytics>(),
                    scope.get<CoroutineDispatcher>(named("main")),
                )
            }
        }
    }
}
