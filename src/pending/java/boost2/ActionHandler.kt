/*
 * Implements several unrelated one-argument lambdas as one function class, and the constructor's
 * kind picks which body invoke runs. Each body casts its argument to the type it expects, so every
 * caller must pair a kind with the matching argument. Kinds 0 and the fallback take view states, 1
 * takes a ValueHolder, 2 takes a grid span scope, 3 takes a transition scope and 5 takes a Koin
 * module. Kind 4 ignores its argument.
 */
package boost2

import account.AccountService
import address3.RemoteDataSource
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import attribute.presentation.AttributeNavAction
import attribute.presentation.AttributeViewState
import bid.BidService
import bookmark.BookmarkService
import app.base.compose.Consumable
import config.ConfigService
import creditcard.CreditCardConfigurationApi
import app.di3.ActivityModuleDefinitions
import app.di3.AuthAndDataDefinitions
import app.di3.CoreModuleFactory
import app.di3.CoroutineModuleDefinitions
import app.di3.DataServiceFactory
import app.di3.FeatureModuleFactory
import app.di3.MessagingAndFormDefinitions
import app.di3.NetworkAndFeatureDefinitions
import app.di3.RepositoryModuleDefinitions
import app.pricing2.ServiceModuleDefinitions
import app.di3.UiServiceFactory
import app.di.feature.AnalyticsDefinitions
import app.di.feature.DataDefinitions
import app.di.feature.NetworkDefinitions
import app.di.feature.UtilityDefinitions
import listing.ListingEvent
import model.ValueHolder
import app.notifications2.NotificationApi
import app.orders.api.OrderApi
import org.koin.core.module.Module
import payment.PaymentService
import data.product.ProductService
import torlazo.TorlaZoService
import screen.BoostScreen
import search.SearchApi
import settings.SettingsService
import storage.StorageService
import app.di8.SystemModule
import tracking.TrackingService
import app.user.service.UserService

/**
 * Lambda bodies shared by several call sites, selected by [kind].
 */
class ActionHandler(@JvmField val kind: Int) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        return when (kind) {
            0 -> {
                // A mismatched argument fails here with a ClassCastException. The result is a copy
                // of the state whose event is ListingEvent.Exit wrapped in Consumable, with every
                // other field unchanged.
                val state = o as BoostViewState
                state.copy(event = Consumable(ListingEvent.Exit))
            }
            1 -> (o as ValueHolder).value
            2 -> {
                val scope = o as LazyGridItemSpanScope
                // Makes the item span the full width of its grid line, whatever the current number
                // of cells per line.
                GridItemSpan(scope.maxLineSpan)
            }
            3 -> {
                // Slide when the detail screen is entered or left, fade otherwise.
                val scope = o as AnimatedContentTransitionScope<*>
                // The target state is checked before the initial state, so a Detail-to-Detail
                // change is handled by the first branch.
                if (scope.targetState is BoostScreen.Detail) {
                    slideInHorizontally() togetherWith slideOutHorizontally()
                } else if (scope.initialState is BoostScreen.Detail) {
                    slideInHorizontally() togetherWith slideOutHorizontally()
                } else {
                    fadeIn() togetherWith fadeOut()
                }
            }
            // Returns a transition with no enter animation and ignores the argument.
            4 -> EnterTransition.None
            5 -> {
                val module = o as Module
                // Registers sixteen singleton definitions in the module, one for each service
                // type. Each definition object is the factory Koin calls to build that service,
                // and Koin keeps one instance of each per container.
                module.single<OrderApi>(definition = RepositoryModuleDefinitions(8))
                module.single<UserService>(definition = NetworkDefinitions(6))
                module.single<NotificationApi>(definition = SystemModule(4))
                module.single<BidService>(definition = ServiceModuleDefinitions(5))
                module.single<ProductService>(definition = ActivityModuleDefinitions(5))
                module.single<TorlaZoService>(definition = DataDefinitions(5))
                module.single<SearchApi>(definition = AnalyticsDefinitions(4))
                module.single<BookmarkService>(definition = CoroutineModuleDefinitions(6))
                module.single<RemoteDataSource>(definition = CoreModuleFactory(5))
                module.single<CreditCardConfigurationApi>(definition = FeatureModuleFactory(5))
                module.single<SettingsService>(definition = AuthAndDataDefinitions(8))
                module.single<PaymentService>(definition = NetworkAndFeatureDefinitions(7))
                module.single<AccountService>(definition = MessagingAndFormDefinitions(8))
                module.single<TrackingService>(definition = DataServiceFactory(7))
                module.single<ConfigService>(definition = UiServiceFactory(7))
                module.single<StorageService>(definition = UtilityDefinitions(6))
                // The registration body yields Unit, since the calls above act only on the module.
                Unit
            }
            else -> {
                // Any kind outside 0 to 5 lands here, so an unexpected kind becomes a cast to
                // AttributeViewState. The copy sets navAction to a Consumable Dismiss and keeps
                // the rest of the state.
                val state = o as AttributeViewState
                state.copy(navAction = Consumable(AttributeNavAction.Dismiss))
            }
        }
    }
}
