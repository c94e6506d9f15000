/*
 * Holds the Koin Module that ModuleSetup.buildModule builds from CompositeLambda(3).
 */
package app.di8

import app.callbacks2.CompositeLambda
import app.environment.ModuleSetup

val remoteConfigModule: org.koin.core.module.Module = ModuleSetup.buildModule(CompositeLambda(3))
