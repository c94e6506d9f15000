/*
 * Builds one Koin module that wires the buyer ("bought") and seller ("sold") article screens. A
 * few objects are app-wide singles: the Retrofit-created APIs, the database queries, the
 * translation repository and both order services. Each screen gets its own scope with its own
 * router, filter store, mappers and interactors. Shared `ScopeDSL` helper functions add the same
 * view models and interactors to both scopes. Any `get()` in those helpers is resolved against the
 * scope it runs in, so the bought scope supplies bought mappers and the sold scope supplies sold
 * ones.
 */
package app.di9

import acceptcancellation.AcceptCancellationInteractor
import acceptcancellation.AcceptCancellationInteractorImpl
import app.cancelsale.sheet.AcceptCancellationUiMapper
import acceptcancellationui.AcceptCancellationUiMapperImpl
import app.cancelsale.sheet.AcceptCancellationViewModel
import dorrazo.DorraZoViewModel
import articlelist.ArticleListUiMapper
import articlelist.ArticleListUiMapperImpl
import articlelist.ArticleListViewModel
import articlelistdomain.ArticleListInteractor
import articlelistdomain.ArticleListInteractorImpl
import articlelistdomain.ArticleListPagingState
import articlelistdomain.ArticleListPagingStateImpl
import articles.paging.MediatorProvider
import articles.ArticleItemMapper
import articles.ArticlesRepository
import app.selvifen.data.SelviFenRepository
import selvifen.domain.SelviFenInteractor
import selvifen.domain.SelviFenInteractorImpl
import boughtarticlespaging.SelviFenRemoteMediator
import app.braneria.SelviFenViewModel
import boughtbehaviours.CancelPurchaseBehaviour
import nextaction.ConfirmOrderBehaviour
import boughtbehaviours.ContactSellerBehaviour
import nextaction.MarkAsReceivedBehaviour
import boughtbehaviours.PayArticleBehaviour
import boughtbehaviours.RateSellerNeededBehaviour
import nextaction.SecuredMarkAsReceivedBehaviour
import boughtcontact.SellerContactInteractor
import boughtcontact.SellerContactInteractorImpl
import app.alnetix.AlneTixRemoteDataSource
import boughtfilter.AlneTixRemoteDataSourceImpl
import boughtmapping.BoughtArticleItemMapper
import boughtnextaction.BoughtNextActionResolver
import boughtorderdetails.BoughtOrderDetailsItemsMapper
import boughtorderdetails.BoughtOrderOverviewMapper
import boughtorderdetails.BoughtOrderStatusMessageMapper
import boughtstatus.BoughtStatusMapper
import boughtstatusfilter.BoughtStatusFilterDataSource
import boughttimeline.BoughtTimelineUiMapper
import buyingtracking.BuyingTracker
import buyingtracking.BuyingTrackerImpl
import app.remote.service.RemoteDataSource
import cancelsale2.CancelSaleRepositoryImpl
import ch.ricardo.myricardo.selvifen.SelviFenFragment
import ch.ricardo.myricardo.daldevio.ui.DaldeVioFragment
import app.time.CoroutineScopeProvider
import coroutinescope.DefaultCoroutineScopeProvider
import app.order.db.DatabaseQueries
import declinecancellation.DeclineCancellationInteractor
import declinecancellation.DeclineCancellationInteractorImpl
import ui.cancelsale.decline.DeclineCancellationUiMapper
import ui.cancelsale.decline.DeclineCancellationUiMapperImpl
import ui.cancelsale.decline.DeclineCancellationViewModel
import filteroptions.FilterOptionsProvider
import filters.FilterRepository
import app.selvifen.filters.FilterStateStore
import money.MoneyFormatter
import nextaction.NextActionResolver
import nextaction.NextActionUiMapper
import nextaction.NextActionUiMapperImpl
import nextaction2.NextActionViewModel
import nextactiondomain.NextActionConfirmationHandler
import nextactiondomain.NextActionInteractor
import app.orders.NextActionInteractorImpl
import nextactiondomain.NextActionTexts
import nextactiondomain.NextActionTextsImpl
import orderdetail.OrderDetailEnrichmentRepository
import orderdetail.OrderDetailFormatter
import orderdetail.OrderDetailInteractor
import app.orderdetail.OrderDetailInteractorImpl
import orderdetail.OrderDetailMapper
import order.detail.OrderDetailMapperImpl
import app.orderdetail.OrderDetailRepository
import orderdetails2.TimelineTranslationResolver
import orderdetail.TimelineTranslationResolverImpl
import orderdetail.repository.OrderDetailRepositoryImpl
import orderdetaillocal.OrderDetailLocalDataSource
import orderdetaillocal.OrderDetailLocalDataSourceImpl
import ui.details.OrderDetailViewModel
import app.orderdetails2.OrderDetailsItemsMapper
import orderdetails.OrderDetailsMenuViewModel
import app.orderdetails2.OrderStatusMessageMapper
import app.orderdetail.enrichment.OrderDetailEnrichmentRepositoryImpl
import orderoverview.OrderOverviewMapper
import orderoverview.OrderOverviewViewModel
import orderoverviewdomain.InMemoryOrderOverviewCache
import orderoverviewdomain.OrderOverviewCache
import orderoverviewdomain.OrderOverviewInteractor
import orderoverviewdomain.OrderOverviewInteractorImpl
import app.buyerorders.api.OrdersApi
import app.buyerorders.api.ShippingLabelApi
import ordersservice.BoughtOrdersService
import ordersservice.OrdersServiceHolder
import ordersservice.SoldOrdersService
import app.orders2.OrderUiMapper
import orderui.OrderUiMapperImpl
import org.koin.core.module.Module
import org.koin.core.module.dsl.scopedOf
import retrofit2.Retrofit
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.ScopeDSL
import org.koin.dsl.bind
import org.koin.dsl.module
import app.paymentdetails.PaymentDetailsUiMapper
import paymentdetails.PaymentDetailsUiMapperImpl
import app.paymentdetails.PaymentDetailsViewModel
import savedfilter.SavedFilterLocalSource
import savedfilter.SavedFilterLocalSourceImpl
import searchuser.SearchUserViewModel
import search.user.SearchUserInteractor
import searchuserdomain.SearchUserInteractorImpl
import sellerdetails.SellerDetailsFactory
import sellerdetails.SellerDetailsFactoryImpl
import session.CurrentUserProvider
import session.CurrentUserProviderImpl
import app.daldevio.data.DaldeVioRepository
import ch.ricardo.daldevio.DaldeVioInteractor
import ch.ricardo.daldevio.DaldeVioInteractorImpl
import soldarticlesui.WelteRenActionsProvider
import soldarticlesui.WelteRenActionsProviderImpl
import app.callbacks.DaldeVioViewModel
import nextaction3.MarkArticleAsShippedBehaviour
import nextaction3.RateBuyerNeededBehaviour
import nextaction3.SellerMarkAsPaidBehaviour
import nextaction3.ShipWithSwissPostBehaviour
import nextaction3.ShippedAsSwissPostBehaviour
import soldcontact.BuyerContactInteractor
import soldcontact.BuyerContactInteractorImpl
import soldmapping.WelteRenItemMapper
import soldnextaction.SoldNextActionResolver
import soldorderdetails.SoldOrderDetailsItemsMapper
import soldorderdetails.SoldOrderStatusMessageMapper
import soldorderoverview.SoldOrderOverviewMapper
import soldstatus.SoldStatusMapper
import soldstatusfilter.SoldStatusFilterDataSource
import soldtimeline.SoldTimelineUiMapper
import soldtracking.SellingTracker
import soldtracking.SellingTrackerImpl
import statusfilter.StatusFilterViewModel
import status.StatusMapper
import statusfilterdomain.StatusFilterDataSource
import statusfilterdomain.StatusFilterInteractor
import statusfilterdomain.StatusFilterInteractorImpl
import timeline.TimelineInteractor
import timeline.TimelineInteractorImpl
import orderdetails2.TimelineUiMapper
import orderdetails2.TimelineViewModel
import translations.TranslationRepository

