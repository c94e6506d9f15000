package app.navigation2

import android.view.View
import androidx.navigation.findNavController

/** The photo search screen's close: kind 0 leaves the screen hosted in [view] (back to where it was opened). */
class ComposeViewAction(private val view: View, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> view.findNavController().popBackStack()
        }
    }
}
