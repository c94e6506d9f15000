/*
 * Stores what r_2.d returns for each new LayoutCoordinates in shared state, replacing the previous
 * value.
 */
package app.cyteLor

import androidx.compose.ui.geometry.Offset
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates as q_2
import r3.r_2

// Compose: capture position of the top image
class TopImagePositionHandler(val topImagePosition: MutableState<Offset?>) : (q_2) -> Unit {
    override fun invoke(it: q_2) {
        topImagePosition.value = r_2.d(it)
    }
}
