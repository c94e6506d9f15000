/*
 * Exposes one Koin module, built by ModuleSetup.buildModule from a ModuleLambda created with 5.
 */
package app.di.modules

import app.callbacks.ModuleLambda

object ServicesModule {
    @JvmField
    val module: org.koin.core.module.Module = app.environment.ModuleSetup.buildModule(
        ModuleLambda(5)
    )
}
