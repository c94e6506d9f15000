package app.common2

import l2.k0_2
import l2.n3_2

object DefaultStores {
    /**
     * The first argument throws IllegalStateException whenever it is invoked.
     */
    val defaultStore = k0_2<KoinScopeProvider>({ throw IllegalStateException() }, n3_2.a)
}
