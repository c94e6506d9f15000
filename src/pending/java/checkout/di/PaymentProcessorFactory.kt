/*
 * Builds PaymentProcessor from a gateway, store and order summary mapper taken from p1. It is
 * registered scoped, so one processor exists per checkout scope instance.
 */
package checkout.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import paymentprocessor.PaymentProcessor

class PaymentProcessorFactory : Function2<Scope, ParametersHolder, PaymentProcessor> {
    override fun invoke(p1: Scope, p2: ParametersHolder): PaymentProcessor {
        return PaymentProcessor(paymentGateway = p1.get(), paymentStore = p1.get(), orderSummaryMapper = p1.get())
    }
}
