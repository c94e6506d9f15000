/*
 * Runs one of several unrelated jobs behind a single untyped one-argument function, choosing the
 * job by the integer given at construction. Depending on that integer, it builds a helper from a
 * Context, checks a String argument, fills a Koin module with the checkout dependency graph,
 * produces an animated-content transition, or turns a NoMessageIoException into an unknown service
 * error. The caller must pass a value whose runtime type matches the chosen kind, because each
 * branch casts it directly and a mismatch throws ClassCastException. No state is shared between
 * calls apart from the immutable kind.
 */
package app.ui

import android.content.Context
import app.analytics.checkout.AddressCheckoutAnalytics
import app.analytics.checkout.BaseCheckoutAnalytics
import app.analytics.checkout.BuyNowCheckoutAnalytics
import app.analytics.checkout.BuyNowCheckoutAnalyticsImpl
import app.analytics.checkout.CheckoutTracker
import app.analytics.checkout.PayOrderCheckoutAnalytics
import app.analytics.checkout.PayOrderCheckoutAnalyticsImpl
import app.api.BaseApi
import app.article.DeliveryMethodMapper
import app.article.DeliveryMethodMapperImpl
import app.article.DeliveryMethodViewModel
import app.bid.BidDetailViewModel
import app.bid.BidHistoryViewModel
import app.browse.BrowseNavigator
import app.checkout.deliverymethod.RapidCheckoutDeliveryMethodViewModel
import app.checkout.order.LocalOrderCache
import app.checkout.order.LocalOrderDataSource
import app.checkout.order.OrderRepository
import app.checkout.order.OrderRepositoryImpl
import app.checkout.order.OrderService
import app.checkout.ui3.CompletionViewModel
import app.checkout2.ChangeAddressViewModel
import app.context.ContextHelper
import app.di.feature.AnalyticsDefinitions
import app.di.feature.UtilityDefinitions
import app.di6.ModuleDefinitions
import app.di8.BidDefinitionFactory
import app.di8.CheckoutAnalyticsDefinitions
import app.di8.CheckoutDefinitions
import app.di8.CoreDefinitions
import app.di8.CoreDefinitions2
import app.di8.FeatureDefinitions
import app.di8.FeatureDefinitions2
import app.di8.MiscDefinitions2
import app.di8.ProductUiDefinitions
import app.di8.ServiceDefinitions
import app.di8.SupportDefinitions
import app.di8.SystemModule
import app.di8.ViewModelDefinitions
import app.error3.AppError
import app.errors2.NoMessageIoException
import app.incident.IncidentDefinitions
import app.receipt.ReceiptService
import app.receipt.ReceiptServiceImpl
import app.seller.SellerContactMapper
import app.seller.SellerContactMapperImpl
import app.seller.SellerContactRepository
import app.seller.SellerContactRepositoryImpl
import app.shared.SharedViewModel
import app.summary.OrderSummaryMapper
import app.summary.OrderSummaryMapperImpl
import app.summary.OrderSummaryRepository
import app.summary.OrderSummaryRepositoryImpl
import app.summary.OrderSummaryService
import app.summary.OrderSummaryServiceImpl
import app.tracking.CartLinkRepository
import app.tracking.CartLinkRepositoryImpl
import app.tracking.EventLogger
import app.tracking.EventLoggerImpl
import autocomplete.AutoCompleteViewModel
import bankpayment.BankPaymentMapper
import bankpayment.BankPaymentMapperImpl
import bankpayment.BankPaymentViewModel
import ch.ricardo.checkout.CheckoutActivity
import ch.ricardo.checkout.completion.ui.paymentmethod.PaymentMethodUiMapper
import checkout.buynow.BuyNowPaymentStepInteractor
import checkout.buynow.BuyNowPaymentStepInteractorImpl
import checkout.buynow.PayOrderPaymentStepInteractor
import checkout.buynow.PayOrderPaymentStepInteractorImpl
import checkout.cashpayment.CashPaymentScreenViewModel
import checkout.cashpayment.CashPaymentUiMapper
import checkout.cashpayment.CashPaymentUiMapperImpl
import checkout.completion.payment.CompletionRemoteDataSource
import checkout.completion.payment.CompletionRemoteDataSourceImpl
import checkout.completion.payment.CompletionRepository
import checkout.completion.payment.CompletionRepositoryImpl
import checkout.completion.payment.CompletionStore
import checkout.completion.payment.CompletionStoreImpl
import checkout.di.AdyenWebUserAgent
import checkout.di.CheckoutModule
import checkout.moneyguard.MoneyGuardFeeMapper
import checkout.moneyguard.MoneyGuardFeeMapperImpl
import checkout.payment.PaymentService
import checkout.payment.description.DefaultDescriptionPaymentUiMapper
import checkout.payment.description.DescriptionPaymentUiMapper
import checkout.payment.description.DescriptionPaymentViewModel
import checkout.paymentmethod.ui.PaymentMethodMapper
import checkout.paymentmethod.ui.PaymentStepViewModel
import app.checkout.sellerdetails.CashPaymentInteractor
import app.checkout.sellerdetails.CashPaymentInteractorImpl
import app.checkout.sellerdetails.SellerDetailsMapper
import app.checkout.sellerdetails.SellerDetailsMapperImpl
import checkout.shipping2.ShippingAddressInteractor
import deliverymethod.DeliveryMethodInteractor
import deliverymethod.DeliveryMethodInteractorImpl
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.binds

