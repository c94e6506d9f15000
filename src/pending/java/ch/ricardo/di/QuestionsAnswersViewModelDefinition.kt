/*
 * Builds a QuestionsAnswersViewModel for Koin from four scope lookups: the "main" a0, then the
 * navigation, session and tracking instances.
 */
package ch.ricardo.di

import app.core.data.navigation.NavigationHandler
import session.UserSessionManager
import analytics2.AnalyticsManager as CommercialTrackingHandler
import ch.ricardo.ui.product.questionsAnswers.QuestionsAnswersViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import kotlinx.coroutines.CoroutineDispatcher as a0

object QuestionsAnswersViewModelDefinition : (Scope, ParametersHolder) -> QuestionsAnswersViewModel {
	/**
	 * Every call repeats all four lookups. If any type, or the "main" qualifier, has no definition
	 * reachable from the scope, Koin throws and no view model is created.
	 */
	override fun invoke(scope: Scope, koinResult: ParametersHolder) =
			QuestionsAnswersViewModel(
					scope.get(a0::class, named("main")),
					scope.get(NavigationHandler::class),
					scope.get(UserSessionManager::class),
					scope.get(CommercialTrackingHandler::class)
			)
}
