/*
 * Declares the Koin definitions for the product page and for the bid dialog, price offer,
 * questions and answers and gallery screens. Singles are built lazily on first request and then
 * shared by every consumer. The detail interactor, product store and translation store are
 * factories, so each request builds a new instance. View models receive their per-screen values as
 * Koin parameters, and each get() resolves by the type of the constructor parameter at its
 * position. Remote endpoints are taken from the ServiceLocator rather than constructed here, so
 * this module only decides how they are shared.
 */
package ch.ricardo.di

import app.bidding.BidStateFactory
import app.bidding.BidStateFactoryImpl
import app.buynow.BuyNowStateFactory
import app.buynow.DefaultBuyNowStateFactory
import app.common2.BuildConfigWrapper
import app.common2.CutoffDateFilter
import app.common2.DateFilter
import app.di.ServiceLocator
import app.di7.KoinHolder
import app.featureflags.FeatureFlags
import app.featureflags.RemoteFeatureFlags
import app.mapping.LegacyDeliveryPaymentOptionMapperImpl
import app.mapping.LegacyShippingOptionMapper
import app.mapping.LegacyShippingOptionMapperImpl
import app.mapping.PriceOfferMapper
import app.mapping.BidAnalyticsDataMapper
import app.mapping.BidAnalyticsDataMapperImpl
import app.mapping.BidMapper
import app.mapping.BidMapperImpl
import ch.ricardo.ui.product.ProductBidMappers
import app.mapping.PriceOfferMapperImpl
import app.qna.data.QnALocalDataSourceImpl
import app.qna.data.QnARepositoryImpl
import app.qna.data.QnAService
import app.qna.data.QuestionAnswerMergerImpl
import app.title.TitlePresenterFactory
import app.title.TitlePresenterFactoryImpl
import app.tracking.ProductPageTracker
import app.tracking.ProductView
import app.trade.ui.OfferStatusMapperImpl
import app.trade.ui.OfferStatusMessagePresenterFactory
import app.trade.ui.OfferStatusMessagePresenterFactoryImpl
import app.ui.statuslambdas.TranslationPresenterFactory
import app.ui.statuslambdas.TranslationPresenterFactoryImpl
import ch.ricardo.data.location.LocationRepository
import ch.ricardo.data.translate.TranslateRepositoryImpl
import ch.ricardo.ui.product.ProductInteractorImpl
import ch.ricardo.ui.product.ProductViewModel
import ch.ricardo.ui.product.UserProductOrigin
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import creditcard.AdyenConfigurationRemoteDataSource
import creditcard.CreditCardConfigurationApi
import creditcard.CreditCardConfigurationLocalDataSource
import creditcard.CreditCardConfigurationRepository
import creditcard.CreditCardConfigurationRepositoryImpl
import creditcard.DefaultCreditCardConfigurationMapper
import description2.DescriptionPresenterFactory
import description2.DescriptionPresenterFactoryImpl
import network.translation.TranslationService
import network.translation.TranslationServiceImpl
import kotlinx.serialization.json.Json
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import app.bidding.BidDialogArgs
import app.bidding.BidDialogTracker
import app.bidding.BidViewModel
import app.time2.TimerFlow
import bid.BidRepository
import bid.BidRepositoryImpl
import bid.BidService
import kotlinx.coroutines.CoroutineScope
import org.koin.core.qualifier.named
import org.koin.dsl.module
import paymentmethods.PaymentMethodMapper
import paymentmethods.PaymentMethodMapperImpl
import productStore.ProductStore
import productStore.ProductStoreImpl
import productdetail.ProductDetailInteractor
import productdetail.ProductDetailInteractorImpl
import qa.error.QaErrorMapper
import qna.QnARemoteDataSourceImpl
import qna.QnARepository
import remotedatasource.ErrorHandlingNetworkDataSource
import serviceprovider.BaseServiceProvider
import serviceprovider.JsonServiceProvider
import translation.TranslateRepository
import translation.TranslationStore
import translation.TranslationStoreImpl
import ui.product.events.ProductDataSource
import ui.product.events.ProductDataSourceImpl
import ui.product.events.ProductRepository
import data.product.InMemoryValueStore
import data.product.LocalValueStore
import qnaanalytics.QnAAnalytics
import qnaanalytics.QnAAnalyticsImpl
import app.banner.SubmitOfferViewModel
import app.delivery.DeliveryMethodManager
import ch.ricardo.data.priceOffer.PriceOfferRepositoryImpl
import ch.ricardo.ui.product.makeOffer.submitOffer.SubmitOfferArgs
import checkout.shipping.DeliveryPresenterFactory
import checkout.shipping.DeliveryPresenterFactoryImpl
import money.ApostropheMoneyFormatter
import money.MoneyFormatter
import offer.result.OfferResultType
import offer.result.OfferResultViewModel
import pricebreakdown.PriceBreakdownFactory
import pricebreakdown.PriceBreakdownFactoryImpl
import pricebreakdown.PriceBreakdownUiModelMapperImpl
import priceoffer.PriceOfferRepository
import ch.ricardo.ui.product.makeOffer.solteTra.SolteTraArgs
import solteTra.ArticleTrackerImpl
import solteTra.SolteTraViewModel
import user.highlights.OfferorMapper

