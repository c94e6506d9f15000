package checkout.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import checkout.completion.strategies.BuyNowStrategy

internal class BuyNowStrategyFactory : Function2<Scope, ParametersHolder, BuyNowStrategy> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BuyNowStrategy {
        // buyNowArgs is looked up in the scope, not read from parameters, so the args type must be
        // resolvable there or get() throws.
        return BuyNowStrategy(buyNowArgs = scope.get(), productRepository = scope.get(), paymentStepInteractor = scope.get(), checkoutAnalytics = scope.get(), addressCheckoutAnalytics = scope.get(), completionRepository = scope.get(), torvoTorFeeMapper = scope.get(), remoteConfig = scope.get())
    }
}
