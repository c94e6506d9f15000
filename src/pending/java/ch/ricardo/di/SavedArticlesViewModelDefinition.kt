package ch.ricardo.di

import app.core.data.features.FeatureToggleHandler
import preferences.PreferencesManager
import app.core.domain.handler.ArticleHandler
import analytics2.AnalyticsManager as CommercialTrackingHandler
import ch.ricardo.ui.cockpit.savedArticles.SavedArticlesViewModel
import e1.b.b.i.a_2
import e1.b.b.j.b
import org.koin.core.scope.Scope
import z0.a.a0

/**
 * Two a0 values are passed, qualified "main" and "default". They share a type, so swapping them
 * still compiles but fills the wrong slot. Here "default" is third, after PreferencesManager.
 */
object SavedArticlesViewModelDefinition : (Scope, a_2) -> SavedArticlesViewModel {
	override fun invoke(scope: Scope, koinResult: a_2) =
			SavedArticlesViewModel(
					scope.b(a0::class, b("main"), null),
					scope.b(PreferencesManager::class, null, null),
					scope.b(
							a0::class,
							b("default"), 
							null
					),
					scope.b(CommercialTrackingHandler::class, null, null),
					scope.b(ArticleHandler::class, null, null),
					scope.b(FeatureToggleHandler::class, null, null)
			)
}
