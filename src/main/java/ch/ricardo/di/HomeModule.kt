package ch.ricardo.di

import app.categories.data.CategoriesLocalDataSource
import app.categories.data.CategoriesLocalDataSourceImpl
import app.categories.data.CategoriesRemoteDataSource
import app.categories.data.CategoriesRemoteDataSourceImpl
import app.categories.data.CategoriesRepositoryImpl
import app.categories.data.CategoriesService
import app.categories.data.CategoriesStore
import app.di.ServiceLocator
import app.promo.HomeBannerResolver
import ch.ricardo.data.home.HomeRepositoryImpl
import ch.ricardo.data.marketing.MarketingRepositoryImpl
import home.events.HomeViewModel
import homedata.HomeRepository
import mapper.ArticleMapper
import mapper.ArticleMapperImpl
import marketing.MarketingRepository
import app.main.EventViewModel
import app.wishlist.ArticleWishlistViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import ui.user.address.Requirement
import ui.user.address.RequirementFactory
import ui.user.address.RequirementFactoryImpl
import ui.user.address.ShippingAddressRequirement

/**
 * The home area's definitions: the home feed's view model, its repositories, the banner it resolves and the article
 * mapper of its lists; the category tree (fetched once into the app database's category table).
 */
val homeModule = module {
    viewModel {
        HomeViewModel(get(named("main")), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
    }
    single<HomeRepository> { HomeRepositoryImpl(get(), get(), get()) }
    single<MarketingRepository> { MarketingRepositoryImpl(get()) }
    single<ArticleMapper> { ArticleMapperImpl() }
    // The two survey handlers differ only by their names.
    single { HomeBannerResolver(get(), get(), get(named("hats")), get(named("ricardo_ai")), get()) }
    factory { RequirementFactoryImpl(get()) } bind RequirementFactory::class
    factory { ShippingAddressRequirement(get()) } bind Requirement::class
    // Shared by the activity's screens: search actions and wishlist changes that home observes.
    viewModel { EventViewModel() }
    viewModel { ArticleWishlistViewModel() }
    single<CategoriesService> { get<ServiceLocator>().resolve(CategoriesService::class) }
    single<CategoriesLocalDataSource> { CategoriesLocalDataSourceImpl(get()) }
    single<CategoriesRemoteDataSource> { CategoriesRemoteDataSourceImpl(get(), get(), get()) }
    single<CategoriesStore> { CategoriesRepositoryImpl(get(), get(), get()) }
}
