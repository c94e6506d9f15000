/*
 * Provides the construction code for Koin definitions by index: indexes 0 to 6 each select a
 * branch, and every other index builds a DetectionViewModel. Each branch resolves its
 * collaborators from receiver by type, some with a named dispatcher qualifier, and passes them to
 * a constructor. Beyond that, one branch reads two caller-supplied values from parameters, one
 * fetches from a ServiceLocator, and one returns Dispatchers.IO directly. The index is fixed when
 * the instance is created, so a given instance always produces the same kind of object.
 */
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
 * Unlike the other definition classes, the fallback here is a full view model rather than a
 * dispatcher or a scope. An index such as 7 or -1 therefore resolves nine dependencies and builds
 * a DetectionViewModel.
 */
class ProductUiDefinitions(
    private val index: Int,
) : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, Any?> {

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
                    receiver.get(kotlinx.coroutines.CoroutineDispatcher::class, org.koin.core.qualifier.named("default")) as kotlinx.coroutines.CoroutineDispatcher,
                    receiver.get(ProductRepository::class) as ProductRepository,
                    receiver.get(QnARepository::class) as QnARepository,
                    receiver.get(ProductAnalytics::class) as ProductAnalytics,
                    receiver.get(com.google.firebase.crashlytics.FirebaseCrashlytics::class) as com.google.firebase.crashlytics.FirebaseCrashlytics,
                )
            // The main-qualified dispatcher is the last argument, after the user manager, the
            // session domain and the listing flow tracker.
            1 ->
                CyteLorViewModel(
                    receiver.get(UserManager::class) as UserManager,
                    receiver.get(SessionDomain::class) as SessionDomain,
                    receiver.get(ListingFlowTracker::class) as ListingFlowTracker,
                    receiver.get(kotlinx.coroutines.CoroutineDispatcher::class, org.koin.core.qualifier.named("main")) as kotlinx.coroutines.CoroutineDispatcher,
                )
            // BoostApi comes from the ServiceLocator resolved out of receiver, not from a Koin
            // definition of BoostApi.
            2 ->
                (receiver.get(ServiceLocator::class) as ServiceLocator)
                    .resolve(BoostApi::class) as BoostApi
            // The same AddressStore instance is given to the interactor and is also the one
            // queried by the getAddressState() call below.
            3 -> {
                val addressStore = receiver.get(AddressStore::class) as AddressStore
                val addressService = receiver.get(RemoteDataSource::class) as RemoteDataSource
                val interactor = ShippingAddressInteractorImpl(
                    addressStore,
                    addressService,
                )
                // current address state is read but not used
                addressStore.getAddressState().value
                // The block's last expression is the interactor, so the definition returns the
                // interactor and not the address state.
                interactor
            }
            // Needs two values from the caller, a String article id and a Boolean flag. A value of
            // any other type fails at its cast with ClassCastException.
            4 -> {
                val articleId = parameters.a(0, String::class) as String
                val isProtectionServicePurchase = parameters.a(1, Boolean::class) as Boolean
                // The io-qualified dispatcher goes first, then the two caller values, then the
                // interactor, UI mapper and analytics resolved from receiver.
                CashPaymentScreenViewModel(
                    receiver.get(kotlinx.coroutines.CoroutineDispatcher::class, org.koin.core.qualifier.named("io")) as kotlinx.coroutines.CoroutineDispatcher,
                    articleId,
                    isProtectionServicePurchase,
                    receiver.get(CashPaymentInteractor::class) as CashPaymentInteractor,
                    receiver.get(CashPaymentUiMapper::class) as CashPaymentUiMapper,
                    receiver.get(PaymentCheckoutAnalytics::class) as PaymentCheckoutAnalytics,
                )
            }
            // Both collaborators are resolved by type without a qualifier.
            5 ->
                TorlaZoRepository(
                    receiver.get(TorlaZoService::class) as TorlaZoService,
                    receiver.get(TorlaZoMapper::class) as TorlaZoMapper,
                )
            // Returns the Dispatchers.IO object directly, with no scope lookup, so every call
            // yields the same instance.
            6 -> Dispatchers.IO
            else ->
                DetectionViewModel(
                    receiver.get(kotlinx.coroutines.CoroutineDispatcher::class, org.koin.core.qualifier.named("main")) as kotlinx.coroutines.CoroutineDispatcher,
                    receiver.get(com.google.firebase.crashlytics.FirebaseCrashlytics::class) as com.google.firebase.crashlytics.FirebaseCrashlytics,
                    receiver.get(ImageSearchSource::class) as ImageSearchSource,
                    receiver.get(AIEventTracker::class) as AIEventTracker,
                    receiver.get(SearchRepository::class) as SearchRepository,
                    receiver.get(SellingInteractor::class) as SellingInteractor,
                    receiver.get(PreferencesStore::class) as PreferencesStore,
                    receiver.get(FeatureFlags::class) as FeatureFlags,
                    receiver.get(com.squareup.moshi.Moshi::class) as com.squareup.moshi.Moshi,
                )
        }
}
