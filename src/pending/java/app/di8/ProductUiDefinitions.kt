package app.di8

import address3.RemoteDataSource
import app.address2.AddressStore
import aitracking.AIEventTracker
import boost.data.BoostApi
import app.checkout.sellerdetails.CashPaymentInteractor
import checkout.cashpayment.CashPaymentScreenViewModel
import checkout.cashpayment.CashPaymentUiMapper
import ch.ricardo.ui.lanbeRel.compose.CyteLorViewModel
import ch.ricardo.ui.product.ProductInteractorImpl
import detection2.DetectionViewModel
import app.featureflags.FeatureFlags
import app.filter.ImageSearchSource
import app.filter.SearchRepository
import app.filter.SellingInteractor
import kotlin.jvm.functions.Function2
import app.selling.analytics.ListingFlowTracker
import checkout.payment.PaymentCheckoutAnalytics
import app.preferences.PreferencesStore
import productanalytics.ProductAnalytics
import data.product.ProductRepository
import qna.QnARepository
import torlazo.TorlaZoService
import redslipmapping.TorlaZoMapper
import redslipmapping.TorlaZoRepository
import app.di.ServiceLocator
import auth.session.SessionDomain
import checkout.shipping2.ShippingAddressInteractorImpl
import auth.user.UserManager
import kotlinx.coroutines.Dispatchers

/**
 * Each instance builds one object, chosen by index at invoke time. Any index other than 0 to 6
 * falls through to the DetectionViewModel branch, so a new index added without its own case yields
 * a DetectionViewModel instead of failing.
 */
class ProductUiDefinitions(
    private val index: Int,
) : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, Any?> {

    /**
     * Each lookup result is cast to the type its constructor parameter expects. A lookup that
     * yields another type, or null for a non-null type, throws when the object is built, not when
     * the definition is registered.
     */
    override fun invoke(
        receiver: org.koin.core.scope.Scope,
        parameters: org.koin.core.parameter.ParametersHolder,
    ): Any? =
        when (index) {
            // The string passed to org.koin.core.qualifier.named ("default" here, "main" and "io" elsewhere) decides
            // which kotlinx.coroutines.CoroutineDispatcher instance the constructor receives. Changing it swaps that argument
            // for every object built by this branch.
            0 ->
                ProductInteractorImpl(
                    receiver.b(null, org.koin.core.qualifier.named("default"), kotlinx.coroutines.CoroutineDispatcher::class) as kotlinx.coroutines.CoroutineDispatcher,
                    receiver.b(null, null, ProductRepository::class) as ProductRepository,
                    receiver.b(null, null, QnARepository::class) as QnARepository,
                    receiver.b(null, null, ProductAnalytics::class) as ProductAnalytics,
                    receiver.b(null, null, com.google.firebase.crashlytics.FirebaseCrashlytics::class) as com.google.firebase.crashlytics.FirebaseCrashlytics,
                )
            1 ->
                CyteLorViewModel(
                    receiver.b(null, null, UserManager::class) as UserManager,
                    receiver.b(null, null, SessionDomain::class) as SessionDomain,
                    receiver.b(null, null, ListingFlowTracker::class) as ListingFlowTracker,
                    receiver.b(null, org.koin.core.qualifier.named("main"), kotlinx.coroutines.CoroutineDispatcher::class) as kotlinx.coroutines.CoroutineDispatcher,
                )
            // Only ServiceLocator comes from receiver here. BoostApi is resolved through the
            // locator, so receiver needs no BoostApi entry of its own.
            2 ->
                (receiver.b(null, null, ServiceLocator::class) as ServiceLocator)
                    .resolve(BoostApi::class) as BoostApi
            3 -> {
                val addressStore = receiver.b(null, null, AddressStore::class) as AddressStore
                val addressService = receiver.b(null, null, RemoteDataSource::class) as RemoteDataSource
                val interactor = ShippingAddressInteractorImpl(
                    addressStore,
                    addressService,
                )
                // current address state is read but not used
                addressStore.getAddressState().value
                interactor
            }
            4 -> {
                // Callers must pass the article id at position 0 and the flag at position 1. A
                // swapped, missing or null value fails these casts before the view model is
                // created.
                val articleId = parameters.a(0, String::class) as String
                val isProtectionServicePurchase = parameters.a(1, Boolean::class) as Boolean
                CashPaymentScreenViewModel(
                    receiver.b(null, org.koin.core.qualifier.named("io"), kotlinx.coroutines.CoroutineDispatcher::class) as kotlinx.coroutines.CoroutineDispatcher,
                    articleId,
                    isProtectionServicePurchase,
                    receiver.b(null, null, CashPaymentInteractor::class) as CashPaymentInteractor,
                    receiver.b(null, null, CashPaymentUiMapper::class) as CashPaymentUiMapper,
                    receiver.b(null, null, PaymentCheckoutAnalytics::class) as PaymentCheckoutAnalytics,
                )
            }
            5 ->
                TorlaZoRepository(
                    receiver.b(null, null, TorlaZoService::class) as TorlaZoService,
                    receiver.b(null, null, TorlaZoMapper::class) as TorlaZoMapper,
                )
            // This branch returns an existing value rather than building one, and makes no
            // receiver lookup.
            6 -> Dispatchers.IO
            else ->
                DetectionViewModel(
                    receiver.b(null, org.koin.core.qualifier.named("main"), kotlinx.coroutines.CoroutineDispatcher::class) as kotlinx.coroutines.CoroutineDispatcher,
                    receiver.b(null, null, com.google.firebase.crashlytics.FirebaseCrashlytics::class) as com.google.firebase.crashlytics.FirebaseCrashlytics,
                    receiver.b(null, null, ImageSearchSource::class) as ImageSearchSource,
                    receiver.b(null, null, AIEventTracker::class) as AIEventTracker,
                    receiver.b(null, null, SearchRepository::class) as SearchRepository,
                    receiver.b(null, null, SellingInteractor::class) as SellingInteractor,
                    receiver.b(null, null, PreferencesStore::class) as PreferencesStore,
                    receiver.b(null, null, FeatureFlags::class) as FeatureFlags,
                    receiver.b(null, null, com.squareup.moshi.Moshi::class) as com.squareup.moshi.Moshi,
                )
        }
}
