package app.ui2

import androidx.compose.runtime.Composer

// Restarts clearButton with the arguments of its last composition.
class ClearButtonLambda(
    val changedFlags: Int,
    val onClick: () -> Unit,
    val visible: Boolean
) : Function2<Composer, Int, Unit> {
    /**
     * The constructor order differs from clearButton's, which takes visible first.
     */
    override fun invoke(composer: Composer, changed: Int) =
        clearButton(visible, onClick, composer, d3.b_2.e(changedFlags or 1))
}
