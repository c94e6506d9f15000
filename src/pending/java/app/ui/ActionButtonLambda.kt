/*
 * Stores every argument of one InfoBanners.callToActionBanner call and repeats that call when
 * invoked with a Composer. It ignores the changed value it receives, passes changedFlags with its
 * lowest bit forced on through b_2.e, and passes the saved defaultFlags.
 */
package app.ui

import androidx.compose.ui.Modifier
import d3.b_2
import h3.c_2
import androidx.compose.runtime.Composer

class ActionButtonLambda(
    val modifier: Modifier,
    val text: String,
    val icon: c_2,
    val callToActionText: String,
    val onClick: () -> Unit,
    val changedFlags: Int,
    val defaultFlags: Int,
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changed: Int) {
        return InfoBanners.callToActionBanner(
            modifier = modifier,
            text = text,
            icon = icon,
            callToActionText = callToActionText,
            onClick = onClick,
            composer = composer,
            changed = b_2.e(changedFlags or 1),
            defaultFlags = defaultFlags
        )
    }
}
