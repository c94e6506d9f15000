/*
 * Holds the Koin Module that ModuleSetup.buildModule builds from DispatchingLambda(6).
 */
package app.di8

import app.di3.DispatchingLambda
import app.environment.ModuleSetup

public val adsModule: org.koin.core.module.Module = ModuleSetup.buildModule(DispatchingLambda(6))
