package checkout.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import checkout.completion.strategies.PayOrderStrategy

internal class PayOrderStrategyFactory : Function2<Scope, ParametersHolder, PayOrderStrategy> {
    override fun invoke(p1: Scope, p2: ParametersHolder): PayOrderStrategy {
        // payOrderArgs also comes from the scope rather than p2; without it Koin throws while
        // building.
        return PayOrderStrategy(payOrderArgs = p1.get(), orderRepository = p1.get(), payOrderPaymentStepInteractor = p1.get(), checkoutAnalytics = p1.get(), torvoTorFeeMapper = p1.get())
    }
}