/**
 * The product page: its view model (built for one article, the price offer it was opened for and where it was opened
 * from), the product interactor, the article's detail, translation, questions and answers, the price, bid and buy-now
 * states, the card brands and the page's tracking.
 */
val productModule = module {
    // The destructured parameters are positional: the caller must pass parametersOf(articleId,
    // priceOfferId, origin) in exactly this order, with priceOfferId allowed to be null. Inside
    // the constructor call, only the non-get() arguments are tied to fixed positions: articleId,
    // priceOfferId, origin and the parameterised get. If constructor parameters are added or
    // moved, these must stay aligned, while plain get() calls simply follow the types. The one get
    // that carries parameters hands articleId on to the definition it resolves, in the way the
    // ProductDetailInteractor factory below takes productId.
    viewModel { (articleId: String, priceOfferId: String?, origin: UserProductOrigin) ->
        ProductViewModel(
            get(named("main")), androidContext(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
            get(), get(), get(), get(), articleId, priceOfferId, origin, get(), get(), get(), get(), get(), get(), get(),
            get(), get(), get(), get { org.koin.core.parameter.parametersOf(articleId) }, get(), get(), get(), get(),
        )
    }
    // androidContext() only works when the Koin application was started with an Android context;
    // otherwise building this single fails on first use.
    single { LocationRepository(androidContext()) }
    // The "default" qualifier picks one definition among several of the same type; the bid view
    // model below reads that qualifier as a CoroutineDispatcher.
    single<ProductRepository> { ProductInteractorImpl(get(named("default")), get(), get(), get(), get()) }
    // Resolved through the ServiceLocator once; as a single, every QnA consumer then shares that
    // one service object.
    single<QnAService> { get<ServiceLocator>().resolve(QnAService::class) }
    single<QnARepository> {
        // The local data source, remote data source and merger are built inline, so they cannot be
        // requested from the container on their own. Because the repository is a single, there is
        // exactly one of each for the whole app.
        QnARepositoryImpl(
            QnALocalDataSourceImpl(), QnARemoteDataSourceImpl(get(), get(), get()), QuestionAnswerMergerImpl(),
            get(), get(), get(), get(), get(),
        )
    }
    // One shared translate repository, built from two collaborators that are resolved by type.
    single<TranslateRepository> { TranslateRepositoryImpl(get(), get()) }
    // One detail interactor per article; its store holds the article that the page shows.
    factory<ProductDetailInteractor> { (productId: String) ->
        ProductDetailInteractorImpl(
            productId, get(), get(), ErrorHandlingNetworkDataSource(JsonServiceProvider<BaseServiceProvider>(Json { ignoreUnknownKeys = true }), QaErrorMapper()), get(), get(), get(),
        )
    }
    // Declared as a factory, so every request gets an empty ProductStoreImpl and no two
    // interactors share the article they hold.
    factory<ProductStore> { ProductStoreImpl() }
    // The second argument is fetched from the Koin application in KoinHolder rather than from the
    // container that resolves this definition.
    single<TranslationService> { TranslationServiceImpl(get(), KoinHolder.koinApp.koin.get()) }
    // Each article's translation stays with it: one store for each detail interactor (each article's page).
    factory<TranslationStore> { TranslationStoreImpl() }
    // Bound as ProductView, so consumers see the page tracker only through that type.
    single<ProductView> { ProductPageTracker(get(), get(), get()) }
    single<PaymentMethodMapper> { PaymentMethodMapperImpl() }
    single<LegacyShippingOptionMapper> { LegacyShippingOptionMapperImpl(LegacyDeliveryPaymentOptionMapperImpl()) }
    single<PriceOfferMapper> { PriceOfferMapperImpl(get()) }
    single<BuyNowStateFactory> { DefaultBuyNowStateFactory(get()) }
    single<BidStateFactory> { BidStateFactoryImpl(get()) }
    // Any consumer that asks for a DateFilter receives the cutoff variant.
    single<DateFilter> { CutoffDateFilter() }
    single<OfferStatusMessagePresenterFactory> { OfferStatusMessagePresenterFactoryImpl(OfferStatusMapperImpl()) }
    single<TranslationPresenterFactory> { TranslationPresenterFactoryImpl() }
    single<TitlePresenterFactory> { TitlePresenterFactoryImpl() }
    single<DescriptionPresenterFactory> { DescriptionPresenterFactoryImpl() }
    single<CreditCardConfigurationApi> { get<ServiceLocator>().resolve(CreditCardConfigurationApi::class) }
    // The repository gets its own in-memory local source and the Adyen remote source, whose
    // configuration mapper is created inline.
    single<CreditCardConfigurationRepository> {
        CreditCardConfigurationRepositoryImpl(
            get(), CreditCardConfigurationLocalDataSource(),
            AdyenConfigurationRemoteDataSource(get(), get(), DefaultCreditCardConfigurationMapper()),
        )
    }
    single<ProductDataSource> { ProductDataSourceImpl(get()) }
    // As a single, every consumer reads and writes the same value store.
    single<LocalValueStore> { InMemoryValueStore() }
    single<QnAAnalytics> { QnAAnalyticsImpl(get()) }
    single<BidAnalyticsDataMapper> { BidAnalyticsDataMapperImpl() }
    single<BidMapper> { BidMapperImpl(get(), get()) }
    // Registered without an interface, so it must be requested by the ProductBidMappers class
    // itself.
    single { ProductBidMappers(get(), get(), get(), get()) }
    // The bid dialog: the bid endpoint (BidService) through its repository, the dialog's view model for its arguments.
    single<BidService> { get<ServiceLocator>().resolve(BidService::class) }
    // bid.BidMapperImpl is a different class from the imported app.mapping.BidMapperImpl. The
    // repository therefore gets its own mapper, not the BidMapper single declared above.
    single<BidRepository> { BidRepositoryImpl(get(), get(), get(), bid.BidMapperImpl(), get()) }
    single { BidDialogTracker(get(), get()) }
    // Of the dialog arguments, only dialogArgs.bid reaches the view model. Each view model gets
    // its own TimerFlow, running in a fresh CoroutineScope on the "default" dispatcher.
    viewModel { (dialogArgs: BidDialogArgs) ->
        BidViewModel(
            get(named("main")), get(named("default")), get(), get(), get(), get(), get(), dialogArgs.bid, get(), get(), get(),
            TimerFlow(CoroutineScope(get<kotlinx.coroutines.CoroutineDispatcher>(named("default")))), get(), get(),
        )
    }
    // Price offers: the buyer's offer form (its delivery options and price breakdown), the offer's result, the endpoint.
    single<MoneyFormatter> { ApostropheMoneyFormatter }
    // The breakdown's UI mapper is created inline with one resolved dependency and is shared
    // through this single.
    single<PriceBreakdownFactory> { PriceBreakdownFactoryImpl(get(), PriceBreakdownUiModelMapperImpl(get())) }
    // Each presenter factory holds its own DeliveryMethodManager.
    single<DeliveryPresenterFactory> { DeliveryPresenterFactoryImpl(DeliveryMethodManager()) }
    // Uses the offer endpoint and one other collaborator, both resolved by type.
    single<PriceOfferRepository> { PriceOfferRepositoryImpl(get(), get()) }
    // The caller must pass SubmitOfferArgs as the only parameter.
    viewModel { (args: SubmitOfferArgs) -> SubmitOfferViewModel(get(), get(), get(), get(), get(), get(), get(named("main")), args) }
    // The result type is the view model's only input, passed by the caller.
    viewModel { (type: OfferResultType) -> OfferResultViewModel(type) }
    // The questions and answers screen (qna.presentation.QnAFragment) for its article's QnAArgs.
    viewModel { (args: ch.ricardo.article.qna.presentation.QnAArgs) ->
        qna.presentation.QnAViewModel(args, get(), get(), get(), qna.presentation.QnAItemMapper(), get(named("main")), get())
    }
    // A received price offer: the seller's answer through the offer endpoint.
    viewModel { (args: SolteTraArgs) -> SolteTraViewModel(get(named("main")), get(), ArticleTrackerImpl(get()), get(), get(), OfferorMapper(), args) }
    // The full-screen gallery of the article's pictures, with its tracking.
    viewModel { app.gallery.GalleryAnalyticsTracker(get(named("main")), get()) }
}
