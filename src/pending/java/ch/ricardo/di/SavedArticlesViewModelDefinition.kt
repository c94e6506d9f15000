/*
 * Builds a SavedArticlesViewModel from six scope lookups, including two a0 instances and the
 * feature toggle handler.
 */
package ch.ricardo.di

import app.core.data.features.FeatureToggleHandler
import preferences.PreferencesManager
import app.core.domain.handler.ArticleHandler
import analytics2.AnalyticsManager as CommercialTrackingHandler
import ch.ricardo.ui.cockpit.savedArticles.SavedArticlesViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import kotlinx.coroutines.CoroutineDispatcher as a0

object SavedArticlesViewModelDefinition : (Scope, ParametersHolder) -> SavedArticlesViewModel {
	/**
	 * Here PreferencesManager sits between the "main" and "default" a0 arguments, which follows
	 * this constructor rather than the other definitions. Swapping the two a0 lookups would still
	 * compile unnoticed.
	 */
	override fun invoke(scope: Scope, koinResult: ParametersHolder) =
			SavedArticlesViewModel(
					scope.get(a0::class, named("main")),
					scope.get(PreferencesManager::class),
					scope.get(a0::class, named("default")),
					scope.get(CommercialTrackingHandler::class),
					scope.get(ArticleHandler::class),
					scope.get(FeatureToggleHandler::class)
			)
}
