/*
 * Replays a ContactSection call as a function of a Composer, reusing the stored context, model and
 * callback.
 */
package app.order.overview

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class ContextModelLambda(
    val context: Context,
    val model: OtherPartySectionModel,
    val onBack: () -> Unit,
    val changed: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // p2 is ignored; the stored changed value is passed on with its lowest bit set.
        ContactSection(context, model, onBack, p1, updateChangedFlags(changed or 1))
    }
}
