/*
 * Builds an AddressValidator whose single constructor argument is resolved by type from the
 * current scope; call parameters are not used.
 */
package ch.ricardo.di

import app.client.ui.product.checkout.address.AddressValidator
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object AddressValidatorDefinition : Function2<Scope, DefinitionParameters, AddressValidator> {
    override fun invoke(scope: Scope, params: DefinitionParameters): AddressValidator = AddressValidator(scope.get())
}
