package ch.ricardo.di

import app.core.data.navigation.NavigationHandler
import analytics2.AnalyticsManager as CommercialTrackingHandler
import app.core.presentation.detail.gallery.GalleryViewModel
import e1.b.b.i.a_2
import e1.b.b.j.b
import org.koin.core.scope.Scope
import z0.a.a0

/**
 * Argument order must match the GalleryViewModel constructor, and the "main"-qualified a0 comes
 * first.
 */
object GalleryViewModelDefinition : (Scope, a_2) -> GalleryViewModel {
	override fun invoke(scope: Scope, koinResult: a_2) =
			GalleryViewModel(
					scope.b(a0::class, b("main"), null),
					scope.b(NavigationHandler::class, null, null),
					scope.b(CommercialTrackingHandler::class, null, null)
			)
}
