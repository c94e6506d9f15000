/*
 * Builds a BankPaymentMapperImpl with no dependencies; the checkout scope registers it as scoped,
 * so there is one instance per scope.
 */
package checkout.di

import bankpayment.BankPaymentMapperImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class BankPaymentMapperFactory : Function2<Scope, ParametersHolder, BankPaymentMapperImpl> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BankPaymentMapperImpl {
        return BankPaymentMapperImpl()
    }
}