/**
 * Because it implements the function type, one instance can stand in wherever a (Any?) -> Any?
 * lambda is expected, with kind fixed for its whole life; for example, MultiFunction(2) expects a
 * Module and MultiFunction(3) expects a transition scope.
 */
class MultiFunction(val kind: Int) : (Any?) -> Any? {
    /**
     * Every branch returns Any?, so callers must cast the result themselves; kinds 1 and 2 return
     * Unit because they are used only for their cast or their side effects.
     */
    override fun invoke(value: Any?): Any? = when (kind) {
        // Kind 0 forwards the Context to ContextHelper.factory and returns whatever it creates; a
        // null or non-Context value throws before the factory is reached.
        0 -> ContextHelper.factory.create(value as Context)
        1 -> {
            // The cast is this branch's only work: a String passes and Unit is returned, while
            // null or any other type throws.
            value as String
            Unit
        }
        2 -> {
            // Kind 2 registers definitions into the given module; nothing is created here, since
            // Koin runs each definition lazily when its type is first requested.
            val module = value as Module
            // These single definitions sit at the module root, so one instance serves the whole
            // Koin container and is reachable outside any CheckoutActivity scope, unlike
            // everything registered in the block below.
            module.single<BaseApi>(definition = FeatureDefinitions2(4))
            module.single<BrowseNavigator>(definition = BidDefinitionFactory(4))
            module.single<PaymentService>(definition = AnalyticsDefinitions(5))
            module.single<OrderService>(definition = UtilityDefinitions(5))
            module.single<AdyenWebUserAgent>(definition = SystemModule(3))
            // Definitions that live only as long as the checkout activity scope
            module.scope<CheckoutActivity> {
                // Inside the scope, scoped gives one instance per CheckoutActivity scope, shared
                // by every lookup in it, while factory builds a new instance on each lookup; so
                // the ShippingAddressInteractor is shared, but each request for one of the view
                // models below yields a fresh object.
                scoped<ShippingAddressInteractor>(definition = CoreDefinitions(2))
                factory<ChangeAddressViewModel>(definition = FeatureDefinitions(3))
                factory<CompletionViewModel>(definition = ViewModelDefinitions(3))
                factory<AutoCompleteViewModel>(definition = ServiceDefinitions(3))
                factory<CashPaymentScreenViewModel>(definition = ProductUiDefinitions(4))
                factory<BankPaymentViewModel>(definition = IncidentDefinitions(6))
                factory<DescriptionPaymentViewModel>(definition = ModuleDefinitions(4))
                factory<DeliveryMethodViewModel>(definition = CoreDefinitions2(3))
                factory<PaymentStepViewModel>(definition = CheckoutDefinitions(2))
                factory<RapidCheckoutDeliveryMethodViewModel>(definition = SupportDefinitions(2))
                factory<SharedViewModel>(definition = MiscDefinitions2(3))
                // Hands the same scope builder to CheckoutModule, so its definitions land in this
                // CheckoutActivity scope alongside the ones declared here.
                CheckoutModule.declareScopedDefinitions(this)
                // bind adds the interface as a second lookup type for the same definition, so a
                // request for either SellerContactRepository or SellerContactRepositoryImpl
                // returns the one scoped instance.
                scoped<SellerContactRepositoryImpl>(definition = CheckoutModule.SellerContactRepositoryDefinition(2)) bind SellerContactRepository::class
                scoped<SellerContactMapperImpl>(definition = CheckoutModule.SellerContactMapperDefinition(2)) bind SellerContactMapper::class
                scoped<DefaultDescriptionPaymentUiMapper>(definition = CheckoutModule.DescriptionPaymentUiMapperDefinition(2)) bind DescriptionPaymentUiMapper::class
                scoped<CashPaymentUiMapperImpl>(definition = CheckoutModule.CashPaymentUiMapperDefinition(2)) bind CashPaymentUiMapper::class
                scoped<SellerDetailsMapperImpl>(definition = CheckoutModule.SellerDetailsMapperDefinition(2)) bind SellerDetailsMapper::class
                scoped<CashPaymentInteractorImpl>(definition = CheckoutModule.CashPaymentInteractorDefinition(2)) bind CashPaymentInteractor::class
                scoped<EventLoggerImpl>(definition = CheckoutModule.EventLoggerDefinition(2)) bind EventLogger::class
                scoped<BankPaymentMapperImpl>(definition = CheckoutModule.BankPaymentMapperDefinition(2)) bind BankPaymentMapper::class
                scoped<CartLinkRepositoryImpl>(definition = CheckoutModule.CartLinkRepositoryDefinition(2)) bind CartLinkRepository::class
                factory<MoneyGuardFeeMapperImpl>(definition = CheckoutModule.TorvoTorFeeMapperDefinition(2)) bind MoneyGuardFeeMapper::class
                factory<DeliveryMethodMapperImpl>(definition = CheckoutModule.DeliveryMethodMapperDefinition(2)) bind DeliveryMethodMapper::class
                // The registered type and the bound interface differ here: a request for
                // PaymentMethodMapper is answered by a new PaymentMethodUiMapper.
                factory<PaymentMethodUiMapper>(definition = CheckoutModule.PaymentMethodUiMapperDefinition(2)) bind PaymentMethodMapper::class
                factory<BuyNowPaymentStepInteractorImpl>(definition = CheckoutModule.BuyNowPaymentStepInteractorDefinition(2)) bind BuyNowPaymentStepInteractor::class
                factory<PayOrderPaymentStepInteractorImpl>(definition = CheckoutModule.PayOrderPaymentStepInteractorDefinition(2)) bind PayOrderPaymentStepInteractor::class
                factory<PayOrderCheckoutAnalyticsImpl>(definition = CheckoutModule.PayOrderCheckoutAnalyticsDefinition(2)) bind PayOrderCheckoutAnalytics::class
                // binds makes this one factory answer requests for both BuyNowCheckoutAnalytics
                // and AddressCheckoutAnalytics; because it is a factory, each of those lookups
                // still builds its own BuyNowCheckoutAnalyticsImpl.
                factory<BuyNowCheckoutAnalyticsImpl>(definition = CheckoutModule.BuyNowCheckoutAnalyticsDefinition(2)) binds arrayOf(BuyNowCheckoutAnalytics::class, AddressCheckoutAnalytics::class)
                factory<BaseCheckoutAnalytics>(definition = CheckoutAnalyticsDefinitions(3))
                // OrderRepositoryImpl and LocalOrderCache are scoped, so order data held in them
                // is shared by all consumers within one checkout scope and dropped when that scope
                // closes.
                scoped<OrderRepositoryImpl>(definition = CheckoutModule.OrderRepositoryDefinition(2)) bind OrderRepository::class
                scoped<LocalOrderCache>(definition = CheckoutModule.LocalOrderCacheDefinition(2)) bind LocalOrderDataSource::class
                factory<DeliveryMethodInteractorImpl>(definition = CheckoutModule.DeliveryMethodInteractorDefinition(2)) bind DeliveryMethodInteractor::class
                // The completion repository, remote data source and store are factories, so each
                // consumer gets its own instance and nothing held in them is shared between
                // lookups.
                factory<CompletionRepositoryImpl>(definition = CheckoutModule.CompletionRepositoryDefinition(2)) bind CompletionRepository::class
                factory<CompletionRemoteDataSourceImpl>(definition = CheckoutModule.CompletionRemoteDataSourceDefinition(2)) bind CompletionRemoteDataSource::class
                factory<CompletionStoreImpl>(definition = CheckoutModule.CompletionStoreDefinition(2)) bind CompletionStore::class
                factory<CheckoutTracker>(definition = CheckoutModule.CheckoutTrackerDefinition(2)) bind BaseCheckoutAnalytics::class
                factory<ReceiptServiceImpl>(definition = CheckoutModule.ReceiptServiceDefinition(2)) bind ReceiptService::class
                // The bid view models are registered inside the checkout scope, so they can be
                // resolved only from a CheckoutActivity scope, not from the root module.
                factory<BidDetailViewModel>(definition = CheckoutModule.BidDetailViewModelDefinition(2))
                factory<BidHistoryViewModel>(definition = CheckoutModule.BidHistoryViewModelDefinition(2))
                // The summary service is scoped while its mapper and repository are factories, so
                // only the service is reused within one checkout scope.
                scoped<OrderSummaryServiceImpl>(definition = CheckoutModule.OrderSummaryServiceDefinition(2)) bind OrderSummaryService::class
                factory<OrderSummaryMapperImpl>(definition = CheckoutModule.OrderSummaryMapperDefinition(2)) bind OrderSummaryMapper::class
                factory<OrderSummaryRepositoryImpl>(definition = CheckoutModule.OrderSummaryRepositoryDefinition(2)) bind OrderSummaryRepository::class
            }
            // Unit is returned explicitly because the when expression needs a value from this
            // branch; the module itself is changed in place.
            Unit
        }
        // Transition of a composable destination
        3 -> androidx.compose.animation.AnimatedContentTransitionScope.g(value as androidx.compose.animation.AnimatedContentTransitionScope<*>, 0, null, 6)
        else -> (value as NoMessageIoException).let { AppError.ServiceError.UnknownServiceError }
    }
}
