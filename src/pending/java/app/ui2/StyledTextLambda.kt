/*
 * Saves a drawButtonContent call, with its colors stored as Long values, so invoke can issue it
 * again.
 */
package app.ui2

import h3.c_2
import androidx.compose.runtime.Composer

// Restarts drawButtonContent with the arguments of its last composition.
class StyledTextLambda(
    val text: String,
    val bold: Boolean,
    val italic: Boolean,
    val color: Long,
    val backgroundColor: Long,
    val style: c_2,
    val changedFlags: Int,
    val defaultFlags: Int
) : Function2<Composer, Int, Unit> {
    /**
     * Bit 0 is forced on in changedFlags only; defaultFlags and the passed changed are neither
     * altered nor used.
     */
    override fun invoke(composer: Composer, changed: Int) =
        drawButtonContent(
            text,
            bold,
            italic,
            color,
            backgroundColor,
            style,
            composer,
            d3.b_2.e(changedFlags or 1),
            defaultFlags
        )
}
