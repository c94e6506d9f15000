/*
 * Creates a CashPaymentUiMapperImpl with no dependencies and ignores any parameters; the checkout
 * scope holds one instance per scope instance.
 */
package checkout.di

import checkout.cashpayment.CashPaymentUiMapperImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class CashPaymentUiMapperFactory : Function2<Scope, ParametersHolder, CashPaymentUiMapperImpl> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CashPaymentUiMapperImpl {
        return CashPaymentUiMapperImpl()
    }
}
