package ch.ricardo.di

import app.core.ui.product.DeliveryMapper
import e1.b.b.i.a_2
import org.koin.core.scope.Scope

/**
 * Builds a DeliveryMapper with no dependencies; both scope and parameters are ignored.
 */
object DeliveryMapperDefinition : (Scope, a_2) -> DeliveryMapper {
    override fun invoke(scope: Scope, parameters: a_2): DeliveryMapper = DeliveryMapper()
}
