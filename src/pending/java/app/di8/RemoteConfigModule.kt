package app.di8

import app.callbacks2.CompositeLambda
import app.environment.ModuleSetup

/**
 * Top-level val, built once when this file's class first loads.
 */
val remoteConfigModule: ii0.a_2 = ModuleSetup.buildModule(CompositeLambda(3))
