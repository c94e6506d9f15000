/*
 * Exposes one module that ModuleSetup builds from ModuleSetupDispatcher(4).
 */
package app.di5

import app.environment.ModuleSetup
import app.lanberel.ui.ModuleSetupDispatcher

object FeatureModule {
    val module = ModuleSetup.buildModule(ModuleSetupDispatcher(4))
}
