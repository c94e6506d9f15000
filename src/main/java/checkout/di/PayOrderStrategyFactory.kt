package checkout.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import checkout.completion.strategies.PayOrderStrategy

internal class PayOrderStrategyFactory : Function2<Scope, ParametersHolder, PayOrderStrategy> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PayOrderStrategy {
        // payOrderArgs also comes from the scope rather than parameters; without it Koin throws while
        // building.
        return PayOrderStrategy(payOrderArgs = scope.get(), orderRepository = scope.get(), payOrderPaymentStepInteractor = scope.get(), checkoutAnalytics = scope.get(), torvoTorFeeMapper = scope.get())
    }
}
