/*
 * Composable lambda that shows the timing content for the screen's snackbar host state, unless the
 * composer reports that nothing changed.
 */
package app.lanberel.ui

import app.listing.TimingContent
import app.listing4.ListingScreenScope
import androidx.compose.runtime.Composer

class SummaryContent(private val screenState: ListingScreenScope) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // Nothing changed and the composer may skip this group
        if ((changed and 0xb) == 2 && composer.i()) {
            composer.D()
        } else {
            TimingContent(screenState.snackBarHostState, composer, 0)
        }
    }
}
