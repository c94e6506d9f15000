package ch.ricardo.di

import app.core.data.navigation.NavigationHandler
import session.UserSessionManager
import analytics2.AnalyticsManager as CommercialTrackingHandler
import ch.ricardo.ui.product.questionsAnswers.QuestionsAnswersViewModel
import e1.b.b.i.a_2
import e1.b.b.j.b
import org.koin.core.scope.Scope
import z0.a.a0

/**
 * Four positional arguments in constructor order: the "main"-qualified a0 first, then the
 * navigation, session and tracking handlers.
 */
object QuestionsAnswersViewModelDefinition : (Scope, a_2) -> QuestionsAnswersViewModel {
	override fun invoke(scope: Scope, koinResult: a_2) =
			QuestionsAnswersViewModel(
					scope.b(a0::class, b("main"), null),
					scope.b(NavigationHandler::class, null, null),
					scope.b(UserSessionManager::class, null, null),
					scope.b(CommercialTrackingHandler::class, null, null)
			)
}
