/*
 * Declares the injection module that pairs each of four screen fragments with its view model, one
 * scoped definition inside each fragment's scope.
 */
package ch.ricardo.di

import a5.ProductViewModel
import ch.ricardo.ui.account.AccountFragment
import ch.ricardo.ui.checkout.CheckoutFragment
import ch.ricardo.ui.home.HomeFragment
import ch.ricardo.ui.product.ProductFragment
import g4.CheckoutViewModel
import r.module
import w4.HomeViewModel
import y3.AccountViewModel

/**
 * Module for storing Injections for the different Sections of the Navigator
 */
val navigatorModule = module {
    scope<ProductFragment> {
        // The view model is built with no arguments, so this definition pulls nothing else from
        // the module.
        scoped { ProductViewModel() }
    }
    scope<AccountFragment> {
        scoped { AccountViewModel() }
    }
    scope<CheckoutFragment> {
        scoped { CheckoutViewModel() }
    }
    scope<HomeFragment> {
        scoped { HomeViewModel() }
    }
}
