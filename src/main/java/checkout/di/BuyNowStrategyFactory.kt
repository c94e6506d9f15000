package checkout.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import checkout.completion.strategies.BuyNowStrategy

internal class BuyNowStrategyFactory : Function2<Scope, ParametersHolder, BuyNowStrategy> {
    override fun invoke(p1: Scope, p2: ParametersHolder): BuyNowStrategy {
        // buyNowArgs is looked up in the scope, not read from p2, so the args type must be
        // resolvable there or get() throws.
        return BuyNowStrategy(buyNowArgs = p1.get(), productRepository = p1.get(), paymentStepInteractor = p1.get(), checkoutAnalytics = p1.get(), addressCheckoutAnalytics = p1.get(), completionRepository = p1.get(), torvoTorFeeMapper = p1.get(), remoteConfig = p1.get())
    }
}
