/*
 * Exposes the Koin module that ModuleSetup builds from NavAnimationRoutes(3).
 */
package app.di6

import app.environment.ModuleSetup
import app.navigation2.NavAnimationRoutes

val appModule: org.koin.core.module.Module = ModuleSetup.buildModule(NavAnimationRoutes(3))
