/*
 * Builds the buy-now payment step's interactor for Koin, resolving each of its seven constructor
 * arguments from the scope by type and ignoring the call's parameters.
 */
package checkout.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import checkout.buynow.BuyNowPaymentStepInteractorImpl

internal class BuyNowPaymentStepInteractorFactory : Function2<Scope, ParametersHolder, BuyNowPaymentStepInteractorImpl> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BuyNowPaymentStepInteractorImpl {
        return BuyNowPaymentStepInteractorImpl(scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get())
    }
}
