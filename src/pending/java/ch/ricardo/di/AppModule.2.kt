/*
 * Registers each definition object below in one Koin module as a factory, so every request for one
 * of these types runs that object's invoke and returns a new instance.
 */
package ch.ricardo.di

import org.koin.dsl.module
import org.koin.core.module.Module

/**
 * The listing order does not matter: a factory only stores its builder, and the builder looks up
 * its dependencies when an instance is requested.
 */
val appModule: Module = module {
    // Each object has the type (Scope, ParametersHolder) -> T, which Kotlin accepts where Koin
    // expects a definition lambda with a Scope receiver.
    factory(definition = AppCoordinatorDefinition)
    factory(definition = BuyViewModelDefinition)
    factory(definition = ProductViewModelDefinition)
    factory(definition = ConfirmationViewModelDefinition)
    factory(definition = QuestionsAnswersViewModelDefinition)
    factory(definition = GalleryViewModelDefinition)
    factory(definition = SearchResultViewModelDefinition)
    factory(definition = SellerSearchResultViewModelDefinition)
    factory(definition = CockpitViewModelDefinition)
    factory(definition = SavedArticlesViewModelDefinition)
    factory(definition = WatchlistViewModelDefinition)
    factory(definition = PurchasesViewModelDefinition)
    factory(definition = AccountViewModelDefinition)
    factory(definition = BidViewModelDefinition)
}
