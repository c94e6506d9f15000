package app.di8

import app.environment.ModuleSetup
import lanberel.title.ListingFunction1

/**
 * Top-level val, built once when this file's class first loads.
 */
val analyticsModule: ii0.a_2 = ModuleSetup.buildModule(ListingFunction1(1))
