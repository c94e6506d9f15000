/*
 * Two parameterized definitions choose their result from the runtime type of CheckoutArgs. The
 * payment-step interactor and the completion view model's strategy take the pay-order path when
 * args is CheckoutRegularArgs.PayOrder and the buy-now path otherwise. Singles such as the
 * shipping address store, the order cache, the completion store and both step interactors keep one
 * instance for the graph's lifetime and share it across screens. Factories and view models build a
 * new instance per resolution or per owner. Several services come from ServiceLocator rather than
 * from constructors here.
 */
package ch.ricardo.di

import address3.AddressAutoCompleteServiceImpl
import address3.RemoteDataSource
import app.analytics.checkout.AddressCheckoutAnalytics
import app.analytics.checkout.AnalyticsTracker
import app.analytics.checkout.BuyNowCheckoutAnalytics
import app.analytics.checkout.BuyNowCheckoutAnalyticsImpl
import app.analytics.checkout.CheckoutTracker
import app.analytics.checkout.PayOrderCheckoutAnalyticsImpl
import checkout.payment.PaymentCheckoutAnalytics
import checkout.payment.PaymentCheckoutAnalyticsImpl
import ch.ricardo.checkout.CheckoutRegularArgs
import app.address.ShippingAddress
import app.address2.AddressStore
import app.address2.DefaultAddressStore
import app.checkout.ui3.CompletionViewModel
import app.checkout.order.LocalOrderCache
import app.checkout.order.LocalOrderDataSource
import app.checkout.order.OrderRepository
import app.checkout.order.OrderRepositoryImpl
import app.checkout.order.OrderService
import app.checkout.sellerdetails.CashPaymentInteractor
import app.checkout.sellerdetails.CashPaymentInteractorImpl
import app.checkout.sellerdetails.SellerDetailsMapper
import app.checkout.sellerdetails.SellerDetailsMapperImpl
import app.di.ServiceLocator
import app.di7.KoinHolder
import app.errors.AddressErrorMapper
import checkout.completion.payment.CompletionInteractor
import checkout.completion.payment.CompletionRemoteDataSource
import checkout.completion.payment.CompletionRemoteDataSourceImpl
import checkout.completion.payment.CompletionRepositoryImpl
import checkout.completion.payment.CompletionStore
import checkout.completion.payment.CompletionStoreImpl
import checkout.completion.strategies.BuyNowStrategy
import checkout.completion.strategies.CompletionStrategy
import checkout.completion.strategies.PayOrderStrategy
import checkout.buynow.PayOrderPaymentStepInteractor
import app.common2.BaseInteractor
import ch.ricardo.checkout.CheckoutArgs
import checkout.buynow.BuyNowPaymentStepInteractorImpl
import ch.ricardo.data.shared.checkout.CheckoutRepositoryImpl
import orders.CheckoutRepository
import checkout.moneyguard.MoneyGuardFeeMapper
import bankpayment.BankPaymentMapper
import bankpayment.BankPaymentMapperImpl
import bankpayment.BankPaymentScreenViewModel
import checkout.cashpayment.CashPaymentScreenViewModel
import checkout.cashpayment.CashPaymentUiMapper
import checkout.cashpayment.CashPaymentUiMapperImpl
import checkout.di.DescriptionPaymentUiMapperFactory
import checkout.payment.description.DescriptionPaymentInteractorImpl
import checkout.payment.description.DescriptionPaymentScreenViewModel
import checkout.payment.description.DescriptionPaymentUiMapper
import bankpayment.domain.BankPaymentInteractor
import bankpayment.domain.BankPaymentInteractorImpl
import torlazo.FmaTorlaZoSource
import torlazo.TorlaZoDataSource
import torlazo.TorlaZoService
import checkout.moneyguard.MoneyGuardFeeMapperImpl
import checkout.shipping2.ShippingAddressInteractor
import checkout.shipping2.ShippingAddressInteractorImpl
import completionservice.CompletionService
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.binds
import android.webkit.WebSettings
import checkout.di.AdyenWebUserAgent
import org.koin.android.ext.koin.androidContext
import torvotor.api.PaymentService
import torvotor.payment.PaymentRepository
import torvotor.payment.TorvoTorPaymentRemoteDataSource
import torvotor.payment.TorvoTorPaymentRepository
import org.koin.dsl.module

/**
 * Checkout (buy now, pay an order): the completion's service, data sources and repository (delivery methods,
 * payment options, the order) and the buy-now completion's view model, the shipping address with its autocomplete and validation, and the order's seller
 * details and payment (bank transfer, cash or as described: the seller's contact, mark as paid).
 */
