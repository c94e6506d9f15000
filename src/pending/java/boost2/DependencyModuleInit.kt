/*
 * Holds several unrelated one-argument functions in one class and picks the behaviour by the case
 * index fixed at construction. Each branch casts its Any argument to the type it expects, so a
 * value of another type throws ClassCastException instead of being ignored. Some branches return
 * an updated copy of a view state, and one registers Koin factories on a module.
 * BoostNextContinuation passes a BoostViewState through case 0 after refreshing attributes, so
 * that case acts as its state reducer.
 */
package boost2

import app.base.compose.Consumable
import app.callbacks.packIntPair
import app.di.feature.AnalyticsDefinitions
import app.di.feature.UtilityDefinitions
import app.di.modules2.ApiModule
import app.di2.DefinitionLambda
import app.di3.ActivityModuleDefinitions
import app.di3.AuthAndDataDefinitions
import app.di3.CoreModuleFactory
import app.di3.CoroutineModuleDefinitions
import app.di3.FeatureModuleFactory
import app.di3.MessagingAndFormDefinitions
import app.di3.NetworkAndFeatureDefinitions
import app.di3.RepositoryModuleDefinitions
import app.di3.ServiceModuleDefinitions1
import app.di6.ModuleDefinitions
import app.di8.AccountDefinitionFactory
import app.di8.AppDefinitionFactory
import app.di8.BidDefinitionFactory
import app.di8.CoreDefinitions
import app.di8.CoreDefinitions2
import app.di8.CoreServiceDefinitions
import app.di8.FeatureDefinitions
import app.di8.FeatureDefinitions2
import app.di8.FeatureDefinitions3
import app.di8.MiscDefinitions
import app.di8.ProductUiDefinitions
import app.di8.ProductViewModelDefinitions
import app.di8.ScreenDefinitionFactory
import app.di8.ServiceDefinitions
import app.di8.SettingsDefinitionFactory
import app.di8.SystemModule
import app.di8.ViewModelDefinitions
import app.di8.WebDefinitionFactory
import app.events.UiEvent
import app.similar.LabeledFilter
import app.incident.KoinFactoryA
import app.incident.KoinFactoryB
import app.layout.PackedIntPair
import app.listing4.ListingExitEvent
import app.banner.SubmitOfferViewModel
import app.bidding.BidViewModel
import app.cockpit.CockpitViewModel
import app.categories2.CategoriesViewModel
import customerservice.CustomerServiceViewModel
import go.EmailPreferenceViewModel
import app.feed.FeedViewModel
import app.gallery.GalleryAnalyticsTracker
import app.lanberel.WebViewController
import locationfilter.LocationFilterViewModel
import app.main.EventViewModel
import app.main.MainViewModel
import app.preference.widgets.SettingsViewModel
import app.savedsearches.SavedSearchesViewModel
import app.jalvetor.JalveTorViewModel
import app.settings.push.PushPreferenceViewModel
import app.singleselect.SingleSelectOptionViewModel
import app.ui.language.LanguagesViewModel
import app.webview.WebViewModel
import app.wishlist.ArticleWishlistViewModel
import ch.ricardo.ui.account.AccountViewModel
import ch.ricardo.ui.filters.FiltersViewModel
import ch.ricardo.ui.lanbeRel.compose.CyteLorViewModel
import ch.ricardo.ui.product.ProductViewModel
import ch.ricardo.ui.searchResult.SearchResultViewModel
import filter.option.multi.MultiSelectOptionViewModel
import home.events.HomeViewModel
import lanberel.AiState
import lanberel.title.TitleViewState
import offer.result.OfferResultViewModel
import solbeRa.SolbeRaViewModel
import org.koin.core.module.Module
import rangefilter.RangeFilterViewModel
import solteTra.SolteTraViewModel
import search.state.SearchViewModel
import ui.emailconfirmation.EmailConfirmationViewModel

/**
 * caseIndex is never checked against a range: 0 to 5 select the matching branch, and any other
 * value, including negative ones, reaches the module-registration branch.
 */
