/*
 * Sealed brand type providing a fixed screen name, which Default inherits unchanged.
 */
package brand

import app.analytics5.NamedScreen

sealed class Brand : NamedScreen {
    override val name: String = "Bazaar Home"

    object Default : Brand()
}
