/*
 * Creates an empty PaymentSession; it is registered scoped, so one session is shared within each
 * checkout scope instance.
 */
package checkout.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import paymentprocessor.PaymentSession

class SessionFactory : Function2<Scope, ParametersHolder, PaymentSession> {
    override fun invoke(p1: Scope, p2: ParametersHolder): PaymentSession {
        return PaymentSession()
    }
}
