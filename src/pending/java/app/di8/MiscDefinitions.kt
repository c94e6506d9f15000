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
 * The parameters are untyped, so each branch casts them itself. A wrong type throws
 * ClassCastException at the cast, before anything is built.
 */
class MiscDefinitions(@JvmField val selector: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? =
        when (selector) {
            0 -> {
                val scope = p1 as org.koin.core.scope.Scope
                p2 as org.koin.core.parameter.ParametersHolder
                // Both dispatcher-style arguments share the type kotlinx.coroutines.CoroutineDispatcher, so only the order
                // "main" then "default" tells them apart. The compiler will not catch a swap.
                JalveTorViewModel(
                    scope.b<kotlinx.coroutines.CoroutineDispatcher>(null, org.koin.core.qualifier.named("main"), kotlinx.coroutines.CoroutineDispatcher::class),
                    scope.b<kotlinx.coroutines.CoroutineDispatcher>(null, org.koin.core.qualifier.named("default"), kotlinx.coroutines.CoroutineDispatcher::class),
                    scope.b<AdEventSink>(null, null, AdEventSink::class),
                    scope.b<BookmarkInteractor>(null, null, BookmarkInteractor::class),
                )
            }
            1 -> {
                val scope = p1 as org.koin.core.scope.Scope
                p2 as org.koin.core.parameter.ParametersHolder
                DefaultListingStore(
                    scope.b<ListingEditor>(null, null, ListingEditor::class),
                )
            }
            2 -> {
                val scope = p1 as org.koin.core.scope.Scope
                p2 as org.koin.core.parameter.ParametersHolder
                DorraZoInteractorImpl(
                    scope.b<OrderApi>(null, null, OrderApi::class),
                    scope.b<OrderDetailEnrichmentCache>(null, null, OrderDetailEnrichmentCache::class),
                )
            }
            3 -> {
                // These casts are kept although the values go unused, so this branch still rejects
                // arguments of the wrong types.
                p1 as org.koin.core.scope.Scope
                p2 as org.koin.core.parameter.ParametersHolder
                NoOpEventSink()
            }
            4 -> {
                val scope = p1 as org.koin.core.scope.Scope
                p2 as org.koin.core.parameter.ParametersHolder
                SessionRepositoryImpl(
                    scope.b<UserSession>(null, null, UserSession::class),
                    scope.b<SessionStore>(null, null, SessionStore::class),
                )
            }
            5 -> {
                // Unlike the other branches, p1 must be an Int and p2 an ArticleModel. p1 is only
                // checked, and the result is the article id rather than a built object.
                p1 as Int
                val article = p2 as ArticleModel
                article.id
            }
            else -> {
                p1 as org.koin.core.scope.Scope
                p2 as org.koin.core.parameter.ParametersHolder
                BidErrorMapper()
            }
        }
}
