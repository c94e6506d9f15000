package ch.ricardo.di

import analytics.SelviFenAnalytics
import app.braneria.SelviFenViewModel
import app.buyerorders.api.OrdersApi
import dorrazo.DorraZoViewModel
import jallatec.DorraZoInteractor
import jallatec.DorraZoInteractorImpl
import order.OrderDetailEnrichmentCache
import order.OrderDetailEnrichmentCacheImpl
import shipping.tracking.TrackingParser
import shipping.tracking.TrackingParserImpl
import app.callbacks.DaldeVioViewModel
import app.callbacks.WelteRenMapper as WelteRenUiMapper
import app.callbacks.WelteRenMapperImpl as WelteRenUiMapperImpl
import app.daldevio.data.DaldeVioRepository
import app.welteren.WelteRenMapper
import app.welteren.WelteRenMapperImpl
import articles.ArticlesPagingSourceFactory
import ch.ricardo.daldevio.DaldeVioInteractor
import ch.ricardo.daldevio.DaldeVioInteractorImpl
import app.paymentdetails.PaymentDetailsUiMapper
import app.paymentdetails.PaymentDetailsViewModel
import app.paymentdetails.TorlazoPaymentDetailsMapper
import torlazo.FmaTorlaZoSource
import torlazo.TorlaZoDataSource
import torlazo.TorlaZoService
import torlazo.TorlazoRepository
import app.di7.KoinHolder
import app.featureflags.FeatureFlags
import app.orders.api.OrderApi
import app.orders.api.OrdersServiceImpl
import app.user.info.SessionProvider
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import app.db.schema.DatabaseSchema
import app.di.ServiceLocator
import app.filters.DefaultFilterMapper
import app.filters.FilterMapper
import app.order.db.DatabaseQueries
import app.orders2.OrderStateProvider
import app.orders2.OrderUiMapper
import app.selvifen.BoughtArticleMapper
import app.selvifen.BoughtArticleMapperImpl
import app.selvifen.BoughtArticleStatus
import alnetix.AlneTixRepository
import app.alnetix.AlneTixFmaDataSource
import app.filter2.CountRepository
import app.filters.StatusFilterInteractor
import app.filters.StatusFilterInteractorImpl
import appliedfilter.FilterRepository
import local.BuyerFilterLocalSource
import status.StatusMapper
import status.StatusScreenViewModel
import sysania.SysaNiaMapper
import app.selvifen.data.SelviFenRepository
import app.selvifen.filters.FilterStateHolder
import app.time.CoroutineScopeProvider
import app.time.ScopeProvider
import appliedfilter.ArticlesFilterRepository
import articles.paging.PagingMediatorFactory
import articles.remote.ArticlesRemoteMediatorFactory
import db.generated.AppDatabaseImpl
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import selvifen.domain.SelviFenInteractor
import selvifen.domain.SelviFenInteractorImpl
import app.common2.LanguageManager
import app.orderdetail.OrderRepository
import app.orders.timeline.OrderTimelineMapper
import ch.ricardo.myricardo.selvifen.SelviFenFragment
import ch.ricardo.myricardo.daldevio.ui.DaldeVioFragment
import filter.searchuser.SearchUserScreenViewModel
import filter.searchuser.UserFilterMapper
import filter.searchuser.UserFilterMapperImpl
import filter.selection.FilterSelectionUseCase
import filter.selection.SelectSearchTermUseCaseImpl
import kotlinx.datetime.TimeZone
import order.timeline.TimelineInteractorImpl
import order.timeline.TimelineRepository
import orderdetail.repository.OrderDetailRepositoryImpl
import orderdetails2.TimelineUiMapper
import orderdetails2.TimelineUiMapperImpl
import orderdetails2.TimelineViewModel
import orderlocal.OrderDetailLocalDataSourceImpl
import org.koin.core.qualifier.TypeQualifier
import search.user.SearchUserDomainMapperImpl
import search.user.SearchUserInteractor
import search.user.SearchUserInteractorImpl
import searchscreen.SearchScreenViewModel
import ui.details.OrderActionListener
import app.timeline.OrderTimelineTexts
import app.cancelsale.CancelSaleInteractorImpl
import app.orderdetail.EnrichmentRepository
import app.orderdetail.enrichment.OrderDetailEnrichmentRepositoryImpl
import app.remote.service.RemoteDataSource as CancelSaleRemoteDataSource
import cancelsale.DeclineCancellationInteractorImpl
import cancelsale2.CancelSaleRepositoryImpl
import android.app.NotificationManager
import app.buyerorders.api.ShippingLabelApi
import app.di.modules.FileDownloadManagerImpl
import app.di.modules.FileDownloader
import app.notification.download.DownloadNotificationBuilderProvider
import app.notification.download.DownloadNotifier
import app.notification.download.DownloadNotifierImpl
import app.orderdetail.DatabaseHelper
import app.trade.categories.SellingCategoryActions
import app.trade.categories.SellingCategoryTracker
import nextaction3.MarkArticleAsShippedBehaviour
import nextaction3.NextActionFactory
import nextaction3.RateBuyerNeededBehaviour
import nextaction3.SellerMarkAsPaidBehaviour
import nextaction3.ShipWithSwissPostBehaviour
import nextaction3.ShippedAsSwissPostBehaviour
import ch.ricardo.daldevio.OrderStatus2
import dorlerel.data.DorleRelRepository
import orderstatus.OrderStatusMapper
import remote.SellerFilterRemoteSource

