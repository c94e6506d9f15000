/*
 * Holds the Koin Module that ModuleSetup.buildModule builds from KoinModuleLambda(3).
 */
package app.di8

import app.environment.ModuleSetup
import app.lanberel.ui.KoinModuleLambda

val searchModule: org.koin.core.module.Module = ModuleSetup.buildModule(KoinModuleLambda(3))