val myArticlesModule: Module = module {
    // `Retrofit.create` builds a runtime proxy for the interface from its annotations. Because
    // this is `single`, the proxy is built lazily on the first request and then reused for the
    // life of the Koin application.
    single { get<Retrofit>().create(OrdersApi::class.java) }
    single { get<Retrofit>().create(ShippingLabelApi::class.java) }
    // A `factory`, so every resolution builds a new `OrderDetailFormatter` instead of sharing one
    // across screens.
    factory { OrderDetailFormatter(get()) }
    single { DatabaseQueries(get()) }
    single { TranslationRepository(get()) }
    // Declared at root level so that scoped definitions can reach it. Koin scopes fall back to the
    // root scope when a type is not declared locally.
    single { BoughtOrdersService(get()) }
    single { SoldOrdersService(get()) }

    // Definitions living as long as the bought articles screen
    scope<SelviFenFragment> {
        // Everything in this block is resolvable only from a scope opened for
        // SelviFenFragment. It is created once per scope instance and dropped when that
        // scope closes, so two bought screens never share a router, filter store or cache.
        scoped { MyArticlesRouter() }
        // The explicit type argument pins this holder to the bought service. The sold scope builds
        // its own holder from `SoldOrdersService`, so the same holder type carries different
        // services depending on which screen's scope resolves it.
        scoped { OrdersServiceHolder(get<BoughtOrdersService>()) }
        scoped { SelviFenRemoteMediator(get(), get()) }
        scoped { FilterStateStore() }
        scoped { FilterRepository(get(), get()) }
        scoped { FilterOptionsProvider(get()) }
        scoped { MediatorProvider(get()) }
        // `scopedOf(::X)` calls X's constructor and resolves each parameter with `get()` by its
        // declared type. `bind` adds the interface as a second lookup key, so callers asking for
        // `ArticleListUiMapper` receive this same scoped instance.
        scopedOf(::ArticleListUiMapperImpl) bind ArticleListUiMapper::class
        scopedOf(::SelviFenInteractorImpl) bind SelviFenInteractor::class
        // Each scope binds `ArticleItemMapper`, `StatusMapper` and `StatusFilterDataSource` to a
        // different concrete class. Shared code asking for the interface therefore gets the bought
        // variant here and the sold variant in the other scope.
        scopedOf(::BoughtArticleItemMapper) bind ArticleItemMapper::class
        scopedOf(::BoughtStatusFilterDataSource) bind StatusFilterDataSource::class
        scopedOf(::SelviFenRepository) bind ArticlesRepository::class
        scopedOf(::SavedFilterLocalSourceImpl) bind SavedFilterLocalSource::class
        scopedOf(::AlneTixRemoteDataSourceImpl) bind AlneTixRemoteDataSource::class
        scopedOf(::OrderUiMapperImpl) bind OrderUiMapper::class
        scopedOf(::BoughtStatusMapper) bind StatusMapper::class
        scopedOf(::SellerContactInteractorImpl) bind SellerContactInteractor::class
        scopedOf(::ArticleListInteractorImpl) bind ArticleListInteractor::class
        scopedOf(::BuyingTrackerImpl) bind BuyingTracker::class
        // A `factory` inside the scope creates a new view model on each request. Its five `get()`
        // calls still receive the single instances held by this scope.
        factory { SelviFenViewModel(get(), get(), get(), get(), get()) }
        // The helper calls only register definitions; nothing is built until something resolves
        // it. Because Koin resolves lazily, a definition registered later in this block, such as
        // `MoneyFormatter` below, can still satisfy a dependency of something registered here.
        timelineDefinitions()
        statusFilterDefinitions()
        articleListDefinitions()
        searchUserDefinitions()
        orderDetailsMenuDefinitions()
        orderDetailDefinitions()
        orderOverviewDefinitions()
        acceptCancellationDefinitions()
        declineCancellationDefinitions()
        paymentDetailsDefinitions()
        nextActionDefinitions()
        dorraZoDefinitions()
        // A scoped `MoneyFormatter` is created once per bought screen scope. The sold scope
        // declares its own, so formatter state is never shared between the two screens.
        scoped { MoneyFormatter() }
        scoped { NextActionConfirmationHandler(get()) }
        // This block together with the `TimelineUiMapper`, `OrderStatusMessageMapper`,
        // `NextActionResolver` and `OrderOverviewMapper` bindings supplies the bought-side
        // variants. The sold scope provides those same interfaces with its own classes.
        scopedOf(::BoughtOrderDetailsItemsMapper) bind OrderDetailsItemsMapper::class
        scopedOf(::BoughtTimelineUiMapper) bind TimelineUiMapper::class
        scopedOf(::BoughtOrderStatusMessageMapper) bind OrderStatusMessageMapper::class
        scopedOf(::BoughtNextActionResolver) bind NextActionResolver::class
        scopedOf(::NextActionUiMapperImpl) bind NextActionUiMapper::class
        // These behaviour classes are registered without `bind`, so they can only be resolved by
        // their concrete class, never through a shared interface.
        scopedOf(::PayArticleBehaviour)
        scopedOf(::ConfirmOrderBehaviour)
        scopedOf(::MarkAsReceivedBehaviour)
        scopedOf(::SecuredMarkAsReceivedBehaviour)
        scopedOf(::RateSellerNeededBehaviour)
        scopedOf(::ContactSellerBehaviour)
        scopedOf(::CancelPurchaseBehaviour)
        scopedOf(::OrderDetailMapperImpl) bind OrderDetailMapper::class
        scopedOf(::OrderDetailEnrichmentRepositoryImpl) bind OrderDetailEnrichmentRepository::class
        scopedOf(::BoughtOrderOverviewMapper) bind OrderOverviewMapper::class
        // With this binding, any `get<RemoteDataSource>()` made from the bought scope returns this
        // `CancelSaleRepositoryImpl` instance.
        scopedOf(::CancelSaleRepositoryImpl) bind RemoteDataSource::class
    }

    // Definitions living as long as the sold articles screen
    scope<DaldeVioFragment> {
        scoped { MyArticlesRouter() }
        // This is the sold-scope counterpart of the bought holder. It is given `SoldOrdersService`
        // explicitly, so sold-side consumers of `OrdersServiceHolder` talk to the sold service.
        scoped { OrdersServiceHolder(get<SoldOrdersService>()) }
        scoped { FilterStateStore() }
        scoped { FilterRepository(get(), get()) }
        scoped { FilterOptionsProvider(get()) }
        scoped { MediatorProvider(get()) }
        // `DaldeVioInteractorImpl` is reachable both as itself and as `DaldeVioInteractor`; both
        // lookups return the same scoped instance.
        scopedOf(::DaldeVioInteractorImpl) bind DaldeVioInteractor::class
        scopedOf(::BuyerContactInteractorImpl) bind BuyerContactInteractor::class
        scopedOf(::WelteRenItemMapper) bind ArticleItemMapper::class
        scopedOf(::WelteRenActionsProviderImpl) bind WelteRenActionsProvider::class
        scopedOf(::ArticleListUiMapperImpl) bind ArticleListUiMapper::class
        scopedOf(::DaldeVioRepository) bind ArticlesRepository::class
        scopedOf(::SellerDetailsFactoryImpl) bind SellerDetailsFactory::class
        scopedOf(::SavedFilterLocalSourceImpl) bind SavedFilterLocalSource::class
        scopedOf(::SoldStatusFilterDataSource) bind StatusFilterDataSource::class
        scopedOf(::SoldStatusMapper) bind StatusMapper::class
        scopedOf(::SellingTrackerImpl) bind SellingTracker::class
        // A new `DaldeVioViewModel` is made per request, with its five constructor arguments
        // resolved by type from this scope or from root.
        factory { DaldeVioViewModel(get(), get(), get(), get(), get()) }
        // These are the same helper calls as the bought scope, minus the cancellation and
        // payment-details helpers. Accept/decline cancellation and payment-details view models can
        // therefore be resolved only from a bought screen scope.
        timelineDefinitions()
        orderDetailsMenuDefinitions()
        articleListDefinitions()
        searchUserDefinitions()
        statusFilterDefinitions()
        orderDetailDefinitions()
        orderOverviewDefinitions()
        nextActionDefinitions()
        dorraZoDefinitions()
        // These bind the sold-side variants of the interfaces that the shared timeline,
        // next-action and order-detail helpers depend on.
        scopedOf(::SoldTimelineUiMapper) bind TimelineUiMapper::class
        scopedOf(::SoldOrderStatusMessageMapper) bind OrderStatusMessageMapper::class
        scopedOf(::SoldNextActionResolver) bind NextActionResolver::class
        scopedOf(::SoldOrderDetailsItemsMapper) bind OrderDetailsItemsMapper::class
        scopedOf(::NextActionUiMapperImpl) bind NextActionUiMapper::class
        scoped { NextActionConfirmationHandler(get()) }
        scoped { MoneyFormatter() }
        scopedOf(::NextActionInteractorImpl) bind NextActionInteractor::class
        scopedOf(::NextActionTextsImpl) bind NextActionTexts::class
        // Seller-side behaviour classes are registered by concrete type only. They are distinct
        // from the buyer-side behaviours registered in the bought scope.
        scopedOf(::SellerMarkAsPaidBehaviour)
        scopedOf(::MarkArticleAsShippedBehaviour)
        scopedOf(::ShipWithSwissPostBehaviour)
        scopedOf(::ShippedAsSwissPostBehaviour)
        scopedOf(::RateBuyerNeededBehaviour)
        scopedOf(::OrderDetailEnrichmentRepositoryImpl) bind OrderDetailEnrichmentRepository::class
        scopedOf(::OrderDetailMapperImpl) bind OrderDetailMapper::class
        scopedOf(::SoldOrderOverviewMapper) bind OrderOverviewMapper::class
    }

    // Singles declared after the scopes are still root definitions; their position in the module
    // has no effect on when they are created or who can see them.
    singleOf(::CurrentUserProviderImpl) bind CurrentUserProvider::class
    // This single `CoroutineScopeProvider` is shared by every screen scope, unlike the per-screen
    // objects above.
    singleOf(::DefaultCoroutineScopeProvider) bind CoroutineScopeProvider::class
}

