/*
 * Stand-in for Adyen Checkout 5.x's Environment (com.adyen.checkout:checkout-core), which no registry here
 * serves: the test and the live (Europe) environment. Members the app calls only.
 */
package com.adyen.checkout.core

class Environment private constructor(val name: String) {
    companion object {
        @JvmField val TEST = Environment("test")
        @JvmField val EUROPE = Environment("live-europe")
    }
}