/** The Koin scope of the bought orders' screen. */
val boughtOrdersScope = TypeQualifier(SelviFenFragment::class)

/** The Koin scope of the sold orders' screen. */
val soldOrdersScope = TypeQualifier(DaldeVioFragment::class)

/**
 * My orders: the orders database, the orders API, and the bought orders' list (paged from the API into the database,
 * filtered by the applied filters), and its status filter. The filter state lives as long as the screen's scope: the
 * list and the status screen read and set the same filters.
 */
val ordersModule = module {
    single<SqlDriver> { AndroidSqliteDriver(DatabaseSchema, androidContext(), "productionDatabase.db") }
    single<DatabaseQueries> { AppDatabaseImpl(get()) }
    single<OrdersApi> { get<ServiceLocator>().resolve(OrdersApi::class) }
    // An order's timeline and its actions (status updates, tracking, cancellation) on the Ktor client; the R-Api-Version
    // header comes from the remote config (RemoteFeatureFlags is the SessionProvider).
    single<OrderApi> { OrdersServiceImpl(KoinHolder.koinApp.koin.get(), get<FeatureFlags>() as SessionProvider) }
    // The enrichment of the orders the app has fetched (timeline, overview), kept for the order screens.
    single<OrderDetailEnrichmentCache> { OrderDetailEnrichmentCacheImpl() }
    // A sold order's tracking number, typed or scanned, sent to the order.
    single<TrackingParser> { TrackingParserImpl() }
    single<DorraZoInteractor> { DorraZoInteractorImpl(get(), get()) }
    viewModel { (orderId: String) -> DorraZoViewModel(get(named("io")), orderId, get(), get()) }
    // A sold order's postal label: fetched from the logistics endpoint and saved to the downloads, with its notifications.
    single<ShippingLabelApi> { get<ServiceLocator>().resolve(ShippingLabelApi::class) }
    single { DownloadNotificationBuilderProvider() }
    single<DownloadNotifier> { DownloadNotifierImpl(androidContext(), androidContext().getSystemService(NotificationManager::class.java)!!, get()) }
    single<FileDownloader> { FileDownloadManagerImpl(androidContext(), get(), get()) }
    single { DatabaseHelper(get(), get()) }
    // The seller's next actions (label, shipped, paid, rate), tracked as seller interactions.
    single<SellingCategoryActions> { SellingCategoryTracker(get()) }
    factory { ShipWithSwissPostBehaviour(get(), get(), get(), get(), get()) }
    factory { ShippedAsSwissPostBehaviour(get()) }
    factory { MarkArticleAsShippedBehaviour(get(), get()) }
    // The seller's next actions' behaviours by their key, on the scope that resolves it.
    factory { NextActionFactory(this, get()) }
    factory { SellerMarkAsPaidBehaviour(get(), get()) }
    factory { RateBuyerNeededBehaviour(get()) }
    // The buyer's next actions (received, secured received, inspect and accept or report), tracked as buyer interactions.
    single<app.trade.categories.BuyingCategoryActions> { app.trade.categories.BuyingCategoryTracker(get()) }
    factory { nextaction.MarkAsReceivedBehaviour(get(), get()) }
    factory { nextaction.SecuredMarkAsReceivedBehaviour(get(), get()) }
    factory { nextaction.InspectOrderBehaviour(get(), get()) }
    factory { nextaction.CancelAnalyticsBehaviour(get()) }
    // A cancellation request of the seller, answered by the buyer: its data from the order's row, accept and decline
    // through the order API, whose answer replaces the order's row and timeline.
    single<CancelSaleRemoteDataSource> { CancelSaleRepositoryImpl(get(), OrderDetailLocalDataSourceImpl(get()), get()) }
    single<EnrichmentRepository> { OrderDetailEnrichmentRepositoryImpl(get(), get(), get()) }
    factory<app.cancelsale.CancelSaleInteractor> { CancelSaleInteractorImpl(get(), get(), get()) }
    factory<cancelsale.CancelSaleInteractor> { DeclineCancellationInteractorImpl(get(), get(), get()) }
    // An order's bank-transfer slip and its payment details (IBAN, beneficiary, amount, purpose).
    single<TorlaZoService> { get<ServiceLocator>().resolve(TorlaZoService::class) }
    single<TorlaZoDataSource> { FmaTorlaZoSource(get(), get(), get()) }
    single { TorlazoRepository(get(), get()) }
    single<PaymentDetailsUiMapper> { TorlazoPaymentDetailsMapper() }
    viewModel { (orderId: String) -> PaymentDetailsViewModel(get(named("io")), orderId, get(), get()) }
    single<BoughtArticleMapper> { BoughtArticleMapperImpl() }
    single<WelteRenMapper> { WelteRenMapperImpl() }
    single<WelteRenUiMapper> { WelteRenUiMapperImpl() }
    single<FilterMapper> { DefaultFilterMapper() }
    single<OrderStateProvider> { OrderUiMapper() }
    single<ScopeProvider> { CoroutineScopeProvider() }
    // No tracking SDK in this build: the screen view goes nowhere.
    single<SelviFenAnalytics> { SelviFenAnalytics { } }
    factory { SelviFenRepository(PagingMediatorFactory(ArticlesRemoteMediatorFactory(get(), get(), get())), get(), get()) }
    // The bought screen's scope (SelviFenFragment's): the list and its filter screens share one filter store.
    scope(boughtOrdersScope) {
        scoped<FilterRepository> { ArticlesFilterRepository(FilterStateHolder()) }
        scoped<CountRepository> { AlneTixRepository(BuyerFilterLocalSource(), AlneTixFmaDataSource(get(), get()), get(), get()) }
        factory<SelviFenInteractor> { SelviFenInteractorImpl(get<SelviFenRepository>(), get(), get(), get()) }
        viewModel { SelviFenViewModel(get(named("io")), get(), get(), get(), get()) }
        factory<StatusFilterInteractor> {
            StatusFilterInteractorImpl(get(), get(), get()) { status ->
                BoughtArticleStatus.All.takeIf { it.status == status } ?: BoughtArticleStatus.StatusFactory.fromStatus(status, false)
            }
        }
        factory<StatusMapper> { SysaNiaMapper() }
        viewModel { StatusScreenViewModel(get(named("io")), get(), get()) }
        // The list's search and seller filter screens, on the same filter store.
        factory<FilterSelectionUseCase> { SelectSearchTermUseCaseImpl(get()) }
        viewModel { SearchScreenViewModel(get(named("io")), get()) }
        factory<SearchUserInteractor> { SearchUserInteractorImpl(get(), get(), get(), SearchUserDomainMapperImpl()) }
        viewModel { SearchUserScreenViewModel(get(named("io")), get(), get()) }
        // The timeline in the buyer's words.
        scoped<TimelineUiMapper> { TimelineUiMapperImpl(get<LanguageManager>(), OrderTimelineMapper(), TimeZone.currentSystemDefault()) }
        viewModel { (orderId: String, listener: OrderActionListener) -> TimelineViewModel(orderId, get(named("io")), get(), get(), listener) }
    }
    single<UserFilterMapper> { UserFilterMapperImpl() }
    // An order's detail: the order repository keeps its row (orders database) and its timeline (the enrichment cache),
    // which the timeline's view model shows (in the words of the screen's party: each screen's scope has its mapper).
    single<OrderRepository> { OrderDetailRepositoryImpl(get(), OrderDetailLocalDataSourceImpl(get()), get(), get(), get()) }
    single<TimelineRepository> { TimelineInteractorImpl(get()) }
    // The sold screen's scope (DaldeVioFragment's): the seller's orders, paged from the API into the database, filtered by
    // the screen's own filter store.
    scope(soldOrdersScope) {
        scoped<FilterRepository> { ArticlesFilterRepository(FilterStateHolder()) }
        factory<DaldeVioInteractor> {
            DaldeVioInteractorImpl(
                DaldeVioRepository(PagingMediatorFactory(ArticlesPagingSourceFactory(get(), get(), get())), get(), get()),
                get(), get(), get(),
            )
        }
        viewModel { DaldeVioViewModel(get(named("io")), get(), get(), get(), get()) }
        // The sold list's status and buyer filter screens, on the same filter store and the seller's counts.
        scoped<CountRepository> { DorleRelRepository(BuyerFilterLocalSource(), SellerFilterRemoteSource(get(), get()), get(), get()) }
        factory<StatusFilterInteractor> {
            StatusFilterInteractorImpl(get(), get(), get()) { status ->
                OrderStatus2.All.takeIf { it.status == status } ?: OrderStatus2.StatusFactory.fromStatus(status, false)
            }
        }
        factory<StatusMapper> { OrderStatusMapper() }
        viewModel { StatusScreenViewModel(get(named("io")), get(), get()) }
        factory<FilterSelectionUseCase> { SelectSearchTermUseCaseImpl(get()) }
        viewModel { SearchScreenViewModel(get(named("io")), get()) }
        factory<SearchUserInteractor> { SearchUserInteractorImpl(get(), get(), get(), SearchUserDomainMapperImpl()) }
        viewModel { SearchUserScreenViewModel(get(named("io")), get(), get()) }
        // The timeline in the seller's words.
        scoped<TimelineUiMapper> { TimelineUiMapperImpl(get<LanguageManager>(), OrderTimelineTexts(), TimeZone.currentSystemDefault()) }
        viewModel { (orderId: String, listener: OrderActionListener) -> TimelineViewModel(orderId, get(named("io")), get(), get(), listener) }
    }
}
