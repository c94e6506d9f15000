/*
 * Creates a PaymentMethodUiMapper with no dependencies; it is registered as a factory, so each
 * lookup gets its own mapper instance.
 */
package checkout.di

import ch.ricardo.checkout.completion.ui.paymentmethod.PaymentMethodUiMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PaymentMethodUiMapperFactory : Function2<Scope, ParametersHolder, PaymentMethodUiMapper> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PaymentMethodUiMapper {
        return PaymentMethodUiMapper()
    }
}
