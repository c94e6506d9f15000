/*
 * Builds Koin definitions like the sibling classes, but through untyped Any? parameters, so every
 * branch casts its arguments before use. The selector picks the branch. Branches 0 to 4 and the
 * last take a Scope and a ParametersHolder. Branch 5 instead takes an Int and an ArticleModel and
 * returns the article's id rather than a new object.
 */
package app.di8

import analytics2.AdEventSink
import app.article2.ArticleModel
import app.error.BidErrorMapper
import app.listing3.ListingEditor
import app.noop.NoOpEventSink
import app.orders.api.OrderApi
import app.promo.BookmarkInteractor
import app.session.SessionRepositoryImpl
import app.session.SessionStore
import app.user.UserSession
import listing2.DefaultListingStore
import order.OrderDetailEnrichmentCache
import jallatec.DorraZoInteractorImpl
import app.jalvetor.JalveTorViewModel

/**
 * Because both parameters are Any?, a caller passing the wrong types gets a ClassCastException at
 * the cast, not a compile error.
 */
class MiscDefinitions(@JvmField val selector: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? =
        when (selector) {
            0 -> {
                val scope = p1 as org.koin.core.scope.Scope
                // The parameter holder is cast only to check its type; this branch reads no caller
                // values.
                p2 as org.koin.core.parameter.ParametersHolder
                // Both dispatcher-style arguments share the type kotlinx.coroutines.CoroutineDispatcher, so only the order
                // "main" then "default" tells them apart. The compiler will not catch a swap.
                JalveTorViewModel(
                    scope.get<kotlinx.coroutines.CoroutineDispatcher>(kotlinx.coroutines.CoroutineDispatcher::class, org.koin.core.qualifier.named("main")),
                    scope.get<kotlinx.coroutines.CoroutineDispatcher>(kotlinx.coroutines.CoroutineDispatcher::class, org.koin.core.qualifier.named("default")),
                    scope.get<AdEventSink>(AdEventSink::class),
                    scope.get<BookmarkInteractor>(BookmarkInteractor::class),
                )
            }
            1 -> {
                val scope = p1 as org.koin.core.scope.Scope
                p2 as org.koin.core.parameter.ParametersHolder
                DefaultListingStore(
                    scope.get<ListingEditor>(ListingEditor::class),
                )
            }
            2 -> {
                val scope = p1 as org.koin.core.scope.Scope
                p2 as org.koin.core.parameter.ParametersHolder
                DorraZoInteractorImpl(
                    scope.get<OrderApi>(OrderApi::class),
                    scope.get<OrderDetailEnrichmentCache>(OrderDetailEnrichmentCache::class),
                )
            }
            3 -> {
                // Both casts only check the argument types; the sink is built without
                // dependencies.
                p1 as org.koin.core.scope.Scope
                p2 as org.koin.core.parameter.ParametersHolder
                NoOpEventSink()
            }
            4 -> {
                val scope = p1 as org.koin.core.scope.Scope
                p2 as org.koin.core.parameter.ParametersHolder
                SessionRepositoryImpl(
                    scope.get<UserSession>(UserSession::class),
                    scope.get<SessionStore>(SessionStore::class),
                )
            }
            5 -> {
                // p1 must be an Int, but its value is not used; only the ArticleModel decides the
                // result.
                p1 as Int
                val article = p2 as ArticleModel
                article.id
            }
            else -> {
                // Selector 6 or any other unlisted value ends here and, after the type checks,
                // builds the mapper with no dependencies.
                p1 as org.koin.core.scope.Scope
                p2 as org.koin.core.parameter.ParametersHolder
                BidErrorMapper()
            }
        }
}
