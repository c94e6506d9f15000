package checkout.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import checkout.buynow.BuyNowPaymentStepInteractorImpl

internal class BuyNowPaymentStepInteractorFactory : Function2<Scope, ParametersHolder, BuyNowPaymentStepInteractorImpl> {
    override fun invoke(p1: Scope, p2: ParametersHolder): BuyNowPaymentStepInteractorImpl {
        // Positional gets: each one takes its type from the constructor parameter at that position
        // and resolves it from the scope.
        return BuyNowPaymentStepInteractorImpl(p1.get(), p1.get(), p1.get(), p1.get(), p1.get(), p1.get(), p1.get())
    }
}
