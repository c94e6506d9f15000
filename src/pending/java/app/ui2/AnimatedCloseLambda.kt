/*
 * Shows a close control tied to the visible flag. AnimatedCloseLambda passes a_2.d that flag and a
 * composableLambda wrapping CloseButtonContent, which makes a clickable LabeledIcon that runs
 * onDismiss through a CloseCallback. That callback is taken from composer.w() unless
 * composer.I(onDismiss) is true or w() gave Composer.Empty.
 */
package app.ui2

import androidx.compose.foundation.clickable
import androidx.compose.animation.a_2
import androidx.compose.ui.Modifier
import app.components.CloseCallback
import com.qxl.Client.R
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import app.functions.n_2
import androidx.compose.runtime.internal.composableLambda

class AnimatedCloseLambda(
    val onDismiss: () -> Unit,
    val visible: Boolean
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Skips only when changed masked by 0xb is exactly 2 and composer.i() holds; changed 3
        // masks to 3, so the content is built.
        if ((changed and 0xb) == 2 && composer.i()) {
            composer.D()
        } else {
            val content = composableLambda(composer, -1028861222, true, CloseButtonContent(onDismiss))
            // 30 sets bits 1 to 4, the positions of the four null arguments.
            a_2.d(visible, null, null, null, null, content, composer, 196608, 30)
        }
    }
}

// Content shown while the close button is visible.
class CloseButtonContent(val onDismiss: () -> Unit) : n_2<AnimatedVisibilityScope, Composer, Int, Unit> {
    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        composer.v(-1181089681)
        val invalid = composer.I(onDismiss)
        var dismissAction = composer.w()
        if (invalid || dismissAction === Composer.Empty) {
            dismissAction = CloseCallback(1, onDismiss)
            composer.p(dismissAction)
        }
        composer.H()
        LabeledIcon(
            Modifier.clickable(onClick = dismissAction as () -> Unit),
            i3.x0_2.e(e2.h_2.a(), composer),
            y3.e_2.a(R.string.Common_Close, composer),
            composer,
            64,
            0
        )
    }
}
