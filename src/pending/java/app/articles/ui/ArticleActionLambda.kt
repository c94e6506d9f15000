package app.articles.ui

import androidx.compose.runtime.Composer
import ch.ricardo.myricardo.selvifen.SelviFenFragment

/**
 * Runs one of two composables depending on kind. 0 runs CoverPickerModal, and any other value runs
 * SelviFenFragment.renderContent. target and payload must match the kind, or the casts in
 * invoke throw ClassCastException.
 */
class ArticleActionLambda(
    @JvmField val target: Any,
    @JvmField val changedBits: Int,
    @JvmField val kind: Int,
    @JvmField val payload: Any,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // The changed argument is ignored. The stored changedBits, with bit 0 set, is passed on
        // instead.
        if (kind == 0) {
            CoverPickerModal(
                target as PictureViewModel,
                payload as PictureState,
                composer,
                d3.b_2.e(changedBits or 1),
            )
        } else {
            (target as SelviFenFragment).renderContent(
                payload as String,
                composer,
                d3.b_2.e(changedBits or 1),
            )
        }
    }
}
