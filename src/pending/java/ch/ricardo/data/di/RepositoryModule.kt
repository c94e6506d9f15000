/*
 * Binds each repository interface, plus the user session manager, to its implementation in a
 * single Koin module, so callers inject the interface and receive the matching implementation.
 * Most constructor arguments are filled by get(), which Koin resolves from the declared type of
 * that parameter, so these bindings rely on other modules to define those types. Definitions are
 * resolved lazily on first request, so their order here carries no meaning.
 */
package ch.ricardo.data.di

import address.AddressRepository
import bid.BidRepository
import bookmark.BookmarkRepository
import categories.CategoriesRepository
import ch.ricardo.data.bid.BidRepositoryImpl
import ch.ricardo.data.categories.CategoriesRepositoryImpl
import ch.ricardo.data.checkout.AddressRepositoryImpl
import ch.ricardo.data.home.HomeRepositoryImpl
import ch.ricardo.data.location.LocationRepositoryImpl
import ch.ricardo.data.login.AuthRepositoryImpl
import ch.ricardo.data.marketing.MarketingRepositoryImpl
import ch.ricardo.data.notifications.NotificationsRepositoryImpl
import ch.ricardo.data.order.OrderRepositoryImpl
import ch.ricardo.data.priceOffer.PriceOfferRepositoryImpl
import ch.ricardo.data.product.ProductRepositoryImpl
import ch.ricardo.data.product.SimilarArticlesRepositoryImpl
import ch.ricardo.data.questionsAnswers.QuestionsAnswersRepositoryImpl
import ch.ricardo.data.torlaZo.TorlazoRepositoryImpl
import ch.ricardo.data.search.RecentSearchesRepositoryImpl
import ch.ricardo.data.search.SearchRepositoryImpl
import ch.ricardo.data.sellerPaymentInfo.PaymentInfoRepositoryImpl
import ch.ricardo.data.shared.bookmark.BookmarkRepositoryImpl
import ch.ricardo.data.shared.checkout.CheckoutRepositoryImpl
import ch.ricardo.data.translate.TranslateRepositoryImpl
import ch.ricardo.data.user.UserRepositoryImpl
import ch.ricardo.data.user.UserSessionManagerImpl
import checkout.CheckoutRepository
import homedata.HomeRepository
import ch.ricardo.data.location.LocationRepository
import login.AuthRepository
import marketing.MarketingRepository
import notifications.NotificationsRepository
import order.OrderRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import paymentinfo.PaymentInfoRepository
import priceoffer.PriceOfferRepository
import product.ProductRepository
import product.SimilarArticlesRepository
import questionsanswers.QuestionsAnswersRepository
import torlazo.TorlazoRepository
import search.RecentSearchesRepository
import search.SearchRepository
import translation.TranslateRepository
import user.UserRepository
import session.UserSessionManager

/**
 * Must be loaded together with the modules that define the types these constructors request; a
 * missing type only shows up as an error when a definition that needs it is first resolved.
 */
val repositoryModule = module {
    single<SearchRepository> { SearchRepositoryImpl(get(), get(), get()) }
    // get(named("io")) looks up a definition registered under the "io" qualifier, and an
    // unqualified definition of the same type would not satisfy it.
    single<RecentSearchesRepository> { RecentSearchesRepositoryImpl(get(named("io")), get()) }
    single<AuthRepository> { AuthRepositoryImpl(get()) }
    single<BidRepository> { BidRepositoryImpl(get()) }
    single<CheckoutRepository> { CheckoutRepositoryImpl(get()) }
    single<ProductRepository> { ProductRepositoryImpl(get(), get()) }
    single<BookmarkRepository> { BookmarkRepositoryImpl(get(), get(), get()) }
    // As a single, one instance is shared by every consumer that injects UserSessionManager, along
    // with any state it holds.
    single<UserSessionManager> { UserSessionManagerImpl(get(), get(), get(), get()) }
    single<UserRepository> { UserRepositoryImpl(get(), get()) }
    single<HomeRepository> { HomeRepositoryImpl(get(), get(), get()) }
    single<SimilarArticlesRepository> { SimilarArticlesRepositoryImpl(get(), get(), get()) }
    single<NotificationsRepository> { NotificationsRepositoryImpl(get(), get()) }
    single<TorlazoRepository> { TorlazoRepositoryImpl(get(), get()) }
    single<QuestionsAnswersRepository> { QuestionsAnswersRepositoryImpl(get(), get()) }
    single<AddressRepository> { AddressRepositoryImpl(get(), get()) }
    // Each get() infers its type from the constructor parameter in that position, so reordering
    // the constructor only matters here for the qualified first argument.
    single<CategoriesRepository> { CategoriesRepositoryImpl(get(named("io")), get(), get(), get(), get()) }
    single<OrderRepository> { OrderRepositoryImpl(get(), get()) }
    single<PaymentInfoRepository> { PaymentInfoRepositoryImpl(get(), get()) }
    single<PriceOfferRepository> { PriceOfferRepositoryImpl(get(), get()) }
    // androidContext() only works if Koin was started with an Android context, otherwise resolving
    // this definition throws.
    single<LocationRepository> { LocationRepositoryImpl(get(named("io")), get(), androidContext()) }
    // Unlike the other bindings, factory builds a new TranslateRepositoryImpl on every injection,
    // so no state is shared between consumers.
    factory<TranslateRepository> { TranslateRepositoryImpl(get(), get()) }
    single<MarketingRepository> { MarketingRepositoryImpl(get()) }
}
