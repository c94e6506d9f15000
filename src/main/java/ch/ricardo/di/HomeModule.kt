package ch.ricardo.di

import app.promo.HomeBannerResolver
import ch.ricardo.data.home.HomeRepositoryImpl
import ch.ricardo.data.marketing.MarketingRepositoryImpl
import home.events.HomeViewModel
import homedata.HomeRepository
import mapper.ArticleMapper
import mapper.ArticleMapperImpl
import marketing.MarketingRepository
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
 * mapper of its lists.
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
}
