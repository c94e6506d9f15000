/*
 * Wraps a PicturesScreen call as a two-argument composable. The constructor stores the screen's
 * arguments, and invoke passes them on with changedBits ORed with 1 through d3.b_2.e; invoke's own
 * changed argument is ignored.
 */
package app.articles.ui

import androidx.compose.runtime.Composer
import app.bottombar.BottomBarState
import app.listing4.ListingScreenScope
import app.listing4.PictureAction
import app.navigation3.TopBarState

class PictureScreenLambda(
    @JvmField val screenScope: ListingScreenScope,
    @JvmField val enabled: Boolean,
    @JvmField val stateHolder: TopBarState,
    @JvmField val imageSource: BottomBarState,
    @JvmField val onConfirm: Function0<Unit>,
    onBack: PictureAction,
    @JvmField val changedBits: Int,
) : Function2<Composer, Int, Unit> {

    @JvmField
    val onBack: Function0<*> = onBack

    override fun invoke(composer: Composer, changed: Int) {
        // onBack is stored as Function0<*>, so it is cast back to the PictureAction the
        // constructor took.
        val action = onBack as PictureAction
        PicturesScreen(
            screenScope,
            enabled,
            stateHolder,
            imageSource,
            onConfirm,
            action,
            composer,
            d3.b_2.e(changedBits or 1),
        )
    }
}
