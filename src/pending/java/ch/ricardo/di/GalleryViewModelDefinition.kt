/*
 * Builds a GalleryViewModel from the "main" a0, the navigation handler and the tracking handler,
 * all fetched from the requesting scope.
 */
package ch.ricardo.di

import app.core.data.navigation.NavigationHandler
import analytics2.AnalyticsManager as CommercialTrackingHandler
import app.core.presentation.detail.gallery.GalleryViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import kotlinx.coroutines.CoroutineDispatcher as a0

object GalleryViewModelDefinition : (Scope, ParametersHolder) -> GalleryViewModel {
	/**
	 * The three argument types differ, so a reordered list fails to compile rather than passing a
	 * wrong value.
	 */
	override fun invoke(scope: Scope, koinResult: ParametersHolder) =
			GalleryViewModel(
					scope.get(a0::class, named("main")),
					scope.get(NavigationHandler::class),
					scope.get(CommercialTrackingHandler::class)
			)
}
