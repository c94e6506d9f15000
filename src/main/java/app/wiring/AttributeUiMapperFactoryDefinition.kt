/*
 * Builds an AttributeUiMapper for Koin, handing it the Android Context registered in the scope; a
 * new mapper is made per invocation.
 */
package app.wiring

import android.content.Context
import attribute.presentation.AttributeUiMapper
import kotlin.jvm.internal.Reflection

internal class AttributeUiMapperFactoryDefinition : Function2<org.koin.core.scope.Scope,org.koin.core.parameter.ParametersHolder,AttributeUiMapper> {
    override fun invoke(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): AttributeUiMapper {
        return AttributeUiMapper(scope.get(Context::class) as Context)
    }
}
