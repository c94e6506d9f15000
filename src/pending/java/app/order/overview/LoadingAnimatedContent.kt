package app.order.overview

import android.content.Context
import androidx.compose.runtime.Composer

/** Shows the other party's details as text while the flag is set, otherwise the contact section. */
class LoadingAnimatedContent(
    val state: OverviewState.SuccessState,
    val context: Context,
    val onDone: () -> Unit,
) : Function4<AnimatedContentScope, Boolean, Composer, Int, Unit> {
    override fun invoke(
        p1: AnimatedContentScope,
        p2: Boolean,
        p3: Composer,
        p4: Int,
    ) {
        // p2 is the animated target value.
        if (p2) {
            OrderTextDetails(state.otherPartyModel, p3, 0)
        } else {
            // Both branches show the same otherPartyModel; only the contact section receives
            // onDone.
            ContactSection(context, state.otherPartyModel, onDone, p3, 8)
        }
    }
}
