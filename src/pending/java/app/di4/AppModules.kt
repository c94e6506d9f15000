/*
 * Exposes the app Koin module, built once when this top-level property initializes.
 */
package app.di4

import app.delivery.DispatchFunction
import app.environment.ModuleSetup
import org.koin.core.module.Module

val appModule: Module = ModuleSetup.buildModule(DispatchFunction(2))