/**
 * Registers the accept-cancellation view model and its collaborators. It is called only from the
 * bought scope, so these types resolve only there.
 */
fun ScopeDSL.acceptCancellationDefinitions() {
    // A `factory` view model gets a fresh instance per request. Its two `get()` arguments resolve
    // to the scoped interactor and UI mapper defined below in the same helper, or to whatever else
    // the calling scope binds for those types.
    factory { AcceptCancellationViewModel(get(), get()) }
    // The three constructor arguments are resolved from the calling scope when this interactor is
    // first requested within that scope. The result is then cached for the life of that scope.
    scoped { AcceptCancellationInteractorImpl(get(), get(), get()) } bind AcceptCancellationInteractor::class
    scoped { AcceptCancellationUiMapperImpl() } bind AcceptCancellationUiMapper::class
}

fun ScopeDSL.dorraZoDefinitions() {
    // `DorraZoViewModel` takes one dependency, resolved from whichever screen scope requests it.
    factory { DorraZoViewModel(get()) }
}

fun ScopeDSL.declineCancellationDefinitions() {
    factory { DeclineCancellationViewModel(get(), get()) }
    // This mirrors the accept-cancellation interactor: one instance per bought scope, exposed
    // through its interface.
    scoped { DeclineCancellationInteractorImpl(get(), get(), get()) } bind DeclineCancellationInteractor::class
    scoped { DeclineCancellationUiMapperImpl() } bind DeclineCancellationUiMapper::class
}

