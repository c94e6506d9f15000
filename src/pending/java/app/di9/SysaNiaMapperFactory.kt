package app.di9

import sysania.SysaNiaMapper

class SysaNiaMapperFactory : Function2<ni0.a_2, ki0.a_2, SysaNiaMapper> {
    override fun invoke(scope: ni0.a_2, params: ki0.a_2): SysaNiaMapper {
        // Builds a new SysaNiaMapper on each call, ignoring scope and params.
        return SysaNiaMapper()
    }
}
