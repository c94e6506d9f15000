/*
 * Provides one function object whose behaviour is chosen by the case index fixed at construction.
 * Each case casts its argument to one expected type, so a caller must pair the index with that
 * type or the cast throws ClassCastException. Depending on the case, it names a summary section,
 * ignores a time or flag, registers Koin definitions on a module, builds a slide-out transition,
 * or gives a grid item its span.
 */
package app.lanberel.ui

import accountActions.AccountNavigator
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import app.savedsearches.SavedSearchesPlaceholder
import app.jalvetor.ProtoDefaults
import ch.ricardo.ui.account.AccountFragment
import ch.ricardo.ui.cockpit.savedSearches.SavedSearchesFragment
import ch.ricardo.ui.cockpit.jalveTor.JalveTorFragment
import ch.ricardo.ui.filters.FiltersFragment
import ch.ricardo.ui.filters.FiltersProtoBuilder
import ch.ricardo.ui.home.HomeFragment
import ch.ricardo.ui.product.ProductBidMappers
import ch.ricardo.ui.product.ProductFragment
import deeplink.DeeplinkReceiver
import home.events.NavigationRouter
import java.time.LocalTime
import navigation.action.BaseNavigationListener
import org.koin.core.module.Module
import summary.LanbeRelSection

class KoinModuleLambda(val caseIndex: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // Any index other than 0 to 4 falls through to the grid-span case.
        return when (caseIndex) {
            0 -> {
                val item = p1 as LanbeRelSection
                // Returns the runtime subclass's simple name, so two sections of the same subclass
                // give the same string.
                item::class.java.simpleName
            }
            1 -> {
                // The value is only type-checked and then dropped.
                p1 as LocalTime
                Unit
            }
            2 -> {
                p1 as Boolean
                Unit
            }
            3 -> {
                val module = p1 as Module

                // Each scoped definition yields one instance per fragment scope, reused until that
                // scope closes. Its get() calls are resolved from the Koin graph when the instance
                // is first requested.
                module.scope<ProductFragment> {
                    scoped { ProductBidMappers(get(), get()) }
                }

                module.scope<AccountFragment> {
                    scoped { AccountNavigator(get()) }
                }

                module.scope<HomeFragment> {
                    scoped { NavigationRouter(get()) }
                }

                module.scope<FiltersFragment> {
                    scoped { FiltersProtoBuilder(get(), get()) }
                }

                module.scope<SavedSearchesFragment> {
                    scoped { SavedSearchesPlaceholder(get()) }
                }

                module.scope<JalveTorFragment> {
                    scoped { ProtoDefaults(get()) }
                }

                // Factory definitions build a new instance on every request.
                module.factory { BaseNavigationListener(get(), get(), get()) }

                module.factory { DeeplinkReceiver(get(), get(), get()) }
                Unit
            }
            4 -> {
                val scope = p1 as AnimatedContentTransitionScope<*>
                // Exit transition in which the old content slides out toward the right edge.
                scope.slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right)
            }
            else -> {
                val spanScope = p1 as LazyGridItemSpanScope
                // Spanning maxLineSpan makes the item fill its whole grid row.
                GridItemSpan(spanScope.maxLineSpan)
            }
        }
    }
}
