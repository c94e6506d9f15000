/*
 * Maps a nullable top bar state for the title or picture step. Both branches set the same fields
 * and differ only in whose onBackClick is bound.
 */
package lanberel.title

import app.listing2.ListingViewModel
import app.navigation3.TopBarComposables
import app.navigation3.TopBarState
import app.articles.ui.PictureViewModel

// Top bar mapper shared by several listing steps; kind selects the owning view model.
internal class ScreenStateMapper(
    private val enabled: Boolean,
    private val owner: ListingViewModel,
    private val kind: Int,
) : Function1<TopBarState?, TopBarState?> {

    /**
     * enabled picks the navigation type and, when true, hides the progress indicator. A null state
     * maps to null, and an owner of the wrong type throws ClassCastException.
     */
    override fun invoke(state: TopBarState?): TopBarState? {
        return when (this.kind) {
            0 -> {
                val viewModel = this.owner as TitleViewModel
                state?.copy(
                    navType = TopBarComposables.navTypeFor(this.enabled),
                    isProgressVisible = !this.enabled,
                    onBackClicked = viewModel::onBackClick,
                )
            }
            else -> {
                val viewModel = this.owner as PictureViewModel
                state?.copy(
                    navType = TopBarComposables.navTypeFor(this.enabled),
                    isProgressVisible = !this.enabled,
                    onBackClicked = viewModel::onBackClick,
                )
            }
        }
    }
}
