/*
 * Lists the two shipping choices the sheet offers, each with a short name from toString.
 */
package dorrazo

sealed interface ShippingProvider {
    data object SwissPostProvider : ShippingProvider {
        override fun toString(): String = "SwissPost"
    }

    data object OtherProvider : ShippingProvider {
        override fun toString(): String = "Other"
    }
}
