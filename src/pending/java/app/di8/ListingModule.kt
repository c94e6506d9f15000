package app.di8

import app.environment.ModuleSetup
import app.lanberel.ui.ListingLambdaSwitch

/**
 * Top-level val, built once when the file's class first loads.
 */
val listingModule: ii0.a_2 = ModuleSetup.buildModule(ListingLambdaSwitch(5))
