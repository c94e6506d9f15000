/*
 * Singleton exposing a module built once, on first access, from ModuleInitializer(3).
 */
package app.store

import app.environment.ModuleSetup
import app.lanberel.ui.ModuleInitializer
import app.modules.a_2

object ServiceHolder {
    val store: a_2 = ModuleSetup.buildModule(
        ModuleInitializer(3)
    )
}