val checkoutModule = module {
    // ServiceLocator builds the completion service once, on first use.
    single<CompletionService> { get<ServiceLocator>().resolve(CompletionService::class) }
    single<CompletionRemoteDataSource> { CompletionRemoteDataSourceImpl(get(), get(), get(), get()) }
    // As a single, the store is one instance shared by every definition that resolves
    // CompletionStore.
    single<CompletionStore> { CompletionStoreImpl() }
    single<CompletionInteractor> { CompletionRepositoryImpl(get(), get(), get()) }
    // The source's dependency is fetched from KoinHolder's application directly. Its type is
    // inferred from the constructor.
    single<RemoteDataSource> { AddressAutoCompleteServiceImpl(KoinHolder.koinApp.koin.get(), AddressErrorMapper()) }
    // The shipping address store starts from an empty ShippingAddress and, as a single, is shared
    // by all its consumers.
    single<AddressStore<ShippingAddress>> { DefaultAddressStore(ShippingAddress()) }
    single<ShippingAddressInteractor> { ShippingAddressInteractorImpl(get(), get()) }
    single<OrderService> { get<ServiceLocator>().resolve(OrderService::class) }
    // There is one local order cache, which the single OrderRepository below receives among its
    // resolved arguments.
    single<LocalOrderDataSource> { LocalOrderCache() }
    single<OrderRepository> { OrderRepositoryImpl(get(), get(), get(), get(), get()) }
    single<SellerDetailsMapper> { SellerDetailsMapperImpl() }
    // factory builds a new cash-payment interactor on each resolution.
    factory<CashPaymentInteractor> { CashPaymentInteractorImpl(get(), get()) }
    single<CheckoutRepository> { CheckoutRepositoryImpl(get()) }
    // This is registered by its concrete type so that the next line can expose the same instance
    // as checkout.buynow.RemoteDataSource. Both types therefore resolve to one object.
    single { BuyNowPaymentStepInteractorImpl(get(), get(), get(), get(), get(), get(), get()) }
    single<checkout.buynow.RemoteDataSource> { get<BuyNowPaymentStepInteractorImpl>() }
    // As a single, the pay-order interactor is the same instance in the BaseInteractor factory and
    // in every PayOrderStrategy.
    single { PayOrderPaymentStepInteractor(get(), get(), get(), get(), get()) }
    // The payment step's options and choice: the order's for paying an order, else the article's.
    factory<BaseInteractor> { (args: CheckoutArgs) ->
        if (args is CheckoutRegularArgs.PayOrder) get<PayOrderPaymentStepInteractor>() else get<BuyNowPaymentStepInteractorImpl>()
    }
    // The caller passes the PayOrder args. The interactor is the single above, so strategies built
    // for different orders share it.
    factory { (args: CheckoutRegularArgs.PayOrder) -> PayOrderStrategy(args, get(), get<PayOrderPaymentStepInteractor>(), get(), get()) }
    // ServiceLocator builds the secured-payment service once, on first use.
    single<TorlaZoService> { get<ServiceLocator>().resolve(TorlaZoService::class) }
    single<TorlaZoDataSource> { FmaTorlaZoSource(get(), get(), get()) }
    // A new bank-payment interactor and mapper are built each time either is resolved.
    factory<BankPaymentInteractor> { BankPaymentInteractorImpl(get(), get()) }
    factory<BankPaymentMapper> { BankPaymentMapperImpl() }
    // parametersOf has to supply orderId and then existingOrder in this order. The io-qualified
    // dependency goes first in the constructor.
    viewModel { (orderId: String, existingOrder: Boolean) -> BankPaymentScreenViewModel(get(named("io")), orderId, existingOrder, get(), get(), get()) }
    factory<CashPaymentUiMapper> { CashPaymentUiMapperImpl() }
    viewModel { (orderId: String, existingOrder: Boolean) -> CashPaymentScreenViewModel(get(named("io")), orderId, existingOrder, get(), get(), get()) }
    // The definition is an object that implements the definition function, and factory invokes it
    // on each resolution.
    factory<DescriptionPaymentUiMapper>(definition = DescriptionPaymentUiMapperFactory())
    // The interactor is built inline for this orderId instead of being resolved from the graph, so
    // each view model gets one bound to its own order.
    viewModel { (orderId: String, existingOrder: Boolean) ->
        DescriptionPaymentScreenViewModel(get(named("io")), orderId, existingOrder, DescriptionPaymentInteractorImpl(orderId, get(), get()), get(), get())
    }
    factory<MoneyGuardFeeMapper> { MoneyGuardFeeMapperImpl() }
    // The caller passes the BuyNow args; the seven remaining arguments are resolved by type.
    factory { (args: CheckoutRegularArgs.BuyNow) -> BuyNowStrategy(args, get(), get(), get(), get(), get(), get(), get()) }
    // The checkout's analytics: the buy-now tracker answers for the order, the address step's start and the
    // completion; the pay-order tracker for an order's payment page; the payment screens' outcomes.
    factory { BuyNowCheckoutAnalyticsImpl(get(), get(), get(), get(), get()) } binds arrayOf(BuyNowCheckoutAnalytics::class, AddressCheckoutAnalytics::class, CheckoutTracker::class)
    // A new pay-order tracker is built on each resolution.
    factory<AnalyticsTracker> { PayOrderCheckoutAnalyticsImpl(get(), get(), get(), get()) }
    factory<PaymentCheckoutAnalytics> { PaymentCheckoutAnalyticsImpl(get(), get()) }
    // The secured payment (card or TWINT): its service, remote source (with the device's web user agent for cards)
    // and repository.
    single<PaymentService> { get<ServiceLocator>().resolve(PaymentService::class) }
    // The WebView default user agent is read once, when this is first resolved, which requires the
    // Android context.
    single { AdyenWebUserAgent(WebSettings.getDefaultUserAgent(androidContext())) }
    // There is one secured-payment remote source, and it takes the user-agent holder above among
    // its resolved arguments.
    single<torvotor.payment.RemoteDataSource> { TorvoTorPaymentRemoteDataSource(get(), get(), get(), get()) }
    single<PaymentRepository> { TorvoTorPaymentRepository(get(), get(), get()) }
    // args is passed on through parametersOf, so the chosen strategy receives the same object the
    // view model was given.
    viewModel { (args: CheckoutArgs) ->
        val strategy: CompletionStrategy =
            if (args is CheckoutRegularArgs.PayOrder) get<PayOrderStrategy> { parametersOf(args) } else get<BuyNowStrategy> { parametersOf(args) }
        // The arguments are the io-qualified dependency, the chosen strategy, and one dependency
        // resolved by type.
        CompletionViewModel(get(named("io")), strategy, get())
    }
}
