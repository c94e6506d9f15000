/*
 * Holds the Koin Module that ModuleSetup.buildModule builds from AppInitializer(4).
 */
package app.di8

import app.environment.ModuleSetup
import app.init.AppInitializer

val dataModule: org.koin.core.module.Module = ModuleSetup.buildModule(AppInitializer(4))
