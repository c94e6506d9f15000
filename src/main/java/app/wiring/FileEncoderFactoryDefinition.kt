/*
 * Constructs a new Base64FileEncoder whenever Koin invokes this definition; nothing is taken from
 * the scope.
 */
package app.wiring

import app.file.Base64FileEncoder

internal class FileEncoderFactoryDefinition : Function2<org.koin.core.scope.Scope,org.koin.core.parameter.ParametersHolder,Base64FileEncoder> {
    override fun invoke(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): Base64FileEncoder {
        return Base64FileEncoder()
    }
}
