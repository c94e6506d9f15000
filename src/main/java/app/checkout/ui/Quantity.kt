package app.checkout.ui

/**
 * The quantity of the article in the checkout; [count] is the number of units the total is charged for.
 */
sealed class Quantity {
    abstract fun count(): Int

    data object Default : Quantity() {
        override fun count(): Int = 1
    }
}
