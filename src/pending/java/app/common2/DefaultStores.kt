package app.common2

import l2.k0_2
import androidx.compose.runtime.structuralEqualityPolicy

object DefaultStores {
    /**
     * The first argument throws IllegalStateException whenever it is invoked.
     */
    val defaultStore = k0_2<KoinScopeProvider>({ throw IllegalStateException() }, structuralEqualityPolicy())
}