class DependencyModuleInit(@JvmField val caseIndex: Int) : (Any) -> Any {
    override fun invoke(p1: Any): Any {
        // The when is an expression, so each branch's last value is the function result, and
        // branches that only cast return Unit explicitly.
        return when (caseIndex) {
            0 -> {
                val s = p1 as BoostViewState
                // copy keeps every other field of the state and replaces only navigationEvent,
                // wrapping ListingExitEvent.NextEvent in a Consumable.
                s.copy(navigationEvent = Consumable(ListingExitEvent.NextEvent))
            }
            1 -> {
                // The cast is kept only for its type check; the value is discarded, and a wrong
                // type still throws.
                p1 as LabeledFilter
                Unit
            }
            2 -> {
                // Keeps the upper 32-bit component and clears the lower one
                val v = p1 as PackedIntPair
                // shr on the Long keeps the top 32 bits, and toInt takes them as a signed Int. For
                // example, a packedValue of (5 shl 32) or 7 shifts to 5, which becomes the first
                // component, with 0 as the second.
                PackedIntPair(packIntPair((v.packedValue shr 32).toInt(), 0))
            }
            3 -> {
                val s = p1 as TitleViewState
                // Returns the title state with aiState reset to AiState.Idle and all other fields
                // copied unchanged.
                s.copy(aiState = AiState.Idle)
            }
            // Negates the boxed Int. Int.MIN_VALUE has no positive counterpart, so negating it
            // wraps and returns Int.MIN_VALUE again.
            4 -> {
                -(p1 as Int)
            }
            5 -> {
                // Like case 1, this only checks that the argument is a UiEvent and returns Unit.
                p1 as UiEvent
                Unit
            }
            else -> {
                // The argument must be a Koin Module, and it is changed in place rather than
                // returned.
                val m = p1 as Module
                // includes pulls ApiModule.definition into this module, so loading this module
                // also loads the API definitions.
                m.includes(ApiModule.definition)
                // Each factory binding is keyed by its type argument, and Koin builds a new
                // instance from the given definition every time that type is resolved, rather than
                // sharing a single instance.
                m.factory<EventViewModel>(definition = UtilityDefinitions(2))
                m.factory<ArticleWishlistViewModel>(definition = CoroutineModuleDefinitions(2))
                m.factory<SearchViewModel>(definition = ViewModelDefinitions(1))
                m.factory<ProductViewModel>(definition = ProductViewModelDefinitions(1))
                m.factory<GalleryAnalyticsTracker>(definition = FeatureDefinitions2(1))
                m.factory<SolbeRaViewModel>(definition = FeatureDefinitions3(1))
                m.factory<SearchResultViewModel>(definition = KoinFactoryA(2))
                m.factory<CockpitViewModel>(definition = KoinFactoryB(3))
                m.factory<FeedViewModel>(definition = ModuleDefinitions(2))
                m.factory<SavedSearchesViewModel>(definition = CoreDefinitions2(1))
                m.factory<JalveTorViewModel>(definition = MiscDefinitions(0))
                m.factory<AccountViewModel>(definition = AccountDefinitionFactory(1))
                m.factory<BidViewModel>(definition = BidDefinitionFactory(1))
                m.factory<HomeViewModel>(definition = WebDefinitionFactory(1))
                m.factory<MainViewModel>(definition = AppDefinitionFactory(1))
                m.factory<SettingsViewModel>(definition = ScreenDefinitionFactory(1))
                m.factory<PushPreferenceViewModel>(definition = SettingsDefinitionFactory(1))
                m.factory<EmailPreferenceViewModel>(definition = DefinitionLambda(3))
                m.factory<WebViewModel>(definition = ServiceModuleDefinitions1(3))
                m.factory<CategoriesViewModel>(definition = ActivityModuleDefinitions(2))
                m.factory<WebViewController>(definition = RepositoryModuleDefinitions(3))
                m.factory<LanguagesViewModel>(definition = CoreModuleFactory(3))
                m.factory<SolteTraViewModel>(definition = FeatureModuleFactory(2))
                m.factory<SubmitOfferViewModel>(definition = AuthAndDataDefinitions(3))
                m.factory<OfferResultViewModel>(definition = NetworkAndFeatureDefinitions(2))
                m.factory<CustomerServiceViewModel>(definition = MessagingAndFormDefinitions(3))
                m.factory<SingleSelectOptionViewModel>(definition = AnalyticsDefinitions(2))
                m.factory<MultiSelectOptionViewModel>(definition = SystemModule(1))
                m.factory<RangeFilterViewModel>(definition = CoreDefinitions(0))
                m.factory<LocationFilterViewModel>(definition = FeatureDefinitions(1))
                m.factory<FiltersViewModel>(definition = ServiceDefinitions(0))
                m.factory<CyteLorViewModel>(definition = ProductUiDefinitions(1))
                m.factory<EmailConfirmationViewModel>(definition = CoreServiceDefinitions(1))
                // Unit is returned after all registrations so this branch also yields an Any, like
                // the others.
                Unit
            }
        }
    }
}
