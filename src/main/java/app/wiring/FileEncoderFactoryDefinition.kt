package app.wiring

import app.file.Base64FileEncoder

/**
 * No dependencies; a new Base64FileEncoder per invocation.
 */
internal class FileEncoderFactoryDefinition : Function2<org.koin.core.scope.Scope,org.koin.core.parameter.ParametersHolder,Base64FileEncoder> {
    override fun invoke(p1: org.koin.core.scope.Scope, p2: org.koin.core.parameter.ParametersHolder): Base64FileEncoder {
        return Base64FileEncoder()
    }
}
