/*
 * Creates a new DeliveryMapper on each invocation without taking anything from the Koin scope.
 */
package ch.ricardo.di

import app.core.ui.product.DeliveryMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DeliveryMapperDefinition : (Scope, ParametersHolder) -> DeliveryMapper {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DeliveryMapper = DeliveryMapper()
}
