package app.checkout.ui

/**
 * The quantity of the article in the checkout; [count] is the number of units the total is charged for.
 */
sealed class Quantity {
    abstract fun count(): Int

    data object Default : Quantity() {
        override fun count(): Int = 1
    }

    /** An article sold once. */
    data object Single : Quantity() {
        override fun count(): Int = 1
    }

    /** An article of which up to [end] units can be bought; one unit unless chosen otherwise. */
    data class Range(val end: Int) : Quantity() {
        override fun count(): Int = 1
    }
}
