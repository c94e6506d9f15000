/*
 * Resolves service-layer definitions by index from a Koin Scope: user and fallback services come
 * from ServiceLocator, and the rest are built from scope lookups. The view model branch also takes
 * caller-supplied values from the ParametersHolder. The "main" dispatcher goes to Boost and the
 * "io" dispatcher goes to NextActionViewModel.
 */
package app.di3

import analytics.events.ImpressionAnalyticsReporter
import analytics2.AdEventSink
import app.apierror.ApiErrorWrapper
import app.common2.LanguageManager
import app.di.ServiceLocator
import app.error3.ResultWrapper
import app.orders.OrderRepository
import app.webview.Boost
import auth.session.SessionDomain
import auth.user.UserManager
import auth.user.UserService
import config.ClientConfig
import fee.data.FeeDataMapper
import fee.data.FeeRemoteDataSourceImpl
import fee.data.FeeService
import kotlinx.coroutines.CoroutineDispatcher
import nextaction2.ConfirmationDialogFactory
import nextaction2.NextActionMapper
import nextaction2.NextActionViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import productStore.ProductStoreImpl
import torlazo.TorlaZoService
import ui.details.OrderActionListener

/**
 * Builds the definition chosen by index. Indexes 0 to 5 each map to one type, and any other index,
 * including a negative one, falls through to TorlaZoService.
 */
class ServiceModuleDefinitions1(
    val index: Int,
) : (Scope, ParametersHolder) -> Any {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ): Any =
        when (index) {
            // The cast after resolve throws if ServiceLocator returns a different type.
            0 ->
                p1
                    .get<ServiceLocator>()
                    .resolve(UserService::class) as UserService

            // Takes no dependencies, so the scope and parameters are ignored.
            1 -> ProductStoreImpl()
            // The AdEventSink is passed positionally, not by name.
            2 -> ImpressionAnalyticsReporter(p1.get<AdEventSink>())
            // Boost runs on the "main" dispatcher and combines session, config, user and language
            // state.
            3 ->
                Boost(
                    dispatcher = p1.get<CoroutineDispatcher>(named("main")),
                    sessionDomain = p1.get<SessionDomain>(),
                    adEventSink = p1.get<AdEventSink>(),
                    clientConfig = p1.get<ClientConfig>(),
                    userManager = p1.get<UserManager>(),
                    languageManager = p1.get<LanguageManager>(),
                )

            // Its four dependencies come from the scope; none come from the call parameters.
            4 ->
                FeeRemoteDataSourceImpl(
                    feeService = p1.get<FeeService>(),
                    feeMapper = p1.get<FeeDataMapper>(),
                    apiErrorWrapper = p1.get<ApiErrorWrapper>(),
                    wrapper = p1.get<ResultWrapper>(),
                )

            5 -> {
                // Two positional parameters are required, the order id and then the
                // OrderActionListener; both are passed straight to the view model rather than
                // looked up in the scope.
                val (orderId: String, actionListener: OrderActionListener) = p2
                NextActionViewModel(
                    dispatcher = p1.get<CoroutineDispatcher>(named("io")),
                    orderId = orderId,
                    orderRepository = p1.get<OrderRepository>(),
                    nextActionMapper = p1.get<NextActionMapper>(),
                    confirmationDialogFactory = p1.get<ConfirmationDialogFactory>(),
                    actionListener = actionListener,
                )
            }

            else ->
                p1
                    .get<ServiceLocator>()
                    .resolve(TorlaZoService::class) as TorlaZoService
        }
}
