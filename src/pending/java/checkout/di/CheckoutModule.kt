/*
 * Declares the Koin module whose definitions all live in a scope qualified "checkout", so lookups
 * must go through a scope created with that qualifier. Scoped entries keep one instance per scope
 * instance and factory entries build anew on every get(). The factory classes resolve their
 * constructor arguments from that same scope by type, and resolveCheckoutFlow chooses the payment
 * step interactor by args subtype.
 */
package checkout.di

import app.checkout4.TorvoTorBannerViewModel
import ch.ricardo.checkout.CheckoutRegularArgs
import checkout.completion.ComponentErrorHolder
import checkout.completion.CompletionPresenter
import contract.BaseInteractorContract
import app.environment.ModuleSetup
import moneyguardpayment.AddressViewModel
import torvotor.payment.TorvoTorPaymentRemoteDataSource
import torvotor.payment.TorvoTorPaymentRepository
import torvotor.payment.PaymentRepository
import moneyguardpayment.RemoteDataSource
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL
import org.koin.dsl.bind
import payment.TorvoTorContract
import payment.TorvoTorInteractor
import checkout.buynow.BuyNowPaymentStepInteractor
import checkout.buynow.PayOrderPaymentStepInteractor
import app.error3.ResultWrapper

val checkoutModule: Module = ModuleSetup.buildModule {
    // Definitions are resolved lazily when get() is called, so declaration order here does not
    // limit which dependencies a factory can look up.
    scope(named("checkout")) {
        // Shared TorvoTor and completion definitions go into the same scope, so the factory
        // classes below can resolve them by type.
        registerDependencies()

        /** Scoped instances */
        scoped(definition = DescriptionPaymentUiMapperFactory())
        // Like the line above, each definition is keyed by the concrete class its invoke returns,
        // since no secondary type is bound.
        scoped(definition = CashPaymentUiMapperFactory())
        scoped(definition = SellerDetailsMapperFactory())
        scoped(definition = CashPaymentInteractorFactory())
        scoped(definition = PaymentProcessorFactory())
        scoped(definition = BankPaymentMapperFactory())
        scoped(definition = SessionFactory())
        scoped(definition = LocalOrderCacheFactory())
        // Because this is scoped, everything in one scope instance that resolves
        // OrderRepositoryImpl gets the same repository.
        scoped(definition = OrderRepositoryFactory())
        scoped(definition = CompletionStoreFactory())
        scoped(definition = CheckoutStateInteractorFactory())
        scoped(definition = DefaultFactory())

        /** Factories */
        factory(definition = OrderSummaryFactory())
        // Factory entries create a new object on every get(), including repeated lookups by the
        // same consumer.
        factory(definition = ReceiptServiceFactory())
        factory(definition = CartLinkFactory())
        factory(definition = PaymentCheckoutAnalyticsFactory())
        factory(definition = BuyNowStrategyFactory())
        factory(definition = PayOrderStrategyFactory())
        factory(definition = CompletionRemoteDataSourceFactory())
        factory(definition = CompletionRepositoryFactory())
        factory(definition = InvoiceRepositoryFactory())
        factory(definition = FlowRepositoryFactory())
        factory(definition = PaymentMethodUiMapperFactory())
        factory(definition = BuyNowPaymentStepInteractorFactory())
        factory(definition = PayOrderPaymentStepInteractorFactory())
        factory(definition = PayOrderCheckoutAnalyticsFactory())
        factory(definition = BuyNowCheckoutAnalyticsFactory())
        factory(definition = ShippingFactory())
        factory(definition = AuthFactory())
    }
}

/**
 * Adds shared definitions to whichever scope DSL calls it; checkoutModule calls it inside the
 * "checkout" scope.
 */
fun ScopeDSL.registerDependencies() {
    // factoryOf resolves every constructor parameter with get() and builds a new presenter per
    // lookup.
    factoryOf(::CompletionPresenter)
    factoryOf(::TorvoTorBannerViewModel)
    // One repository per scope instance, also returned for get<PaymentRepository>() in this scope.
    scoped { TorvoTorPaymentRepository(remoteDataSource = get(), languageManager = get(), resultWrapper = get()) } bind PaymentRepository::class
    scoped { TorvoTorPaymentRemoteDataSource(paymentService = get(), userSession = get(), address = get(), errorWrapper = get()) } bind RemoteDataSource::class
    // One instance per scope instance, and get<ResultWrapper>() in this scope returns this same
    // object.
    scoped { AddressViewModel(context = get(), crashlytics = get()) } bind ResultWrapper::class
    // A new interactor per lookup, also resolvable as TorvoTorContract.
    factoryOf(::TorvoTorInteractor) bind TorvoTorContract::class
    factoryOf(::ComponentErrorHolder)
}

/** Picks the payment step interactor that matches the checkout flow. */
fun Scope.resolveCheckoutFlow(args: CheckoutRegularArgs): BaseInteractorContract = when (args) {
    is CheckoutRegularArgs.BuyNow -> get<BuyNowPaymentStepInteractor>()
    is CheckoutRegularArgs.PayOrder -> get<PayOrderPaymentStepInteractor>()
}
