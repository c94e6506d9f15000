package app.cyteLor

import d3.e_2
import l2.h1_2
import r3.q_2
import r3.r_2

// Compose: capture position of the top image
class TopImagePositionHandler(val topImagePosition: h1_2<e_2?>) : (q_2) -> Unit {
    override fun invoke(it: q_2) {
        // Overwritten on every callback, so the state holds the latest position.
        topImagePosition.value = r_2.d(it)
    }
}
