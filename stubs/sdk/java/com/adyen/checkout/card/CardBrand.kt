/*
 * Stand-in for Adyen Checkout 5.x's CardBrand (com.adyen.checkout:card), which no registry here serves: a card
 * brand named by its transaction variant ("visa", "mc", ...). The app's installment options name the type only.
 */
package com.adyen.checkout.card

data class CardBrand(val txVariant: String)
