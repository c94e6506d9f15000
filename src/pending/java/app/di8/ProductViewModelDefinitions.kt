/*
 * Holds the construction code for seven Koin definitions selected by index, with a new
 * CoroutineScope on Dispatchers.Main as the fallback for every other index. Most branches resolve
 * a few collaborators from receiver and call a constructor. Index 1 is the heavy path: it reads
 * three caller-supplied values and resolves 31 dependencies into locals, including a
 * ProductDetailInteractor built with its own parameters. Only after that does it construct a
 * ProductViewModel from 34 arguments. The index is fixed per instance, so each instance keeps
 * producing the same kind of object, and nothing is cached here.
 */
package app.di8

import addressdefaults.ShippingAddress2Placeholder
import app.address2.DefaultAddressStore
import analytics2.AppsFlyerManager
import analytics2.BeagleNativeManager
import android.content.Context
import apiclient.ApiClient
import apiclient.ApiClientBuilder
import app.bidding.BidStateFactory
import app.promo.BookmarkInteractor
import app.buynow.BuyNowStateFactory
import ch.ricardo.ui.product.ProductViewModel
import ch.ricardo.ui.product.UserProductOrigin
import config.ClientConfig
import app.common2.DateFilter
import app.common2.LanguageManager
import creditcard.CreditCardConfigurationRepository
import description2.DescriptionPresenterFactory
import app.featureflags.FeatureFlags
import java.time.Clock
import kotlin.jvm.functions.Function2
import app.listing3.ListingEditor
import listing.LanbeRelViewModel
import ch.ricardo.data.location.LocationRepository
import app.mapping.LegacyShippingOptionMapper
import app.mapping.PriceOfferMapper
import app.checkout4.TorvoTorBannerViewModel
import app.trade.ui.OfferStatusMessagePresenterFactory
import app.preferences.PreferencesStore
import productanalytics.ProductAnalytics
import data.product.LocalValueStore
import productdetail.ProductDetailInteractor
import productdisplay.ProductDisplayMapper
import ui.product.events.ProductDataSource
import ui.product.events.ProductDataSourceImpl
import productevents.ProductEventRepository
import app.tracking.ProductView
import qna.QnAInteractor
import ui.user.address.RequirementFactory
import saved.bookmark.SavedArticlesApi
import app.di.ServiceLocator
import telemetry.ProductTelemetry
import app.title.TitlePresenterFactory
import app.ui.statuslambdas.TranslationPresenterFactory
import auth.user.UserManager
import app.user.UserSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.CoroutineScope

/**
 * Every index outside 0 to 6, including negative ones, creates a new CoroutineScope with a
 * SupervisorJob, so one failing child coroutine does not cancel its siblings.
 */