fun ScopeDSL.nextActionDefinitions() {
    factory { NextActionViewModel(get(), get()) }
    // One interactor per calling scope. Its four dependencies resolve against that scope, so the
    // bought scope feeds it `BoughtNextActionResolver` and the sold scope feeds it
    // `SoldNextActionResolver` wherever a `NextActionResolver` is requested.
    scoped { NextActionInteractorImpl(get(), get(), get(), get()) } bind NextActionInteractor::class
    scoped { NextActionTextsImpl(get()) } bind NextActionTexts::class
}

fun ScopeDSL.orderDetailDefinitions() {
    factory { OrderDetailViewModel(get(), get()) }
    // The scoped interactor lets every `OrderDetailViewModel` created in the same screen scope
    // reuse one interactor instance.
    scoped { OrderDetailInteractorImpl(get(), get(), get()) } bind OrderDetailInteractor::class
    scoped { TimelineTranslationResolverImpl(get(), get()) } bind TimelineTranslationResolver::class
    // Five dependencies are resolved by type. Mapper interfaces among them, such as
    // `OrderDetailMapper`, are satisfied by the bindings of the scope that calls this helper.
    scoped { OrderDetailRepositoryImpl(get(), get(), get(), get(), get()) } bind OrderDetailRepository::class
    // The local data source is scoped per screen. Its single argument resolves from the calling
    // scope or falls back to root definitions such as `DatabaseQueries`.
    scoped { OrderDetailLocalDataSourceImpl(get()) } bind OrderDetailLocalDataSource::class
}

