/*
 * Holds the Koin Module that ModuleSetup.buildModule builds from ListingLambdaSwitch(5).
 */
package app.di8

import app.environment.ModuleSetup
import app.lanberel.ui.ListingLambdaSwitch

val listingModule: org.koin.core.module.Module = ModuleSetup.buildModule(ListingLambdaSwitch(5))