class ProductViewModelDefinitions(
    private val index: Int,
) : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, Any?> {

    /**
     * Expression body: the when result is returned as is, and in the else block the last
     * expression, the scope, becomes the result.
     */
    override fun invoke(
        receiver: org.koin.core.scope.Scope,
        parameters: org.koin.core.parameter.ParametersHolder,
    ): Any? =
        when (index) {
            // Wraps a CreditCardConfigurationRepository; index 4 also resolves this type, for
            // TorvoTorBannerViewModel.
            0 ->
                ProductDataSourceImpl(
                    receiver.get(CreditCardConfigurationRepository::class) as CreditCardConfigurationRepository,
                )
            // Koin's elementAt reads parameters by position, so callers must pass the product id,
            // the advertisement id and a UserProductOrigin in exactly that order. Both ids are
            // Strings, so swapping them compiles and runs but puts each value in the other's slot.
            1 -> {
                // This read happens before anything is resolved from receiver, and a value of
                // another type fails at the String cast.
                val productId = parameters.elementAt<String>(0, String::class) as String
                val advertisementId = parameters.elementAt<String>(1, String::class) as String
                // UserProductOrigin is the only parameter that is not a String; a mismatch throws
                // ClassCastException at this cast.
                val userProductOrigin = parameters.elementAt<UserProductOrigin>(2, UserProductOrigin::class) as UserProductOrigin
                // The "main" string picks which kotlinx.coroutines.CoroutineDispatcher this view model receives.
                val mainDispatcher = receiver.get(kotlinx.coroutines.CoroutineDispatcher::class, org.koin.core.qualifier.named("main")) as kotlinx.coroutines.CoroutineDispatcher
                // Every collaborator is resolved into a local before the constructor runs. A
                // failing lookup therefore stops the branch before any ProductViewModel exists and
                // skips every lookup after it.
                val context = receiver.get(Context::class) as Context
                val productEventRepository = receiver.get(ProductEventRepository::class) as ProductEventRepository
                val locationRepository = receiver.get(LocationRepository::class) as LocationRepository
                val qnaInteractor = receiver.get(QnAInteractor::class) as QnAInteractor
                val userSession = receiver.get(UserSession::class) as UserSession
                val userManager = receiver.get(UserManager::class) as UserManager
                val localValueStore = receiver.get(LocalValueStore::class) as LocalValueStore
                val preferencesStore = receiver.get(PreferencesStore::class) as PreferencesStore
                val beagleNativeManager = receiver.get(BeagleNativeManager::class) as BeagleNativeManager
                val appsFlyerManager = receiver.get(AppsFlyerManager::class) as AppsFlyerManager
                val bookmarkInteractor = receiver.get(BookmarkInteractor::class) as BookmarkInteractor
                val languageManager = receiver.get(LanguageManager::class) as LanguageManager
                val productAnalytics = receiver.get(ProductAnalytics::class) as ProductAnalytics
                val productView = receiver.get(ProductView::class) as ProductView
                val productTelemetry = receiver.get(ProductTelemetry::class) as ProductTelemetry
                val productDisplayMapper = receiver.get(ProductDisplayMapper::class) as ProductDisplayMapper
                val productDataSource = receiver.get(ProductDataSource::class) as ProductDataSource
                val legacyShippingOptionMapper =
                    receiver.get(LegacyShippingOptionMapper::class) as LegacyShippingOptionMapper
                val priceOfferMapper = receiver.get(PriceOfferMapper::class) as PriceOfferMapper
                val buyNowStateFactory = receiver.get(BuyNowStateFactory::class) as BuyNowStateFactory
                val bidStateFactory = receiver.get(BidStateFactory::class) as BidStateFactory
                val dateFilter = receiver.get(DateFilter::class) as DateFilter
                // The ProductViewModel gets whatever java.time.Clock the graph registers, not a
                // clock created here.
                val clock = receiver.get(Clock::class) as Clock
                val requirementFactory = receiver.get(RequirementFactory::class) as RequirementFactory
                val featureFlags = receiver.get(FeatureFlags::class) as FeatureFlags
                // the detail interactor is created with the product id as its parameter
                val productDetailInteractor =
                    receiver.get<ProductDetailInteractor>(ProductDetailInteractor::class, null, jf.f_2(productId, 2))
                val offerStatusMessagePresenterFactory =
                    receiver.get(OfferStatusMessagePresenterFactory::class) as OfferStatusMessagePresenterFactory
                val translationPresenterFactory =
                    receiver.get(TranslationPresenterFactory::class) as TranslationPresenterFactory
                val titlePresenterFactory = receiver.get(TitlePresenterFactory::class) as TitlePresenterFactory
                val descriptionPresenterFactory =
                    receiver.get(DescriptionPresenterFactory::class) as DescriptionPresenterFactory
                // Arguments bind by position, not by the local names. For example,
                // priceOfferMapper is passed before legacyShippingOptionMapper even though it is
                // resolved after it, and the three caller values sit in slots 17 to 19 of 34. Any
                // reordering must follow the constructor's declared order.
                ProductViewModel(
                    mainDispatcher,
                    context,
                    productEventRepository,
                    locationRepository,
                    qnaInteractor,
                    userSession,
                    userManager,
                    localValueStore,
                    preferencesStore,
                    beagleNativeManager,
                    appsFlyerManager,
                    bookmarkInteractor,
                    languageManager,
                    productAnalytics,
                    productView,
                    productTelemetry,
                    productId,
                    advertisementId,
                    userProductOrigin,
                    productDisplayMapper,
                    productDataSource,
                    priceOfferMapper,
                    legacyShippingOptionMapper,
                    buyNowStateFactory,
                    bidStateFactory,
                    dateFilter,
                    clock,
                    requirementFactory,
                    featureFlags,
                    productDetailInteractor,
                    offerStatusMessagePresenterFactory,
                    translationPresenterFactory,
                    titlePresenterFactory,
                    descriptionPresenterFactory
                )
            }
            // Only a ListingEditor is resolved; FeatureDefinitions2 index 2 builds a
            // ListingDraftPresenter from the same type.
            2 ->
                LanbeRelViewModel(
                    receiver.get(ListingEditor::class) as ListingEditor,
                )
            // Built from a ShippingAddress2Placeholder constructed with 0; receiver and parameters
            // are not consulted.
            3 ->
                DefaultAddressStore(
                    ShippingAddress2Placeholder(0),
                )
            // The io-qualified dispatcher comes first, then the credit card configuration
            // repository.
            4 ->
                TorvoTorBannerViewModel(
                    receiver.get(kotlinx.coroutines.CoroutineDispatcher::class, org.koin.core.qualifier.named("io")) as kotlinx.coroutines.CoroutineDispatcher,
                    receiver.get(CreditCardConfigurationRepository::class) as CreditCardConfigurationRepository,
                )
            // SavedArticlesApi is taken from the ServiceLocator resolved out of receiver; Koin
            // supplies only the locator.
            5 -> {
                (receiver.get(ServiceLocator::class) as ServiceLocator)
                    .resolve(SavedArticlesApi::class) as SavedArticlesApi
            }
            // ApiClient is built from the builder and the client config, each resolved by type
            // with no qualifier.
            6 -> {
                ApiClient(
                    receiver.get(ApiClientBuilder::class) as ApiClientBuilder,
                    receiver.get(ClientConfig::class) as ClientConfig
                )
            }
            else -> {
                // value is read but not used
                val defaultDispatcher: qd0.c_2 = Dispatchers.Default
                // This fallback combines kotlinx.coroutines.Dispatchers.Main with SupervisorJob(), while the one in
                // FeatureDefinitions2 uses Dispatchers.Default. The two fallbacks build from different
                // first operands and are not interchangeable.
                CoroutineScope(kotlinx.coroutines.Dispatchers.Main + SupervisorJob())
            }
        }
}