fun ScopeDSL.paymentDetailsDefinitions() {
    factory { PaymentDetailsViewModel(get(), get()) }
    // The UI mapper has no constructor dependencies. One instance is kept per bought scope.
    scoped { PaymentDetailsUiMapperImpl() } bind PaymentDetailsUiMapper::class
}

fun ScopeDSL.orderOverviewDefinitions() {
    factory { OrderOverviewViewModel(get(), get()) }
    scoped { OrderOverviewInteractorImpl(get(), get(), get()) } bind OrderOverviewInteractor::class
    // The cache lives inside the screen scope. Cached overviews are kept only while that scope is
    // open and are dropped with it, and the bought and sold screens never read each other's
    // entries.
    scoped { InMemoryOrderOverviewCache() } bind OrderOverviewCache::class
}

fun ScopeDSL.searchUserDefinitions() {
    factory { SearchUserViewModel(get()) }
    // One search interactor is kept per screen scope and shared by every `SearchUserViewModel`
    // that the factory above creates in that scope.
    scoped { SearchUserInteractorImpl(get()) } bind SearchUserInteractor::class
}

fun ScopeDSL.articleListDefinitions() {
    factory { ArticleListViewModel(get(), get()) }
    // Paging state is scoped rather than a factory. Every `ArticleListViewModel` and interactor
    // resolved within one screen scope therefore observes the same paging state until the scope
    // closes.
    scoped { ArticleListPagingStateImpl() } bind ArticleListPagingState::class
    // Its four dependencies include types that each scope binds differently, such as
    // `ArticlesRepository` and `ArticleItemMapper`. The same class therefore pages bought articles
    // in one scope and sold articles in the other.
    scoped { ArticleListInteractorImpl(get(), get(), get(), get()) } bind ArticleListInteractor::class
}

fun ScopeDSL.statusFilterDefinitions() {
    factory { StatusFilterViewModel(get(), get()) }
    // Four dependencies are resolved per scope. `StatusFilterDataSource` is bound to the bought or
    // sold data source depending on the calling scope.
    scoped { StatusFilterInteractorImpl(get(), get(), get(), get()) } bind StatusFilterInteractor::class
}

fun ScopeDSL.orderDetailsMenuDefinitions() {
    // Only the view model is registered here; its single dependency comes from the calling scope.
    factory { OrderDetailsMenuViewModel(get()) }
}

fun ScopeDSL.timelineDefinitions() {
    // The first constructor argument comes from parameters the caller passes at resolution time
    // via `parametersOf`. The caller must supply it; the remaining four come from the scope as
    // usual.
    factory { params -> TimelineViewModel(params.get(), get(), get(), get(), get()) }
    // One timeline interactor is kept per screen scope and shared by all `TimelineViewModel`
    // instances created there.
    scoped { TimelineInteractorImpl(get(), get(), get()) } bind TimelineInteractor::class
}
