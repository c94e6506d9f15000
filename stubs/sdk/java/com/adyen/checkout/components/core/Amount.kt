/*
 * Stand-in for Adyen Checkout 5.x's Amount (com.adyen.checkout:components-core), which no registry here serves:
 * a currency code and a value in minor units. The app's installment parameters name the type only.
 */
package com.adyen.checkout.components.core

data class Amount(val currency: String?, val value: Long)
