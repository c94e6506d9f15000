/*
 * Creates a CheckoutViewModel for Koin, handing it two dispatchers and eleven repositories,
 * interactors and managers taken from the scope on each call.
 */
package ch.ricardo.di

import ch.ricardo.ui.checkout.CheckoutViewModel
import org.koin.core.parameter.ParametersHolder
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import o2.CheckoutInteractor
import o2.AddressRepository
import d3.ProductRepository
import v5.AnalyticsManager
import v5.AppsFlyerManager
import preferences.PreferencesManager
import m3.RemoteConfigManager
import session.UserSessionManager
import p3.UserRepository
import a3.OrderRepository
import i3.PaymentInfoRepository

/**
 * Serves as the function Koin calls with the resolving scope and any parameters passed at
 * injection time.
 */
object CheckoutViewModelDefinition : (Scope, ParametersHolder) -> CheckoutViewModel {
    /**
     * Both CoroutineDispatcher lookups share one type and differ only by qualifier, "main" and
     * "default", so swapping the names would hand the view model the wrong dispatcher without any
     * error. The return type is inferred from the constructor call.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) = CheckoutViewModel(
        mainDispatcher = scope.get<CoroutineDispatcher>(named("main")),
        defaultDispatcher = scope.get<CoroutineDispatcher>(named("default")),
        userRepository = scope.get<UserRepository>(),
        checkoutInteractor = scope.get<CheckoutInteractor>(),
        productRepository = scope.get<ProductRepository>(),
        analyticsManager = scope.get<AnalyticsManager>(),
        preferencesManager = scope.get<PreferencesManager>(),
        remoteConfigManager = scope.get<RemoteConfigManager>(),
        userSessionManager = scope.get<UserSessionManager>(),
        appsFlyerManager = scope.get<AppsFlyerManager>(),
        addressRepository = scope.get<AddressRepository>(),
        orderRepository = scope.get<OrderRepository>(),
        paymentInfoRepository = scope.get<PaymentInfoRepository>(),
    )
}
