package ch.ricardo.di

import analytics.SelviFenAnalytics
import app.braneria.SelviFenViewModel
import app.buyerorders.api.OrdersApi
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

/**
 * My orders: the orders database, the orders API, and the bought orders' list (paged from the API into the database,
 * filtered by the applied filters). The filter state lives as long as the list's view model: each view model gets its
 * own interactor, filter repository and store.
 */
val ordersModule = module {
    single<SqlDriver> { AndroidSqliteDriver(DatabaseSchema, androidContext(), "productionDatabase.db") }
    single<DatabaseQueries> { AppDatabaseImpl(get()) }
    single<OrdersApi> { get<ServiceLocator>().resolve(OrdersApi::class) }
    single<BoughtArticleMapper> { BoughtArticleMapperImpl() }
    single<FilterMapper> { DefaultFilterMapper() }
    single<OrderStateProvider> { OrderUiMapper() }
    single<ScopeProvider> { CoroutineScopeProvider() }
    // No tracking SDK in this build: the screen view goes nowhere.
    single<SelviFenAnalytics> { SelviFenAnalytics { } }
    factory { SelviFenRepository(PagingMediatorFactory(ArticlesRemoteMediatorFactory(get(), get(), get())), get(), get()) }
    factory<SelviFenInteractor> {
        SelviFenInteractorImpl(get<SelviFenRepository>(), ArticlesFilterRepository(FilterStateHolder()), get(), get())
    }
    viewModel { SelviFenViewModel(get(named("io")), get(), get(), get(), get()) }
}
