/*
 * Mirrors soft keyboard visibility into a Compose state, recomputed from the view's root window
 * insets on each global layout pass.
 */
package checkout.completion

import android.view.View
import android.view.ViewTreeObserver
import androidx.compose.runtime.MutableState
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

class KeyboardLayoutListener(
    // The following are Kotlin lambda arguments or captured values
    val view: View,
    val keyboardOpen: MutableState<Boolean>,
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        val insets = ViewCompat.getRootWindowInsets(view)
        // With no root insets available, the keyboard counts as open.
        keyboardOpen.value = insets?.isVisible(WindowInsetsCompat.Type.ime()) ?: true
    }
}
