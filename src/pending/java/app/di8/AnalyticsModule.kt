/*
 * Holds the Koin Module that ModuleSetup.buildModule builds from ListingFunction1(1).
 */
package app.di8

import app.environment.ModuleSetup
import lanberel.title.ListingFunction1

val analyticsModule: org.koin.core.module.Module = ModuleSetup.buildModule(ListingFunction1(1))
