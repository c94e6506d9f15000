/*
 * Creates a DefaultDescriptionPaymentUiMapper with no dependencies. The checkout scope registers
 * it as scoped under this concrete type, giving one instance per scope.
 */
package checkout.di

import checkout.payment.description.DefaultDescriptionPaymentUiMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DescriptionPaymentUiMapperFactory : Function2<Scope, ParametersHolder, DefaultDescriptionPaymentUiMapper> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DefaultDescriptionPaymentUiMapper {
        return DefaultDescriptionPaymentUiMapper()
    }
}
