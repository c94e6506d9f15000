package app.di9

import sysania.SysaNiaMapper

internal class SysaNiaMapperFactory : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, SysaNiaMapper> {
    override fun invoke(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): SysaNiaMapper {
        // Builds a new SysaNiaMapper on each call, ignoring scope and params.
        return SysaNiaMapper()
    }
}
